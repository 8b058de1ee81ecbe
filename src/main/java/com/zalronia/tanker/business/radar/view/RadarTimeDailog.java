/*
 * A bottom-anchored dialog that cannot be cancelled, in which the user picks a day option and a
 * start and end time, as an hour and a minute in 5-minute steps, for the radar. The pickers start
 * at the current time, with the minute rounded up to a multiple of 5. Each picker's listener
 * adjusts the others so that the end is never before the start and, when the day is "今天", the
 * start is not before now. On confirm the selection is checked again and encoded as a key=value
 * string. Both confirm and cancel then reopen RadarHomeMVPDialog with the address and range passed
 * in, using the manager recorded in show.
 */
package com.zalronia.tanker.business.radar.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMVPDialogFragment;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.home.bean.SearchResult;
import com.zalronia.tanker.business.radar.presenter.RadarDefaultPresenter;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.utils.DateUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.PhoneFormatUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.widget.toast.ToastHelper;
import com.zalronia.tanker.widget.timepick.DayPickerView;
import com.zalronia.tanker.widget.timepick.TKPickerView;
import com.zalronia.tanker.widget.timepick.TKPickerViewEnd;

import java.util.ArrayList;

public class RadarTimeDailog extends BaseMVPDialogFragment<RadarDefaultPresenter> {
    public static final String TAG = RadarTimeDailog.class.getSimpleName();
    @BindView(R.id.tv_preferential_tip)
    TextView tvPreferentialTip;
    @BindView(R.id.llyout_preferential_tip)
    LinearLayout llyoutPreferentialTip;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * This is the RADAR_TIME argument exactly as it was received, and cancel hands it back
     * unchanged.
     */
    private String radarTime;
    private SearchResult searchResult;
    private String radarRange;
    /**
     * This holds the label of the day picked last. The start-hour, start-minute and confirm checks
     * compare it with "今天" to decide whether the clock limits the start.
     */
    private String day;
    /**
     * These four values mirror the pickers' selections. Each listener updates them, and confirm
     * reads them rather than reading the pickers.
     */
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    /**
     * This is set in initPickers and can be one more than the clock hour after the minute rounds
     * up to 60. The start-hour listener uses it as the lower bound for today.
     */
    private int currentHour;

    private DayPickerView dayPicker;
    private TKPickerView startHourPicker;
    private TKPickerView startMinPicker;
    private TKPickerViewEnd endHourPicker;
    private TKPickerViewEnd endMinPicker;
    private FragmentManager fragmentManager;

    /**
     * The manager is recorded because confirm and cancel show the next dialog with it. It is
     * assigned only here, so the dialog has to be opened through this method.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        this.fragmentManager = manager;
    }

    @Override
    protected boolean isDimEnabled() {
        return true;
    }

    @Override
    protected boolean isPaddingEnabled() {
        return false;
    }


    @Override
    protected boolean isNotTouchModal() {
        return false;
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
        return R.layout.fragment_radar_time;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there are no arguments, searchResult, radarRange and radarTime stay null and are
        // passed on as null.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            searchResult = (SearchResult) bundle.getSerializable("address");
            radarRange = bundle.getString("radar_range");
            radarTime = bundle.getString("RADAR_TIME");
        }
    }

    @Override
    protected void initViews(final View view, String tag) {
        // The post delays reading the height until after layout, when the view has been measured,
        // so the event carries the real dialog height for the home screen's translate animation.
        view.post(new Runnable() {
            @Override
            public void run() {
                EventBusBean.post("HOME_TRANSLATE_ANIM", view.getHeight());
            }
        });

        // With cancelling disabled, back and outside taps do nothing, and the dialog closes only
        // through the buttons or the RADAR_CLEAR_TIME event.
        setCancelable(false);
        String actMsg = (String) PrefsStore.get(TankerApp.getApplication(), "ACT_MSG", "");
        tvPreferentialTip.setText(actMsg);

        // This matches dayPicker.setSelected(0) in initPickers, which selects the same first
        // entry.
        day = "今天";
        initPickers(view);
    }

    private void initPickers(View view) {
        // This local list shadows the day field. The listener below writes to the field through
        // RadarTimeDailog.this.day.
        ArrayList<String> day = new ArrayList<>();
        day.add("今天");
        day.add("明天");
        day.add("工作日(多日)");
        day.add("双休日(两天)");
        currentHour = DateUtils.getCurrentHour();

        ArrayList<String> hour = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hour.add("0" + i + "点");
            } else {
                hour.add(i + "点");
            }
        }
        ArrayList<String> min = new ArrayList<>();
        // There are 12 labels in 5-minute steps, so only minutes 0 to 55 can be selected.
        for (int i = 0; i < 12; i++) {
            if (i < 2) {
                min.add("0" + (5 * i) + "分");
            } else {
                min.add(5 * i + "分");
            }
        }

        // 当前分钟向上取整到 5 的倍数
        int currentMin = (int) Math.ceil(DateUtils.getCurrentMinute() * 0.1 * 10 / 5) * 5;
        // 60 is not in the minute list: move to the next hour, or stay at 55 in the last hour.
        if (currentMin == 60) {
            // At 14:57, 57 rounds up to 60, so start and end begin at 15:00. At 23:57 the hour
            // stays 23 and the minute becomes 55.
            if (currentHour < 23) {
                currentHour++;
                currentMin = 0;
            } else {
                currentMin = 55;
            }
        }
        dayPicker = (DayPickerView) view.findViewById(R.id.pickerview_day);
        dayPicker.setData(day);
        dayPicker.setSelected(0);
        dayPicker.setOnSelectListener(new DayPickerView.DayPickerSelectListener() {
            @Override
            public void onSelect(String text) {
                RadarTimeDailog.this.day = text;
            }
        });

        startHourPicker = (TKPickerView) view.findViewById(R.id.pv_start_hour);
        startHourPicker.setData(hour);
        // Start and end begin at the same rounded time, and confirm treats equal start and end as
        // valid because it rejects only an end strictly earlier than the start.
        startHour = currentHour;
        startHourPicker.setSelected(startHour + "点");
        startMinPicker = (TKPickerView) view.findViewById(R.id.pv_start_min);
        startMinPicker.setData(min);
        startMin = currentMin;
        startMinPicker.setSelected(startMin + "分");

        endHourPicker = (TKPickerViewEnd) view.findViewById(R.id.pv_end_hour);
        endHourPicker.setData(hour);
        endHour = currentHour;
        endHourPicker.setSelected(endHour + "点");
        endMinPicker = (TKPickerViewEnd) view.findViewById(R.id.pv_end_min);
        endMinPicker.setData(min);
        endMin = currentMin;
        endMinPicker.setSelected(endMin + "分");

        startHourPicker.setOnSelectListener(new TKPickerView.TKPickerSelectListener() {
            @Override
            public void onSelect(String text) {
                // Only "今天" is checked against the clock. For the other three day options any
                // start hour is accepted.
                if (RadarTimeDailog.this.day.equals("今天")) {
                    // At 14:20, choosing "12点" snaps the picker back to 14. Then, if the end is at
                    // 13 or earlier, it is raised to 14. If the hours are then equal and the start
                    // minute is greater, the end minute is raised to match.
                    if (currentHour > PhoneFormatUtils.extractDigits(text)) {
                        startHourPicker.setSelected(currentHour + "点");
                        startHour = currentHour;
                    } else {
                        startHour = PhoneFormatUtils.extractDigits(text);
                    }

                    if (endHour < startHour) {
                        endHourPicker.setSelected(startHour + "点");
                        endHour = startHour;
                    }

                    if (endHour == startHour) {//开始时间和结束时间相等时
                        if (startMin > endMin) {
                            endMinPicker.setSelected(startMin + "分");
                            endMin = startMin;
                        }
                    }
                } else {
                    startHour = PhoneFormatUtils.extractDigits(text);
                    if (endHour < startHour) {
                        endHourPicker.setSelected(startHour + "点");
                        endHour = startHour;
                    }
                    if (endHour == startHour) {//开始时间和结束时间相等时
                        if (startMin > endMin) {
                            endMinPicker.setSelected(startMin + "分");
                            endMin = startMin;
                        }
                    }
                }
            }
        });

        startMinPicker.setOnSelectListener(new TKPickerView.TKPickerSelectListener() {
            @Override
            public void onSelect(String text) {
                int temp = PhoneFormatUtils.extractDigits(text);
                if (RadarTimeDailog.this.day.equals("今天")) {
                    // This compares against a fresh clock reading rather than the currentHour
                    // field. So, for today in the current hour, choosing "10分" at 14:22 snaps the
                    // start minute to 25, which is 22 rounded up to a multiple of 5.
                    if (startHour == DateUtils.getCurrentHour()) {
                        if (temp < DateUtils.getCurrentMinute()) {
                            int currentMin = (int) Math.ceil(DateUtils.getCurrentMinute() * 0.1 * 10 / 5) * 5;
                            startMinPicker.setSelected(currentMin + "分");
                            startMin = currentMin;
                        } else {
                            startMin = temp;
                        }
                    } else {
                        startMin = temp;
                    }

                    // After the start minute changes, an end in the same hour with a smaller
                    // minute is raised to the start minute. A later end hour is left alone.
                    if (endHour == startHour) {//开始时间和结束时间相等时
                        if (endMin < startMin) {
                            endMinPicker.setSelected(startMin + "分");
                            endMin = startMin;
                        }
                    }
                } else {
                    startMin = temp;
                    if (endHour == startHour) {//开始时间和结束时间相等时
                        if (endMin < startMin) {
                            endMinPicker.setSelected(startMin + "分");
                            endMin = startMin;
                        }
                    }
                }
            }
        });

        endHourPicker.setOnSelectListener(new TKPickerViewEnd.TKPickerViewEndSelectListener() {
            @Override
            public void onSelect(String text) {
                // The end-hour rule ignores the day. An end hour below the start snaps back to the
                // start hour, and an equal hour also raises the end minute when it is below the
                // start minute.
                if (startHour > PhoneFormatUtils.extractDigits(text)) {
                    endHourPicker.setSelected(startHour + "点");
                    endHour = startHour;
                } else if (startHour == PhoneFormatUtils.extractDigits(text)) {//开始时间和结束时间相等时
                    if (startMin > endMin) {
                        endMinPicker.setSelected(startMin + "分");
                        endMin = startMin;
                    }
                    endHour = startHour;
                } else {
                    endHour = PhoneFormatUtils.extractDigits(text);
                }
                LogUtils.error(TAG, "onSelect: ===================startHour:" + startHour);
                LogUtils.error(TAG, "onSelect: ===================endHour:" + endHour);
            }
        });

        endMinPicker.setOnSelectListener(new TKPickerViewEnd.TKPickerViewEndSelectListener() {
            @Override
            public void onSelect(String text) {
                int temp = PhoneFormatUtils.extractDigits(text);
                // The end minute is limited only when both hours are equal. At 9:30 to 9:xx,
                // choosing "15分" snaps the end minute to 30.
                if (endHour == startHour) {//开始时间和结束时间相等时
                    if (temp < startMin) {
                        endMinPicker.setSelected(startMin + "分");
                        endMin = startMin;
                    } else {
                        endMin = temp;
                    }
                } else {
                    endMin = temp;
                }
                LogUtils.error(TAG, "onSelect: =====================================================>endMin:" + endMin);

            }
        });

    }

    @Override
    protected void initListeners(View view, String tag) {

    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        // This returns without acting when ViewUtils.isFastClick() is true. That check comes on
        // top of the DebouncingOnClickListener the binding class already installs.
        if (ViewUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        //开始时间不能早于当前时间
        if (day.equals("今天")) {
            int currentHour = DateUtils.getCurrentHour();
            if (startHour < currentHour) {
                ToastHelper.showBigFailure("开始时间不能早于当前时间");
                return;
            } else if(startHour == currentHour){
                if(startMin < DateUtils.getCurrentMinute()){
                    ToastHelper.showBigFailure("开始时间不能早于当前时间");
                    return;
                }
            }
        }

        //结束时间不能早于开始时间
        if (startHour > endHour) {
            ToastHelper.showBigFailure("结束时间不能早于开始时间");
            return;
        }else if(startHour == endHour){//开始时间和结束时间相等时
            if(startMin > endMin){
                ToastHelper.showBigFailure("结束时间不能早于开始时间");
                return;
            }
        }

        // The numbers are written unpadded and the day label is inserted as it is. For example,
        // the next day from 9:30 to 18:00 gives
        // "day=明天&startHour=9&startMin=30&endHour=18&endMin=0".
        String radarTime = "day=" + day + "&startHour=" + startHour + "&startMin=" + startMin + "&endHour=" + endHour + "&endMin=" + endMin;
        RadarHomeMVPDialog dialog = new RadarHomeMVPDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", searchResult);
        bundle.putString("radar_range", radarRange);
        bundle.putString("RADAR_TIME", radarTime);
        // Only the confirm path sets this flag, and cancel leaves it out, which lets the home
        // dialog tell a fresh time choice apart from a return without changes.
        bundle.putBoolean("isFromTimeDialog",true);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "RadarTimeDailog");
        // This dialog closes only after the home dialog has been shown through the same manager,
        // so one of the two stays on screen.
        dismiss();
    }

    private void cancel() {
        RadarHomeMVPDialog dialog = new RadarHomeMVPDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", searchResult);
        bundle.putString("radar_range", radarRange);
        // Passing the originally received radarTime means the picker changes are discarded and the
        // earlier selection survives cancelling.
        bundle.putString("RADAR_TIME", radarTime);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "RadarTimeDailog");
        dismiss();
    }

    @Override
    public void onEventMainThread(EventBusBean event) {
        super.onEventMainThread(event);
        String id = event.getId();
        // Clearing the radar closes this dialog without reopening the home dialog, unlike confirm
        // and cancel.
        if ("RADAR_CLEAR_TIME".equals(id)) {//清除雷达圈回调
            EventBusBean.post("RADAR_CLEAR_CIRCLE");
            dismiss();
        }
    }
}
