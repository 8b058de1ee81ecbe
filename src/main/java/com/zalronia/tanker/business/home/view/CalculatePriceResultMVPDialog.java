/*
 * Shows the estimated cost of a trip chosen in CalculateMVPDialog. It reads the car type and both
 * points from the CALCULATE_PARAMS argument and has CalculatePricePresenter request a price from
 * initListeners. showPredictPrice fills the fields when the result is delivered. Close, reset and
 * back all rebuild CalculateMVPDialog under tag TAG_CALUL with the same CalculateParams, so the
 * earlier input reappears. The detail row opens CarPriceDetailActivity with the last price, and
 * drawer and marker events dismiss the dialog.
 */
package com.zalronia.tanker.business.home.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMVPDialogFragment;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.home.bean.CalculateParams;
import com.zalronia.tanker.business.home.bean.SearchResult;
import com.zalronia.tanker.business.home.callback.PredictPriceCallback;
import com.zalronia.tanker.business.home.presenter.CalculatePricePresenter;
import com.zalronia.tanker.request.resbean.PredictPrice;
import com.zalronia.tanker.utils.ViewUtils;

/**
 * 显示预估费用Dialog
 */
public class CalculatePriceResultMVPDialog extends BaseMVPDialogFragment<CalculatePricePresenter> implements DialogInterface.OnKeyListener {

    private static final String TAG = PredictPriceCallback.class.getSimpleName();

    /**
     * Stays null until showPredictPrice runs, so a detail tap before the price arrives passes null
     * to CarPriceDetailActivity.
     */
    private PredictPrice predictPrice;
    /**
     * 1 shows the luxury label; any other value, including 0 when no params arrived, shows
     * economy.
     */
    private int carType;
    private CalculateParams calculateParams;
    private FragmentManager fragmentManager;
    private SearchResult startPoint;
    private SearchResult desPoint;

    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_calculate_price)
    TextView tvCalculatePrice;
    @BindView(R.id.iv_calculate_close)
    ImageView ivCalculateClose;
    @BindView(R.id.tv_predict_price)
    TextView tvPredictPrice;
    @BindView(R.id.tv_predict_distance)
    TextView tvPredictDistance;
    @BindView(R.id.tv_predict_quick_price)
    TextView tvPredictQuickPrice;
    @BindView(R.id.tv_predict_taxi_price)
    TextView tvPredictTaxiPrice;
    @BindView(R.id.tv_predict_special_price)
    TextView tvPredictSpecialPrice;
    @BindView(R.id.tv_predict_time)
    TextView tvPredictTime;
    @BindView(R.id.tv_reset_calculate)
    TextView tvResetCalculate;
    @BindView(R.id.llyout_price_detail)
    LinearLayout llyoutPriceDetail;


    @Override
    public void show(FragmentManager manager, String tag) {
        // Stored so switchToCalculate can reopen the input dialog through the same manager.
        super.show(manager, tag);
        this.fragmentManager = manager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argumnet = getArguments();
        // Missing arguments or params leave carType 0 and both points null, and those values are
        // still passed to requestPrice.
        if (null != argumnet ){
            calculateParams = (CalculateParams) argumnet.getSerializable("CALCULATE_PARAMS");
            if (calculateParams != null) {
                carType = calculateParams.getCurrentCarType();
                startPoint = calculateParams.getStartPoint();
                desPoint = calculateParams.getDesPoint();
            }
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimType() {
        return 2;
    }

    @Override
    public void initComponents() {
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_caculate_result;
    }

    @Override
    protected void initViews(final View view, String tag) {

        // Posting lets layout run first, so the height sent with HOME_TRANSLATE_ANIM is the
        // laid-out one.
        view.post(new Runnable() {
            @Override
            public void run() {
                EventBusBean.post("HOME_TRANSLATE_ANIM", view.getHeight());
            }
        });

        if (getDialog() != null) {
            getDialog().setOnKeyListener(this);//点击返回键跳转到上级页面
        }
        //判断是否是豪华型
        if (1 == carType) {
            tvCarType.setText("豪华型");
        } else {
            tvCarType.setText("经济型");
        }
    }

    @Override
    protected void initListeners(View view, String tag) {
        // The price request is sent each time the views are set up.
        presenter.requestPrice(carType, startPoint, desPoint);
    }

    @OnClick({R.id.iv_calculate_close, R.id.tv_reset_calculate, R.id.llyout_price_detail})
    public void click(View view) {
        if (ViewUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // Close and reset both return to address input, and the fetched price is not carried
            // along.
            case R.id.iv_calculate_close:
                switchToCalculate();//返回前一上级页面输入地址
                break;
            case R.id.tv_reset_calculate:
                switchToCalculate();//返回前一页面输入地址
                break;
            case R.id.llyout_price_detail:
                Intent intent = new Intent(getActivity(), CarPriceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CDA_PRICE", predictPrice);//价格明细页面显示用
                intent.putExtras(bundle);
                startActivity(intent);//详情点击
                break;
        }
    }

    /**
     * 填充预估费用
     *
     * @param predictPrice 预估费用对象
     */
    public void showPredictPrice(PredictPrice predictPrice) {
        this.predictPrice = predictPrice;
        // String.valueOf turns each number into text before formatting, so a mileage of 12.5 is
        // inserted as "12.5".
        tvPredictDistance.setText(String.format(TankerApp.getApplication().getString(R.string.park_distance), String.valueOf(predictPrice.getMile())));
        tvPredictTime.setText(String.format(TankerApp.getApplication().getString(R.string.use_time), String.valueOf(predictPrice.getUseTime())));
        tvPredictPrice.setText(String.valueOf(predictPrice.getTotalAmt()));
        tvPredictQuickPrice.setText(String.format(TankerApp.getApplication().getString(R.string.quick_car_price), String.valueOf(predictPrice.getFastAmt())));
        tvPredictTaxiPrice.setText(String.format(TankerApp.getApplication().getString(R.string.taxi_price), String.valueOf(predictPrice.getTaxiAmt())));
        tvPredictSpecialPrice.setText(String.format(TankerApp.getApplication().getString(R.string.special_car_price), String.valueOf(predictPrice.getSpecialAmt())));
    }

    //返回地点输入dialog
    private void switchToCalculate() {
        CalculateMVPDialog dg = new CalculateMVPDialog();
        Bundle arg = new Bundle();
        // keySelf false makes the reopened input dialog consume its first key event instead of
        // jumping to the order page. The same params object also carries fragmentTag back.
        calculateParams.setKeySelf(false);
        arg.putSerializable("CALCULATE_PARAMS", calculateParams);
        dg.setArguments(arg);
        dg.show(fragmentManager, "TAG_CALUL");
        // The key listener is removed before dismissing, so no further key events reach this
        // dialog while the new one takes over.
        if (getDialog() != null){
            getDialog().setOnKeyListener(null);
        }
        dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back returns to address input; other keys return false and are passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switchToCalculate();
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onEventMainThread(EventBusBean eventBus) {
        super.onEventMainThread(eventBus);
        if ("DRAWER_STATUS".equals(eventBus.getId())) {
            // Both events close the dialog only while it is showing, posting
            // HOME_TRANSLATE_ANIM_CLOSE first to pair with the HOME_TRANSLATE_ANIM sent from
            // initViews.
            if (EventBusBean.DRAWER_STATUS_OPEN == eventBus.getiValue() && isDialogShowing()) {
                EventBusBean.post("HOME_TRANSLATE_ANIM_CLOSE");
                dismiss();
            }
        } else if ("HOME_MARKER_CLICK".equals(eventBus.getId())) {
            if (isDialogShowing()) {
                EventBusBean.post("HOME_TRANSLATE_ANIM_CLOSE");
                dismiss();
            }
        }
    }
}
