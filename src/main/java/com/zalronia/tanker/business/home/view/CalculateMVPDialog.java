/*
 * Lets the user pick pickup and return points and a car type for a price estimate, then hands off
 * to other dialogs. Arguments arrive either as one CALCULATE_PARAMS object, when reopened under
 * tag TAG_CALUL, or as separate car and position values. The calculate button opens
 * CalculatePriceResultMVPDialog with all state packed into CalculateParams, and that dialog sends
 * the same object back when the user returns. The up arrow and the back key instead reopen
 * OrderCarFragmentMVP with the positions and marker info. Opening the drawer or tapping a map
 * marker closes it.
 */
package com.zalronia.tanker.business.home.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMVPDialogFragment;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.home.bean.CalculateParams;
import com.zalronia.tanker.business.home.bean.MarkerInfo;
import com.zalronia.tanker.business.home.bean.SearchResult;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.baidu.mobstat.StatService;

/**
 * 预估价格输入取还车地点dialog
 */
public class CalculateMVPDialog  extends BaseMVPDialogFragment implements DialogInterface.OnKeyListener {

    public static final String TAG = CalculateMVPDialog.class.getSimpleName();

    //为false时忽略首次按键事件；为true时按返回键切到下单页面
    private boolean keySelf;
    /**
     * Both flags are set by the text watchers; the calculate button is enabled only while both are
     * true.
     */
    private boolean hasGetCarLoc;
    private boolean hasReturnCarLoc;
    /**
     * Tag of the page this flow started from. It travels inside CalculateParams so
     * switchToOrderCar can reshow the order page under that same tag.
     */
    private String fragmentTag;

    private MarkerInfo markerInfo;//可能为空
    private SearchResult startPoint;
    private SearchResult desPoint;

    //Dialog需要传递数据用
    private double carLat;
    private double carLon;
    private Double currentLon;
    private Double currentLat;
    /**
     * Non-null only when opened with tag TAG_CALUL and a CALCULATE_PARAMS argument; initViews
     * restores the earlier input only in that case.
     */
    private CalculateParams calculateParams;
    private FragmentManager fragmentManager;

    @BindView(R.id.tv_calculate_price)
    TextView tvCalculatePrice;
    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.rb_jj_type)
    RadioButton rbJjType;
    @BindView(R.id.rb_hh_type)
    RadioButton rbHhType;
    @BindView(R.id.rb_car_type)
    RadioGroup rbCarType;
    @BindView(R.id.tv_get_car_loc)
    TextView tvGetCarLoc;
    @BindView(R.id.tv_return_car_loc)
    TextView tvReturnCarLoc;
    @BindView(R.id.tv_calculate)
    TextView tvCalculate;

    /**
     * 1 selects the luxury type; the radio listener and the result dialog's label both use this
     * mapping.
     */
    private int carType = 2;//默认是经济型车

    /**
     * The manager is kept so follow-up dialogs are shown through it; getFragmentManager() is used
     * when it is null.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        this.fragmentManager = manager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg;
        // With no arguments every field keeps its default: carType 2, keySelf false (so the first
        // key event is swallowed), and no locations.
        if (null != (arg = getArguments())) {
            // TAG_CALUL means the dialog was reopened from the price-result dialog. The chosen
            // points, car type and keySelf all come from CalculateParams.
            if ("TAG_CALUL".equals(getTag())) {
                calculateParams = (CalculateParams) arg.getSerializable("CALCULATE_PARAMS");
                if (null != calculateParams) {
                    startPoint = calculateParams.getStartPoint();
                    desPoint = calculateParams.getDesPoint();
                    carType = calculateParams.getCurrentCarType();
                    carLat = calculateParams.getLatitude();
                    carLon = calculateParams.getLongitude();
                    currentLat = calculateParams.getCurrentLat();
                    currentLon = calculateParams.getCurrentLon();
                    markerInfo = calculateParams.getMarkerInfo();
                    fragmentTag = calculateParams.getTag();
                    keySelf = calculateParams.isKeySelf();
                }
            } else {
                // These keys are the ones switchToOrderCar writes. keySelf is true, so the back
                // key works from the first press.
                fragmentTag = getTag();
                carLat = arg.getDouble("param_car_lat");
                carLon = arg.getDouble("param_car_lon");
                currentLon = arg.getDouble("param_current_lon");
                currentLat = arg.getDouble("param_current_lat");
                markerInfo = (MarkerInfo) arg.getSerializable("marker_info");
                keySelf = true;
            }
        }
    }

    @Override
    public void initComponents() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calculate;
    }

    @Override
    protected void initViews( View view,  String tag) {

        // Posting lets layout run first, so the height sent with HOME_TRANSLATE_ANIM is the
        // laid-out height.
        view.post(new Runnable() {
            @Override
            public void run() {
                EventBusBean.post("HOME_TRANSLATE_ANIM",view.getHeight());
            }
        });

        getDialog().setOnKeyListener(this);//监听返回键

        // Any id other than the two radio buttons falls back to economy (2).
        rbCarType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_jj_type:
                        //经济型车
                        carType = 2;
                        break;
                    case R.id.rb_hh_type:
                        //豪华型车
                        carType = 1;
                        break;
                    default:
                        carType = 2;
                        break;
                }
            }
        });

        //初始化输入取还车地址输入框及按钮状态
        tvGetCarLoc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button needs text in both fields. For example, filling the pickup while the
                // return field already has text enables it, but a pickup alone leaves it disabled.
                if ("".equals(s)) {
                    hasGetCarLoc = false;
                    tvCalculate.setEnabled(false);
                } else {
                    hasGetCarLoc = true;
                    tvCalculate.setEnabled(hasReturnCarLoc);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //还车输入框内容改变
        tvReturnCarLoc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("".equals(s)) {
                    tvCalculate.setEnabled(false);
                    hasReturnCarLoc = false;
                } else {
                    hasReturnCarLoc = true;
                    tvCalculate.setEnabled(hasGetCarLoc);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //恢复之前输入的取还车地点和车型
        if (tag.equals("TAG_CALUL") && null != calculateParams) {
            tvGetCarLoc.setText(startPoint.getName());
            tvReturnCarLoc.setText(desPoint.getName());
            if (carType == 2) {
                rbHhType.setChecked(false);
            } else {
                rbHhType.setChecked(true);
            }
        }
    }

    @Override
    protected void initListeners(View view,  String tag) {
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimType() {
        return 2;
    }

    @OnClick({R.id.iv_up_arrow, R.id.tv_get_car_loc, R.id.tv_return_car_loc, R.id.tv_calculate})
    public void onClick(View view) {
        if (ViewUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_up_arrow:
                //点击收起，切回下单页面
                switchToOrderCar();
                break;
            case R.id.tv_get_car_loc:
                //取车地点输入框点击
                if (null != mActivity) {
                    Intent intent = new Intent(mActivity, SearchActivity.class);
                    intent.putExtra("intent_from", 2);
                    // Request code 1000 marks the pickup search and 1001 the return search;
                    // onActivityResult uses these codes to decide which field to fill.
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.tv_return_car_loc:
                //还车地点输入框点击
                if (null != mActivity) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("intent_from", 2);
                    startActivityForResult(intent, 1001);
                }
                break;
            case R.id.tv_calculate:
                // The statistics event is logged on every tap, even when a point is missing and
                // nothing opens.
                StatService.onEvent(TankerApp.getApplication(), "price_budget", "SHARE_CAR");//用户点击“计算预估价格”
                if (null != startPoint && null != desPoint) {
                    CalculatePriceResultMVPDialog dg = new CalculatePriceResultMVPDialog();
                    Bundle arg = new Bundle();
                    // fragmentTag and both positions are packed in as well, so the result dialog
                    // can hand the complete state back through switchToCalculate.
                    arg.putSerializable("CALCULATE_PARAMS", new CalculateParams(fragmentTag, markerInfo, carLon, carLat, currentLon, currentLat, startPoint, desPoint, carType, true));
                    dg.setArguments(arg);
                    dg.show(null != fragmentManager ? fragmentManager : getFragmentManager(), "");
                    // Dismissed after the new dialog is shown, so the result dialog replaces this
                    // one.
                    dismiss();
                }
                break;
        }
    }

    //切换到下单页面
    private void switchToOrderCar() {
        // Only the car and current positions and the marker are handed back; the chosen points and
        // car type are dropped.
        OrderCarFragmentMVP dg = new OrderCarFragmentMVP();
        Bundle arg = new Bundle();
        arg.putDouble("param_car_lat", carLat);
        arg.putDouble("param_car_lon", carLon);
        arg.putDouble("param_current_lat", currentLat);
        arg.putDouble("param_current_lon", currentLon);
        arg.putSerializable("marker_info", markerInfo);
        dg.setArguments(arg);
        // The original fragmentTag is reused, so the order page is shown under the tag this flow
        // started from.
        dg.show(null != fragmentManager ? fragmentManager : getFragmentManager(), fragmentTag);
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves the fields as they were. On success, setting the text fires
        // the watcher, which may enable the calculate button.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                startPoint = (SearchResult) data.getSerializableExtra("INTENT_LOC");
                tvGetCarLoc.setText(startPoint.getName());

            } else if (requestCode == 1001) {
                desPoint = (SearchResult) data.getSerializableExtra("INTENT_LOC");
                tvReturnCarLoc.setText(desPoint.getName());
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // After a reopen from the result dialog, switchToCalculate has set keySelf false. The
        // first key event is consumed and only sets the flag; later back keys go to the order
        // page.
        if (!keySelf) {
            keySelf = true;//首次显示时不执行back
            return true;
        }
        //点击返回键时切换到下单页面
        if (keyCode == KeyEvent.KEYCODE_BACK && keySelf) {
            LogUtils.error(TAG, "onKey: =====================>upPager执行");
            switchToOrderCar();
            return true;
        } else {
            // Keys other than back return false and are handled as usual.
            return false;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onEventMainThread(EventBusBean eventBus) {
        super.onEventMainThread(eventBus);
        // Both events close the dialog only while it is showing. Each first posts
        // HOME_TRANSLATE_ANIM_CLOSE, the counterpart of the HOME_TRANSLATE_ANIM posted in
        // initViews.
        if ("DRAWER_STATUS".equals(eventBus.getId())) {
            if (EventBusBean.DRAWER_STATUS_OPEN == eventBus.getiValue()) {
                if (isDialogShowing()) {
                    EventBusBean.post("HOME_TRANSLATE_ANIM_CLOSE");
                    dismiss();
                }
            }
        } else if ("HOME_MARKER_CLICK".equals(eventBus.getId())) {
            if (isDialogShowing()) {
                EventBusBean.post("HOME_TRANSLATE_ANIM_CLOSE");
                dismiss();
            }
        }
    }
}
