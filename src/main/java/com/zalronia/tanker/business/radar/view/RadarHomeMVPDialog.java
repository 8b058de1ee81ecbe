/*
 * A bottom-anchored dialog for setting up a radar reminder. The user picks an address through
 * SearchActivity, a radius with the seek bar and a time window through RadarTimeDailog, then sets,
 * cancels or resets the reminder through RadarPresenter. Each change of centre or radius is
 * redrawn as a circle on the home map. Text watchers keep addressSelected and timeSelected in step
 * with two labels and post RADAR_BTN_STATUS, whose handler enables the start button only when both
 * are true. When shown with the tag RadarTimeDailog, the dialog restores address, range and time
 * from its arguments and may skip fetching the saved reminder.
 */
package com.zalronia.tanker.business.radar.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMVPDialogFragment;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.home.bean.SearchResult;
import com.zalronia.tanker.business.home.view.SearchActivity;
import com.zalronia.tanker.business.radar.bean.RadarRemindInfo;
import com.zalronia.tanker.business.radar.bean.RadarUIInfo;
import com.zalronia.tanker.business.radar.presenter.RadarPresenter;
import com.zalronia.tanker.request.reqbean.TkLocation;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.PhoneFormatUtils;
import com.zalronia.tanker.utils.RegexUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.utils.json.JsonUtils;
import com.zalronia.tanker.widget.dialog.BaseDialog;
import com.zalronia.tanker.widget.dialog.NotifyDialog;
import com.zalronia.tanker.widget.toast.ToastHelper;
import com.baidu.mobstat.StatService;

import java.util.Map;

public class RadarHomeMVPDialog extends BaseMVPDialogFragment<RadarPresenter> {
    public static final String TAG = RadarHomeMVPDialog.class.getSimpleName();
    @BindView(R.id.iv_radar_close)
    ImageView ivRadarClose;
    @BindView(R.id.tv_search_range)
    TextView tvSearchRange;
    @BindView(R.id.sb_radar_range)
    SeekBar sbRadarRange;
    /**
     * These three views are found by id in initViews rather than bound by BindView, so they stay
     * null until that runs.
     */
    TextView tvReturnCarLoc;
    TextView tvRadarTime;
    TextView tvStartRadar;
    @BindView(R.id.tv_reset_radar)
    TextView tvReset;
    //比例尺，搜索范围，搜索时间
    private float range;
    /**
     * startTime and endTime hold the window as hour:minute text; applyTimeRange builds them and
     * showRemindInfo copies them from the server.
     */
    private String startTime;
    private String endTime;
    /**
     * The day code sent with setRemind, 1 to 4 for the four day labels in applyTimeRange.
     */
    private int timeFlag;
    private String address;
    /**
     * Both flags must be true for the start button to be enabled; the label watchers and
     * initFromArguments set them.
     */
    private boolean timeSelected;
    private boolean addressSelected;
    /**
     * searchResult, radarRange, radarTime and fromTimeDialog come from the arguments read in show,
     * and onActivityResult can also replace searchResult.
     */
    private SearchResult searchResult;
    private String radarRange;
    private String radarTime;
    /**
     * Captured in show and used to show the time dialog and the confirmation dialog, so those
     * clicks need this dialog to have been shown through that method.
     */
    private FragmentManager fragmentManager;
    private boolean fromTimeDialog;
    /**
     * The centre of the radar circle and the coordinates sent with setRemind; initViews starts it
     * at the position TankerApp reports.
     */
    private TkLocation location;

    @Override
    public void initComponents() {
        // Registers this dialog as the presenter's view, which RadarPresenter casts back to
        // RadarHomeMVPDialog for its callbacks.
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_radar_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(View view, String tag) {
        range = 1500.0F;
        timeFlag = 1;
        location = new TkLocation(TankerApp.getLongitude(), TankerApp.getLatitude());
        // Posting defers the event until the view has been laid out, so the height sent is the
        // measured one rather than 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                EventBusBean.post("HOME_TRANSLATE_ANIM", view.getHeight());
            }
        });
        // Back presses and outside taps do not close the dialog; only the close icon does, and it
        // restores home search first.
        setCancelable(false);
        tvRadarTime = (TextView) view.findViewById(R.id.tv_radar_time);
        tvStartRadar = (TextView) view.findViewById(R.id.tv_start_radar);
        tvReturnCarLoc = (TextView) view.findViewById(R.id.tv_return_car_loc);
        // Stays disabled until both an address and a time are chosen, and every RADAR_BTN_STATUS
        // event re-evaluates it.
        tvStartRadar.setEnabled(false);

        // Runs before the seek bar listener and the address watcher are registered, so its
        // setProgress and setText calls do not trigger them; that is why it sets range and
        // addressSelected itself.
        initFromArguments();
        updateRadarCircle(new RadarUIInfo(location.getLon(), location.getLat(), range));

        sbRadarRange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The division is done in integers before the float is stored. Progress 37 gives
                // 37 * 1500 = 55500, and 55500 / 100 = 555, so range holds whole metres and
                // progress 100 gives 1500.
                range = progress * 1500 / 100;
                tvSearchRange.setText(String.format("%1$.0fm", range));

                updateRadarCircle(new RadarUIInfo(location.getLon(), location.getLat(), range));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        tvReturnCarLoc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty address text counts as chosen, and the button state is then
                // recomputed through the event rather than directly.
                if (TextUtils.isEmpty(s)) {
                    addressSelected = false;
                } else {
                    addressSelected = true;
                }
                LogUtils.error(TAG, "onTextChanged: ==================>tvReturnCarLoc==>发送消息");
                EventBusBean.post("RADAR_BTN_STATUS");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initFromArguments() {
        // A restored address counts as chosen, and its coordinates replace the current position as
        // the circle centre.
        if (searchResult != null) {
            addressSelected = true;
            tvReturnCarLoc.setText(searchResult.getAddress());
            address = searchResult.getAddress();

            if (searchResult != null) {
                location.setLat(searchResult.getLatitude());
                location.setLon(searchResult.getLongitude());
            }
        }

        // The carried range text is turned back into a number and a seek bar position: if the
        // digits read give 750, progress becomes 100 * 750 / 1500 = 50.
        if (radarRange != null) {
            tvSearchRange.setText(radarRange);
            range = PhoneFormatUtils.extractDigits(radarRange);
            LogUtils.error(TAG, "initFromTimeDialog: =====================>num:" + range);
            double percentage = 100.0F * range / 1500.0F;
            sbRadarRange.setProgress((int)percentage);
        }

        // A non-empty time string means a window was chosen, and applyTimeRange parses it into
        // startTime, endTime, timeFlag and the time label.
        if (radarTime != null && !radarTime.equals("")) {
            timeSelected = true;
            if (addressSelected && timeSelected) {
                tvStartRadar.setEnabled(true);
            }
            EventBusBean.post("RADAR_BTN_STATUS");
            LogUtils.error(TAG, "initFromTimeDialog: =====================>timeSelected:" + radarTime);
            applyTimeRange(radarTime);
        } else {
            timeSelected = false;
            EventBusBean.post("RADAR_BTN_STATUS");
        }
    }

    @Override
    protected void initListeners(View view, String tag) {

        // Skipped when returning from the time dialog, so the server's saved reminder does not
        // overwrite the choices carried in the arguments.
        if (!fromTimeDialog) {
            presenter.loadRemindInfo();
        }

        tvRadarTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    timeSelected = false;
                } else {
                    timeSelected = true;
                }
                LogUtils.error(TAG, "onTextChanged: ==================>tvRadarTime==>发送消息");
                EventBusBean.post("RADAR_BTN_STATUS");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show only commits the fragment transaction, so the fields read below are in place
        // before initViews and initListeners run.
        super.show(manager, tag);
        this.fragmentManager = manager;
        // Arguments are read only when the tag is RadarTimeDailog; with any other tag the fields
        // keep their defaults.
        if ("RadarTimeDailog".equals(getTag())) {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                searchResult = (SearchResult) bundle.getSerializable("address");
                radarRange = bundle.getString("radar_range");
                radarTime = bundle.getString("RADAR_TIME");
                fromTimeDialog = bundle.getBoolean("isFromTimeDialog");
            }
        }
    }

    @Override
    protected int getAnimType() {
        return 2;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @OnClick({R.id.tv_return_car_loc, R.id.iv_radar_close, R.id.tv_radar_time, R.id.tv_start_radar, R.id.tv_reset_radar})
    public void onClick(View view) {
        if (!ViewUtils.isFastClick()) {
            switch (view.getId()) {
                //地址选择
                case R.id.tv_return_car_loc:
                    // Request code 2000 ties the returned place to onActivityResult.
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("intent_from", 3);
                    startActivityForResult(intent, 2000);
                    break;
                //关闭雷达
                case R.id.iv_radar_close:
                    // Closing re-enables home search and posts HOME_TRANSLATE_ANIM_CLOSE and
                    // RADAR_CLEAR_CIRCLE before the dialog dismisses itself.
                    setHomeSearchStatus(true);
                    EventBusBean.post("HOME_TRANSLATE_ANIM_CLOSE");
                    EventBusBean.post("RADAR_CLEAR_CIRCLE");
                    dismiss();
                    break;
                //时间、范围选择
                case R.id.tv_radar_time:
                    // The time dialog receives the current address, range label and time string,
                    // and this dialog then dismisses itself. These are the same argument keys that
                    // show reads under the RadarTimeDailog tag.
                    RadarTimeDailog dailog = new RadarTimeDailog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("address", searchResult);
                    bundle.putString("radar_range", tvSearchRange.getText().toString());
                    bundle.putString("RADAR_TIME", radarTime);
                    dailog.setArguments(bundle);
                    dailog.show(fragmentManager, "");

                    dismiss();
                    break;
                //开始雷达
                case R.id.tv_start_radar:

                    // The button label doubles as the reminder state. 开启提醒 means no reminder is
                    // active, so a click sets one; any other label means one is active, and
                    // cancelling it asks for confirmation first.
                    if ("开启提醒".equals(tvStartRadar.getText().toString())) {
                        //开启提醒
                        StatService.onEvent(TankerApp.getApplication(), "radar_open", "SHARE_CAR");

                        // range goes through String.valueOf on the float, so 555 m is sent as
                        // 555.0.
                        presenter.setRemind(location.getLon(), location.getLat(), String.valueOf(range), timeFlag, address, startTime, endTime);
                    } else {
                        //取消提醒
                        final NotifyDialog dialog = NotifyDialog.newInstance("取消雷达提醒", "取消提醒可能会耽误您及时用车，您确定取消吗？", "取消", "确定");
                        dialog.show(fragmentManager, "TEXT_TWO_BUTTON");
                        dialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
                            @Override
                            public void onPositiveClick(View view) {
                                presenter.cancelRemind();
                                dialog.dismiss();
                            }
                        });

                        dialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
                            @Override
                            public void onNegativeClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                    break;
                //重置
                case R.id.tv_reset_radar:
                    presenter.resetRemind();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With no host activity, the circle is sent as JSON in a RADAR_CIRCLE event; otherwise the
     * host is cast to HomeActivity, so this dialog must be hosted by one.
     */
    private void updateRadarCircle(RadarUIInfo radarUIInfo) {
        if (radarUIInfo != null) {
            if (mActivity == null) {
                EventBusBean.post("RADAR_CIRCLE", JsonUtils.toJson(radarUIInfo));
            } else {
                ((HomeActivity) mActivity).setRadarCircle(radarUIInfo.getRadius(),
                        radarUIInfo.getLon(), radarUIInfo.getLat());
            }
        }
    }

    /**
     * Unlike updateRadarCircle, this checks the host type and falls back to a SEARCH_STATUS event
     * for any host that is not a HomeActivity.
     */
    private void setHomeSearchStatus(boolean visible) {
        if (mActivity != null && mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setSearchEnabled(visible);
        } else {
            EventBusBean.post("SEARCH_STATUS", visible ? EventBusBean.SEARCH_ENABLE : EventBusBean.SEARCH_NO_ENABLE);
        }
    }

    @Override
    public void onEventMainThread(EventBusBean eventBusBean) {
        super.onEventMainThread(eventBusBean);
        // Recomputes the start button from both flags on every RADAR_BTN_STATUS event, including
        // the ones posted by this dialog's own watchers.
        if ("RADAR_BTN_STATUS".equals(eventBusBean.getId())) {
            tvStartRadar.setEnabled(addressSelected && timeSelected);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 2000 is handled; the new text triggers the address
        // watcher, which sets addressSelected.
        if (resultCode == Activity.RESULT_OK && requestCode == 2000) {
            searchResult = (SearchResult) data.getSerializableExtra("RADAR_LOC");

            tvReturnCarLoc.setText(searchResult.getAddress());
            address = searchResult.getAddress();
            location.setLon(searchResult.getLongitude());
            location.setLat(searchResult.getLatitude());
            updateRadarCircle(new RadarUIInfo(location.getLon(), location.getLat(), range));
            LogUtils.error(TAG, "=======================RadarHomeMVPDialog===>onActivityResult:===================" +
                    searchResult.toString());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 搜索提醒时间
     */
    private void applyTimeRange(String timeRange) {
        // timeRange must supply all five keys: a missing startMin or endMin throws at length(),
        // and a missing day throws in the switch.
        Map<String, String> map = RegexUtils.parseQueryParams(timeRange);
        String day = map.get("day");
        String startHour = map.get("startHour");
        String startMin = map.get("startMin");
        String endHour = map.get("endHour");
        String endMin = map.get("endMin");

        // Minutes are padded to two digits but hours are not, so startHour 8 and startMin 5 give
        // 8:05.
        if (startMin.length() == 1) {
            startMin = "0" + startMin;
        }
        if (endMin.length() == 1) {
            endMin = "0" + endMin;
        }

        startTime = startHour + ':' + startMin;
        endTime = endHour + ':' + endMin;


        switch (day) {
            case "今天":
                timeFlag = 1;
                break;
            case "明天":
                timeFlag = 2;
                break;
            case "工作日(多日)":
                timeFlag = 3;
                break;
            case "双休日(两天)":
                timeFlag = 4;
                break;
            default:
                timeFlag = 1;
                break;
        }

        tvRadarTime.setText(String.format(getString(R.string.radar_time_range), day, startHour, startMin, endHour, endMin));
    }

    /**
     * A null result, or a zero longitude or latitude, is taken to mean no saved reminder and
     * leaves the dialog's current values untouched.
     */
    public void showRemindInfo(RadarRemindInfo radarRemindInfo) {
        if (radarRemindInfo == null || radarRemindInfo.getLon() == 0 || radarRemindInfo.getLat() == 0) {
            return;
        }

        location.setLon(radarRemindInfo.getLon());
        location.setLat(radarRemindInfo.getLat());

        updateRadarCircle(new RadarUIInfo(location.getLon(), location.getLat(), Double.parseDouble(radarRemindInfo.getRange())));

        startTime = radarRemindInfo.getStartTime();
        endTime = radarRemindInfo.getEndTime();

        address = radarRemindInfo.getAddress();
        // range, timeFlag and the circle radius are parsed from server strings, so a non-numeric
        // value throws NumberFormatException.
        range = Float.parseFloat(radarRemindInfo.getRange());
        String timeFlagStr = radarRemindInfo.getTimeFlag();
        timeFlag = Integer.parseInt(timeFlagStr);

        tvSearchRange.setText(String.format(getString(R.string.radar_search_range), range));
        tvReturnCarLoc.setText(address == null ? "" : address);
        // If this changes the progress, the seek bar listener recomputes range and its label from
        // it: 1000 m gives progress 66, and then 66 * 1500 / 100 = 990 m.
        sbRadarRange.setProgress((int)(range / 1500.0F * 100.0F));

        // Codes 1 to 4 show the same day labels that applyTimeRange accepts, and any other code is
        // shown as its raw text.
        switch (timeFlagStr) {
            case "1":
                tvRadarTime.setText(String.format(getString(R.string.radar_adapte_server_time), "今天", startTime, endTime));
                break;
            case "2":
                tvRadarTime.setText(String.format(getString(R.string.radar_adapte_server_time), "明天", startTime, endTime));
                break;
            case "3":
                tvRadarTime.setText(String.format(getString(R.string.radar_adapte_server_time), "工作日(多日)", startTime, endTime));
                break;
            case "4":
                tvRadarTime.setText(String.format(getString(R.string.radar_adapte_server_time), "双休日(两天)", startTime, endTime));
                break;
            default:
                tvRadarTime.setText(String.format(getString(R.string.radar_adapte_server_time), timeFlagStr, startTime, endTime));
                break;
        }

        // A missing or 0 remind means no active reminder and 1 means active; any other value
        // leaves the button and the reset option as they were.
        if (radarRemindInfo.getRemind() == null || "0".equals(radarRemindInfo.getRemind())) {
            tvStartRadar.setText("开启提醒");
            tvReset.setVisibility(View.GONE);
        } else if ("1".equals(radarRemindInfo.getRemind())) {//1：已开启
            tvStartRadar.setText("取消提醒");
            tvReset.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After a set succeeds, the button switches to cancelling and the reset option appears,
     * matching remind 1 in showRemindInfo.
     */
    public void showSetSuccess() {
        ToastHelper.showBigSuccess("设置成功");
        tvStartRadar.setText("取消提醒");
        tvReset.setVisibility(View.VISIBLE);
    }

    /**
     * The server's info text is not shown; each failure shows a fixed toast.
     */
    public void showSetFailed(String info) {
        ToastHelper.showBigFailure("设置失败");
    }

    public void showCancelSuccess() {
        resetStartButton();
        ToastHelper.showBigSuccess("取消成功");
    }

    public void showCancelFailed(String info) {
        ToastHelper.showBigFailure("取消失败");
    }

    public void showResetSuccess() {
        resetUI();
        ToastHelper.showBigSuccess("重置成功");
    }

    public void showResetFailed(String info) {
        ToastHelper.showBigFailure("重置失败");
    }

    public void resetStartButton() {
        tvReset.setVisibility(View.GONE);
        tvStartRadar.setText("开启提醒");
    }

    /**
     * Clearing both labels fires their watchers, which drop addressSelected and timeSelected and
     * disable the start button. Setting progress to 100 makes the listener restore range to 1500
     * if the progress differed.
     */
    public void resetUI() {
        tvRadarTime.setText("");
        tvReturnCarLoc.setText("");
        tvSearchRange.setText("1500m");
        sbRadarRange.setProgress(100);
        tvReset.setVisibility(View.GONE);
        tvStartRadar.setText("开启提醒");
    }

}
