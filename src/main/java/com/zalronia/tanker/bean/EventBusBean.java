/*
 * Event payload for EventBus: each event carries a string id plus, depending on the constructor
 * used, a string value, an int value or a TkLocation. The static post and postSticky helpers
 * reject an empty id and post to the default EventBus, and subscribers tell events apart by
 * comparing the id with the constants declared here. The class is also Parcelable, writing and
 * reading its four fields in one fixed order.
 */
package com.zalronia.tanker.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalronia.tanker.request.reqbean.TkLocation;

import org.greenrobot.eventbus.EventBus;

/**
 * eventBus 传递可用bean
 */

public class EventBusBean implements Parcelable {

    /**
     * Event key; every static helper throws UnsupportedOperationException when it is null or
     * empty, though the constructors and setter accept any value.
     */
    String id;
    /**
     * Set by the string constructors; events built with an int value leave it null.
     */
    String value;
    /**
     * Set only by the (String, int) constructor; every other event carries 0.
     */
    int iValue;
    /**
     * Set only by the three-argument constructor and null otherwise, including after parcelling.
     */
    TkLocation location;

    /**
     * DRAWER_STATUS_OPEN and USER_OPEN_BLE are both 0x01, and the CLOSE and REJECT values are both
     * 0x02, so an int value alone is ambiguous and the id decides its meaning.
     */
    public static final int DRAWER_STATUS_OPEN = 0x01;
    public static final int DRAWER_STATUS_CLOSE = 0x02;

    /**
     * 自定义id常量
     */
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    //退出
    public static final String LOGOUT = "LOGOUT";
    //退出并且刷新主页
    public static final String LOGOUT_REFRESH = "LOGOUT_REFRESH";
    //未登录
    public static final String NO_LOGIN = "NO_LOGIN";
    //使用车辆状态
    public static final String USER_USE_CAR_STATUS = "USER_USE_CAR_STATUS";
    //搜索状态
    public static final String SEARCH_STATUS = "SEARCH_STATUS";
    //搜索地址
    public static final String SEARCH_ADDR = "SEARCH_ADDR";
    //首页时间改变
    public static final String HOME_TIME_CHANGED = "HOME_TIME_CHANGED";
    //首页雷达按钮状态
    public static final String RADAR_BTN_STATUS = "RADAR_BTN_STATUS";
    //清空雷达的时间数值
    public static final String RADAR_CLEAR_TIME = "RADAR_CLEAR_TIME";
    //雷达圈是否重置
    public static final String RADAR_CIRCLE = "RADAR_CIRCLE";
    //雷达圈是否删除定时器
    public static final String RADAR_CLEAR_CIRCLE = "RADAR_CLEAR_CIRCLE";
    //开始轮询周围车位信息  最近车位
    public static final String START_POLLING_NEAR_PARK = "START_POLLING_NEAR_PARK";
    //摧毁定时器  最近车位
    public static final String DESTROY_POLLING_NEAR_PARK = "DESTROY_POLLING_NEAR_PARK";
    //打开蓝牙开关的选择
    public static final String USER_HANDLE_OPEN_BLE = "USER_HANDLE_OPEN_BLE";
    //打开蓝牙
    public static final int USER_OPEN_BLE = 0x01;
    public static final int USER_REJECT_OPEN_BLE = 0x02;
    //开始用车
    public static final String START_USE_CAR = "START_USE_CAR";
    //获取正在用车中的车辆信息
    public static final String USING_CAR_REFRESH_NEAR_PARK = "USING_CAR_REFRESH_NEAR_PARK";
    public static final String USING_CAR_NEAR_PARK = "USING_CAR_NEAR_PARK";
    public static final String USING_CAR_NEAR_PARK_SPECPOINT = "USING_CAR_NEAR_PARK_SPECPOINT";
    public static final String USING_CAR_NEAREST_PARK = "USING_CAR_NEAREST_PARK";
    public static final String DRAWER_STATUS = "DRAWER_STATUS";
    //订单积分成功
    public static final String ORDER_CAR_SUCCESS = "ORDER_CAR_SUCCESS";
    //选车还车成功
    public static final String RETURN_CAR_SUCCESS = "RETURN_CAR_SUCCESS";
    //正在用车刷新页面
    public static final String USING_CAR_REFRESH = "USING_CAR_REFRESH";
    //正在用车完成订单
    public static final String USING_CAR_COMPLETED = "USING_CAR_COMPLETED";
    //退款状态
    public static final String PAY_STATUS = "PAY_STATUS";
    //导航界面关闭
    public static final String NAV_FRAGMENT_CLOSE = "NAV_FRAGMENT_CLOSE";
    //使用中界面关闭
    public static final String USING_CAR_FRAGMENT_CLOSE = "USING_CAR_FRAGMENT_CLOSE";

    //订单dialog关闭的Id
    public static final String ORDER_DIALOG_CLOSE_ID = "order_dialog_dismiss";
    //下单dialog关闭的id
    public static final String ORDERING_DIALOG_CLOSE_ID = "ordering_dialog_dismiss";
    //每个dialog关闭的时间
    public static final int ORDER_DIALOG_CLOSE_DISMISS = 10;
    //通用dialog关闭
    public static final String TIP_DIALOG_DISMISS = "TIP_DIALOG_DISMISS";

    //点击红园车取消订单的事件
    public static final String ORDERING_CANCEL_ORDER = "ORDERING_CANCEL_ORDER";
    //点击红园车通知下一队列执行下单
    public static final String ORDERING_CAR = "ORDERING_CAR";
    //订单的红园车信息
    public static final String ORDER_DIALOG_RED_CAR_ID = "ORDER_DIALOG_RED_CAR_ID";
    //订单页面加载红园车信息
    public static final String ORDERING_RED_PARK_INFO = "ORDERING_RED_PARK_INFO";
    //订单页面加载普通车信息
    public static final String ORDERING_NORMAL_PARK_INFO = "ORDERING_NORMAL_PARK_INFO";
    //下单界面加载的车位信息
    public static final String ORDER_DIALOG_LOAD_PARK_ID = "ORDER_DIALOG_LOAD_PARK_ID";

    //微信支付成功
    public static final String WX_PAY_SUCCESS = "WX_PAY_SUCCESS";
    //微信支付失败
    public static final String WX_PAY_FAILED = "WX_PAY_FAILED";

    //问题反馈提交状态
    public static final String QUESTION_SUBMIT_STATUS = "QUESTION_SUBMIT_STATUS";
    //蓝牙配网完成
    public static final String PHONE_NET_BLE_FINISH = "PHONE_NET_BLE_FINISH";

    //搜索界面没有输入框不能交换地址
    public static final int SEARCH_NO_ENABLE = 0x0B;
    //搜索界面有输入框能交换地址
    public static final int SEARCH_ENABLE = 0x0A;


    //获取辩论内容
    public static final String GET_RED_PARK_DEBATE_INFO = "GET_RED_PARK_DEBATE_INFO";
    //修改用户信息
    public static final String MODIFY_USERINO = "MODIFY_USERINO";
    //点击车辆的事件
    public static final String HOME_MARKER_CLICK = "HOME_MARKER_CLICK";
    //调用h5拉距逻辑
    public static final String H5_MSG_HOME = "H5_MSG_HOME";
    //无动画 主要是解决地图的平移问题
    public static final String HOME_TRANSLATE_ANIM = "HOME_TRANSLATE_ANIM";
    public static final String HOME_TRANSLATE_ANIM_CLOSE = "HOME_TRANSLATE_ANIM_CLOSE";
    //红园车车位详情H5页关闭
    public static final String HOME_TIP_LAYOUT = "HOME_TIP_LAYOUT";
    //正在用车的车辆id
    public static final String HOME_USING_CAR_ID = "HOME_USING_CAR_ID";
    //mainactiivyt拿到最近车位
    public static final String HOME_NEAREST_PARK = "HOME_NEAREST_PARK";

    //改变标题栏的logo显示
    public static final String SHOW_RED_PARK_LOGO_SWITCH = "SHOW_RED_PARK_LOGO_SWITCH";

    //自定义常量
    public static final String NEAR_PARK_BY_OTHERS = "NEAR_PARK_BY_OTHERS";
    public static final String NEAR_PARK_BY_FIXED = "NEAR_PARK_BY_FIXED";
    public static final String CAR_ORDERED_BY_OTHER = "CAR_ORDERED_BY_OTHER";

    /**
     * Consecutive values 0 to 4, distinct from one another, so each state maps to exactly one int.
     */
    public static final int VALUE_CAR_INIT = 0;
    public static final int VALUE_CAR_SELECTING = 1;
    public static final int VALUE_CAR_ORDERING = 2;
    public static final int VALUE_CAR_USING = 3;
    public static final int VALUE_CAR_COMPLETED = 4;

    /**
     * Builds an int event; value and location stay null.
     */
    public EventBusBean(String id, int iValue) {
        this.id = id;
        this.iValue = iValue;
    }

    public EventBusBean(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public EventBusBean(String id, String value, TkLocation location) {
        this.id = id;
        this.value = value;
        this.location = location;
    }

    public EventBusBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getiValue() {
        return iValue;
    }

    public void setiValue(int iValue) {
        this.iValue = iValue;
    }

    public TkLocation getLocation() {
        return location;
    }

    public void setLocation(TkLocation location) {
        this.location = location;
    }

    /**
     * TextUtils.isEmpty is true for both null and an empty string, so either throws before
     * anything is posted; otherwise the event goes to subscribers of EventBusBean on the default
     * bus.
     */
    public static void post(String id, String value) {
        if (TextUtils.isEmpty(id)) throw new UnsupportedOperationException("id can't null");
        EventBus.getDefault().post(new EventBusBean(id, value));
    }

    /**
     * Same id check; a primitive int picks this overload, so post(id, 5) builds an int event, not
     * a string one.
     */
    public static void post(String id, int value) {
        if (TextUtils.isEmpty(id)) throw new UnsupportedOperationException("id can't null");
        EventBus.getDefault().post(new EventBusBean(id, value));
    }

    public static void post(String id, String value, TkLocation location) {
        if (TextUtils.isEmpty(id)) throw new UnsupportedOperationException("id can't null");
        EventBus.getDefault().post(new EventBusBean(id, value, location));
    }

    public static void post(String id) {
        if (TextUtils.isEmpty(id)) throw new UnsupportedOperationException("id can't null");
        EventBus.getDefault().post(new EventBusBean(id));
    }

    /**
     * EventBus keeps one sticky event per event class, so any later sticky EventBusBean replaces
     * this one whatever its id; posting sticky A and then sticky B leaves only B for new
     * subscribers.
     */
    public static void postSticky(String id, int value) {
        if (TextUtils.isEmpty(id)) throw new UnsupportedOperationException("id can't null");
        EventBus.getDefault().postSticky(new EventBusBean(id, value));
    }

    /**
     * Sticky string event; it shares the single per-class sticky slot with postSticky(String,
     * int).
     */
    public static void postSticky(String id, String value) {
        if (TextUtils.isEmpty(id)) throw new UnsupportedOperationException("id can't null");
        EventBus.getDefault().postSticky(new EventBusBean(id, value));
    }

    /**
     * A null argument is ignored; since equals is not overridden, only the very instance stored as
     * sticky is removed.
     */
    public static void removeStickyEvent(EventBusBean stickyEvent) {
        if (null != stickyEvent)
            EventBus.getDefault().removeStickyEvent(stickyEvent);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor below, namely id, value, iValue,
        // location; reordering either side puts read values into the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.value);
        dest.writeInt(this.iValue);
        // The location is written with Java serialization, which accepts null, and is read back
        // with a cast.
        dest.writeSerializable(this.location);
    }

    protected EventBusBean(Parcel in) {
        this.id = in.readString();
        this.value = in.readString();
        this.iValue = in.readInt();
        this.location = (TkLocation) in.readSerializable();
    }

    /**
     * Android uses this creator to rebuild events, and arrays of them, from a Parcel.
     */
    public static final Creator<EventBusBean> CREATOR = new Creator<EventBusBean>() {
        @Override
        public EventBusBean createFromParcel(Parcel source) {
            return new EventBusBean(source);
        }

        @Override
        public EventBusBean[] newArray(int size) {
            return new EventBusBean[size];
        }
    };
}
