/*
 * Runs a top-anchored, non-cancelable dialog that shows a parking lot's or car's name, address,
 * distance, capacity and hours, and starts map navigation to it. The fragment tag picks the mode
 * in initViews, which reads a destination and a JSON detail string from the arguments. Later
 * event-bus messages can refill the same views or dismiss the dialog. The navigate button opens a
 * chooser of two map apps and passes the chosen index, current location, destination and navType
 * to the presenter. While a cached scanning flag is set, isBlocked refuses touches, the navigate
 * button and the free-park look-car button.
 */
package com.zalronia.tanker.business.home.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMVPDialogFragment;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.bean.RedParkSwitch;
import com.zalronia.tanker.business.home.presenter.NavigationPresenter;
import com.zalronia.tanker.common.cache.ble.CacheSettings;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.reqbean.TkLocation;
import com.zalronia.tanker.request.resbean.NearPark;
import com.zalronia.tanker.request.resbean.ParkInfo;
import com.zalronia.tanker.request.resbean.ParksDetail;
import com.zalronia.tanker.request.resbean.RedCarDetail;
import com.zalronia.tanker.utils.DistanceUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.utils.json.JsonUtils;
import com.zalronia.tanker.widget.dialog.actionsheet.ActionSheetDialog;
import com.zalronia.tanker.widget.dialog.actionsheet.OnItemClickListener;
import com.zalronia.tanker.widget.toast.ToastHelper;
import com.baidu.mobstat.StatService;

public class NavigationFragmentMVP extends BaseMVPDialogFragment<NavigationPresenter> {
    public static final String TAG = NavigationFragmentMVP.class.getSimpleName();

    ImageView parkLogo;
    TextView parkLocation;
    TextView parkName;
    LinearLayout parkCountTimeLayout;
    LinearLayout lookCarLayout;
    LinearLayout navigateLayout;
    TextView distance;
    View line;
    TextView navTips;
    TextView parkTime;
    TextView parkAllCount;
    TextView parkAvailableCount;
    /**
     * Navigation target handed to the presenter by showMapChooser. Most modes fill it from the
     * DESTINATION_LOC argument; showUsingCar fills it from the park's coordinates.
     */
    private TkLocation destination;
    /**
     * The defaults of 0:00 and 24:00 are set in initViews and overwritten whenever a park with a
     * limited time type is shown.
     */
    private String startTime;
    private String endTime;
    /**
     * Set to 1 by initViews and to 2 once showUsingCar runs; forwarded unchanged to
     * startNavigation.
     */
    private int navType;
    private String address;
    /**
     * Loaded from preferences in showUsingCar, with -1 as the default. showParkInfo checks it for
     * 2, so it sees 0 if showUsingCar has not run.
     */
    private int carType;
    /**
     * Root view kept so that showUsingCar can read its height after layout.
     */
    private View rootView2;

    public void showToast(String msg, String id) {
        ToastHelper.showFailure(msg);
    }

    @Override
    public void initComponents() {
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_home_navigation;
    }

    @Override
    protected void initViews(final View view, final String tag) {
        rootView2 = view;

        // Returning true consumes the touch. While isBlocked holds, every touch event on the root
        // is swallowed and "ws" is posted again.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isBlocked();
            }
        });

        parkLogo = (ImageView) view.findViewById(R.id.iv_park_logo);
        parkLocation = (TextView) view.findViewById(R.id.tv_park_location);
        navTips = (TextView) view.findViewById(R.id.tv_nav_tips);
        parkName = (TextView) view.findViewById(R.id.tv_park_name);
        parkCountTimeLayout = (LinearLayout) view.findViewById(R.id.llyout_park_count_time);
        parkTime = (TextView) view.findViewById(R.id.tv_park_time);
        parkAllCount = (TextView) view.findViewById(R.id.tv_park_all_count);
        parkAvailableCount = (TextView) view.findViewById(R.id.tv_park_available_count);
        distance = (TextView) view.findViewById(R.id.tv_distance);
        lookCarLayout = (LinearLayout) view.findViewById(R.id.llyout_look_car);
        navigateLayout = (LinearLayout) view.findViewById(R.id.llyout_navigate);
        line = (View) view.findViewById(R.id.tv_line);

        navType = 1;
        // Back presses and outside taps do not close the dialog. It goes away only through the
        // dismiss calls in onEventMainThread.
        setCancelable(false);
        startTime = "0:00";
        endTime = "24:00";

        // Without arguments no mode is applied, and the views keep their layout defaults.
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Car mode hides the counts, the look-car entry and the divider, then fills name,
            // address and distance from the red-car JSON.
            if ("TAG_CHARGE".equals(tag)) {
                parkCountTimeLayout.setVisibility(View.GONE);
                lookCarLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                navTips.setText("导航至车辆");
                parkLogo.setImageResource(R.drawable.ic_park_charge);
                destination = (TkLocation) bundle.getSerializable("DESTINATION_LOC");
                String json = bundle.getString("ORDERING_NAV_RED_PARK");
                LogUtils.error(TAG, "initViews: ======================>收费停车场：" + json);
                showRedCarInfo(json);

            } else if ("TAG_FREE".equals(tag)) {
                // TAG_FREE, TAG_FREE_A_A and TAG_FREE_A_X set up the views identically. The name
                // suffix that tells them apart is chosen in showFreeParkInfo from getTag().
                parkCountTimeLayout.setVisibility(View.VISIBLE);
                lookCarLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                navTips.setText("导航至车场");
                parkLogo.setImageResource(R.drawable.ic_park_free);
                destination = (TkLocation) bundle.getSerializable("DESTINATION_LOC");
                showFreeParkInfo(false, bundle.getString("ORDERING_NAV_NORMAL_PARK"));

            } else if ("TAG_FIXED_POINT".equals(getTag())) {
                parkCountTimeLayout.setVisibility(View.VISIBLE);
                lookCarLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                navTips.setText("导航至车场");
                parkLogo.setImageResource(R.drawable.ic_dialog_tips);
                destination = (TkLocation) bundle.getSerializable("DESTINATION_LOC");
                String mJson = bundle.getString("ORDERING_NAV_NORMAL_PARK");
                LogUtils.error(TAG, "initViews: =======定点车==========》" + mJson);
                showFreeParkInfo(true, mJson);

            } else if ("TAG_HOME_USING_CAR".equals(getTag())) {
                // The NearPark is stored under a key equal to the tag. destination is not read
                // here, so showUsingCar builds it from the park's coordinates.
                NearPark park = (NearPark) bundle.getSerializable("TAG_HOME_USING_CAR");
                showUsingCar(park);
            } else if ("TAG_FREE_A_A".equals(tag)) {
                parkCountTimeLayout.setVisibility(View.VISIBLE);
                lookCarLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                navTips.setText("导航至车场");
                parkLogo.setImageResource(R.drawable.ic_park_free);
                destination = (TkLocation) bundle.getSerializable("DESTINATION_LOC");
                showFreeParkInfo(false, bundle.getString("ORDERING_NAV_NORMAL_PARK"));
            } else if ("TAG_FREE_A_X".equals(tag)) {
                parkCountTimeLayout.setVisibility(View.VISIBLE);
                lookCarLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                navTips.setText("导航至车场");
                parkLogo.setImageResource(R.drawable.ic_park_free);
                destination = (TkLocation) bundle.getSerializable("DESTINATION_LOC");
                showFreeParkInfo(false, bundle.getString("ORDERING_NAV_NORMAL_PARK"));
            }
        }
    }

    @Override
    protected void initListeners(View view, String tag) {

    }

    @Override
    protected int getAnimType() {
        return 1;
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public void onEventMainThread(EventBusBean eventBusBean) {
        // The ids on this line and NAV_FRAGMENT_CLOSE simply close the dialog. The other ids
        // refill it, or close it only while it is showing.
        if (eventBusBean.getId().equals("order_dialog_dismiss") || "ordering_dialog_dismiss".equals(eventBusBean.getId()) || "USING_CAR_FRAGMENT_CLOSE".equals(eventBusBean.getId())) {
            this.dismiss();
        } else if (eventBusBean.getId().equals("NAV_FRAGMENT_CLOSE")) {
            this.dismiss();
        } else if (eventBusBean.getId().equals("ORDER_DIALOG_LOAD_PARK_ID")) {
            // isDirect is true only for the fixed-point tag. The A_A and A_X tags are still told
            // apart inside showFreeParkInfo, which checks them before isDirect.
            boolean isDirect = "TAG_FIXED_POINT".equals(NavigationFragmentMVP.this.getTag());
            showFreeParkInfo(isDirect, eventBusBean.getValue());
        } else if ("ORDER_DIALOG_RED_CAR_ID".equals(eventBusBean.getId())) {
            showRedCarInfo(eventBusBean.getValue());
        } else if ("HOME_USING_CAR_ID".equals(eventBusBean.getId())) {
            String usingCarJson = eventBusBean.getValue();
            // The value is JSON, parsed into a NearPark and then sent down the same path as the
            // TAG_HOME_USING_CAR argument.
            NearPark park = JsonUtils.fromJson(usingCarJson, NearPark.class);
            showUsingCar(park);
            LogUtils.error(TAG, "onEventMainThread: ==================================接收到数据======================================");
        } else if ("DRAWER_STATUS".equals(eventBusBean.getId())) {
            // Closes only when the drawer reports open and the dialog is actually showing. Any
            // other drawer state is ignored.
            if (EventBusBean.DRAWER_STATUS_OPEN == eventBusBean.getiValue() && isDialogShowing()) {
                this.dismiss();
            }
        } else if ("HOME_MARKER_CLICK".equals(eventBusBean.getId())) {
            if (isDialogShowing()) {
                // Posts the close-animation event, then dismisses. Nothing happens when the dialog
                // is not showing.
                EventBusBean.post("HOME_TRANSLATE_ANIM_CLOSE");
                this.dismiss();
            }
        }

    }

    private void showFreeParkInfo(final boolean isDirect, String parkJson) {
        navTips.setText("导航至车场");
        // Null or empty JSON leaves everything except the tips text as it was.
        if (null == parkJson || "".equals(parkJson)) {
            LogUtils.error(TAG, "=================免费停车场详情 ======================》park==null");
            return;
        }

        final ParksDetail.ParkBean parkBean = JsonUtils.fromJson(parkJson, ParksDetail.ParkBean.class);
        // Suffix precedence is TAG_FREE_A_X, then TAG_FREE_A_A, then isDirect, else the bare name.
        // For example, TAG_FIXED_POINT with isDirect true fails the first two checks and takes the
        // third suffix.
        if (null != getTag() && "TAG_FREE_A_X".equals(getTag())) {
            parkName.setText(parkBean.getParkingName() + "(限内部使用)");
            parkLogo.setImageResource(R.drawable.ic_park_free);
        } else if (null != getTag() && "TAG_FREE_A_A".equals(getTag())) {
            parkName.setText(parkBean.getParkingName() + "(借车地还车、限内部使用)");
            parkLogo.setImageResource(R.drawable.ic_park_free);
        } else if (isDirect) {
            parkName.setText(parkBean.getParkingName() + "(借车地还车)");
            parkLogo.setImageResource(R.drawable.ic_park_free);
        } else {
            parkName.setText(parkBean.getParkingName());
            parkLogo.setImageResource(R.drawable.ic_park_free);
        }

        address = parkBean.getAddress();
        parkLocation.setText(address);
        distance.setText(DistanceUtils.formatDistance(parkBean.getDistance()));
        // Both counts go through integer formats here, whereas showParkInfo uses a text variant
        // for the remaining count.
        int all = parkBean.getParkCount();
        int available = parkBean.getParkRemain();

        parkAllCount.setText(String.format(TankerApp.getApplication().getString(R.string.park_all_count_txt), all));
        parkAvailableCount.setText(String.format(TankerApp.getApplication().getString(R.string.park_available_count_int), available));
        // Time type 1 shows "24h". Any other value formats the start and end, with a null end
        // becoming an empty string: "08:00" and null give "08:00" and "".
        if (1 != parkBean.getSupportTimeType()) {
            startTime = parkBean.getStartTime() == null ? "" : parkBean.getStartTime();
            endTime = parkBean.getEndTime() == null ? "" : parkBean.getEndTime();
            parkTime.setText(String.format(TankerApp.getApplication().getString(R.string.park_time), startTime, endTime));
        } else {
            parkTime.setText("24h");
        }
        lookCarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat clicks and blocked taps are ignored. The park id goes under the same
                // extra key that LookCarActivity reads.
                if (ViewUtils.isFastClick() || isBlocked()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), LookCarActivity.class);
                intent.putExtra("look_car_park_id", parkBean.getId());
                startActivity(intent);
            }
        });
    }

    // While the cached flag is set, posts "ws" and reports the interaction as blocked
    private boolean isBlocked() {
        boolean flag = false;
        // The flag is only read here and never cleared, so the blocking lasts until something else
        // resets it.
        if (CacheSettings.isFirstScanningCarForNav()) {
            EventBusBean.post("ws");
            flag = true;
        }
        return flag;

    }

    private void showRedCarInfo(String redcarjson) {
        // The tips text and the hidden count row are applied even when the JSON is null or empty.
        // Only the name, address and distance need the parsed detail.
        navTips.setText("导航至车辆");
        parkCountTimeLayout.setVisibility(View.GONE);
        if (null == redcarjson || "".equals(redcarjson)) return;

        RedCarDetail carDetail = JsonUtils.fromJson(redcarjson, RedCarDetail.class);
        address = carDetail.getAddress();
        parkName.setText(carDetail.getParkingName());
        parkLocation.setText(address);

        distance.setText(DistanceUtils.formatDistance(carDetail.getDistance()));
    }

    private void showUsingCar(NearPark park) {
        if (null != rootView2) {
            // Posting defers the height read until after pending layout rather than doing it
            // during this call. The height is sent as JSON inside a RedParkSwitch.
            rootView2.post(new Runnable() {
                @Override
                public void run() {
                    RedParkSwitch mSwitch = new RedParkSwitch(rootView2.getHeight(), true);
                    EventBusBean.post("SHOW_RED_PARK_LOGO_SWITCH", JsonUtils.toJson(mSwitch));
                }
            });
        }
        navType = 2;
        lookCarLayout.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        // Stored car type, -1 when absent. Only 2 changes anything: it swaps the logo here and the
        // name in showParkInfo. Both branches show the count row.
        carType = (Integer) PrefsStore.get(TankerApp.getApplication(), "com.aotutanker.car_type", -1);
        if (carType == 2) {
            parkCountTimeLayout.setVisibility(View.VISIBLE);
            parkLogo.setImageResource(R.drawable.ic_dialog_tips);
        } else {
            parkCountTimeLayout.setVisibility(View.VISIBLE);
            parkLogo.setImageResource(R.drawable.ic_park_free);
        }
        // An existing destination is updated in place, so showMapChooser uses the latest
        // coordinates.
        if (null == destination) {
            destination = new TkLocation(park.getLon(), park.getLat());
        } else {
            destination.setLon(park.getLon());
            destination.setLat(park.getLat());
        }

        // Requests park details by the NearPark's id. The header fields are left for showParkInfo
        // to fill.
        presenter.loadParkInfo(park.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.llyout_navigate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyout_navigate:
                // Blocked taps neither log the analytics event nor open the chooser. Repeat taps
                // are also debounced by the binding's listener.
                if (!isBlocked()) {
                    StatService.onEvent(TankerApp.getApplication(), "car_navigation", "SHARE_CAR");
                    showMapChooser();
                }
                break;
            default:
                break;
        }
    }

    public void showParkInfo(final ParkInfo parkInfo) {

        address = parkInfo.getAddress();
        // Car type 2 replaces the park name with fixed text. Otherwise, a red-packet flag of 1
        // appends a suffix to the name.
        if (carType == 2) {
            parkName.setText("该车仅可还车于");
        } else if (parkInfo.getRedPacketFlag() == 1) {
            parkName.setText(parkInfo.getParkingName() + "(红包车场)");
        } else {
            parkName.setText(parkInfo.getParkingName());
        }
        parkAllCount.setText(String.format(TankerApp.getApplication().getString(R.string.park_all_count_txt), parkInfo.getParkCount()));
        parkAvailableCount.setText(String.format(TankerApp.getApplication().getString(R.string.park_available_count_txt), parkInfo.getParkRemainTxt()));
        if (1 != parkInfo.getSupportTimeType()) {
            startTime = parkInfo.getStartTime() == null ? "" : parkInfo.getStartTime();
            endTime = parkInfo.getEndTime() == null ? "" : parkInfo.getEndTime();
            parkTime.setText(String.format(TankerApp.getApplication().getString(R.string.park_time), startTime, endTime));
        } else {
            parkTime.setText("24h");
        }
        distance.setText(DistanceUtils.formatDistance(parkInfo.getDistance()));

        parkLocation.setText(address);

        lookCarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LookCarActivity.class);
                parkInfo.getId();
                intent.putExtra("look_car_park_id", parkInfo.getId());
                startActivity(intent);
            }
        });
    }

    public void showMapChooser() {
        // The clicked row's position, 0 or 1 for these two names, is the index the presenter
        // receives.
        String[] names = {"高德地图", "百度地图"};
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity(), names, null);
        actionSheetDialog.layoutAnimation((LayoutAnimationController) null)
                .showTitle(true)
                .title("请选择您已安装的地图导航")
                .titleTextColor(Color.parseColor("#91939F"))
                .titleTextSize(14.0F)
                .titleBackgroundColor(Color.WHITE)
                .itemTextColor(Color.parseColor("#187FFF"))
                .itemTextSize(16.0F)
                .cancelTextColor(Color.parseColor("#187FFF"))
                .cancelTextSize(16.0F)
                .cancelBackgroundColor(Color.WHITE);
        actionSheetDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ViewUtils.isFastClick()) {
                    return;
                }
                // The start point is the app's stored longitude and latitude. destination and
                // navType are whatever the current mode left.
                presenter.startNavigation(position,
                        new TkLocation(TankerApp.getLongitude(), TankerApp.getLatitude()),
                        destination, "", navType);
            }
        });
        actionSheetDialog.show();
    }


}
