/*
 * Shows a centered dialog that locks and unlocks a car's doors for an order. It first sends a
 * network request through the presenter, and when that request returns code 9000 or an empty code
 * it retries over Bluetooth. The Bluetooth path depends on the type in the BluetoothInfo argument:
 * type 1 drives a BleController through BleConnectionManager channels and reports back through
 * onBLEEvent, while type 2 scans for, connects to and authenticates a BleConnection whose messages
 * arrive on bleHandler. The mode and actionType fields carry the chosen operation across these
 * asynchronous callbacks. A 3D flip of the container swaps the door panel for the Bluetooth panel,
 * and each Bluetooth success is stored in preferences and passed to UploadBleInfoService.
 */
package com.zalronia.tanker.business.using_car.view;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feezu.ble_control.BleController;
import cn.feezu.ble_control.event.response.BleResponseEvent;
import cn.feezu.ble_control.state.BLUETOOTH_ENABLE;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMVPDialogFragment;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.BleTimeInfo;
import com.zalronia.tanker.bean.BleUseCarInfo;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.ble.UploadBleInfoService;
import com.zalronia.tanker.business.using_car.presenter.DoorSwitchPresenter;
import com.zalronia.tanker.common.ble.manager.BleConnectionManager;
import com.zalronia.tanker.common.ble.BleConnection;
import com.zalronia.tanker.common.ble.callback.BleCallback;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.CarDoorStatus;
import com.zalronia.tanker.utils.BluetoothUtils;
import com.zalronia.tanker.utils.DateUtils;
import com.zalronia.tanker.utils.DensityUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.utils.WeakHandler;
import com.zalronia.tanker.utils.animation.Rotate3dAnimation;
import com.zalronia.tanker.widget.loading.TKSwitchLoadingButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoorSwitchDialog extends BaseMVPDialogFragment<DoorSwitchPresenter> {
    @BindView(R.id.llyout_door_root)
    LinearLayout llyout_door_root;
    @BindView(R.id.llyout_ble_root)
    LinearLayout llyout_ble_root;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.lb_open)
    TKSwitchLoadingButton lbOpen;
    @BindView(R.id.lb_close)
    TKSwitchLoadingButton lbClose;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.tv_ble_title)
    TextView tvBleTitle;
    @BindView(R.id.tv_error_tip)
    TextView tvErrorTip;
    @BindView(R.id.tv_ble_setting)
    TextView tvBleSetting;
    @BindView(R.id.iv_close_num_page)
    ImageView ivCloseNumPage;
    @BindView(R.id.iv_ble_close_num_page)
    ImageView ivBleClose;
    /**
     * Root view kept from initViews so the highlight methods can look the labels up again when the
     * bound fields are null.
     */
    View rootView3;

    private String orderNo;
    /**
     * For Bluetooth type 1, a close goes 2 then 5 and an open goes 4 then 1; onBLEEvent moves
     * actionType along each chain after the first step succeeds.
     */
    private int actionType;   //2:闭锁， 4：解锁，1:开锁, 5:关锁

    /**
     * Depth passed to Rotate3dAnimation; startSwitchAnimation recomputes it before first use, so
     * this initial 600 is replaced.
     */
    private int travelDistance = 600;
    private int centerX;
    private int centerY;
    private Rotate3dAnimation bleToDoorAnim;
    private Rotate3dAnimation doorToBleAnim;
    /**
     * False while the door panel faces the user; startSwitchAnimation flips it on each flip it
     * actually starts.
     */
    private boolean expanded = false;

    /**
     * Set only by the two buttons; the Bluetooth and failure paths read it to tell whether a close
     * (1) or an open (2) is in progress, so with 0 handleBleAction does nothing after its null
     * check.
     */
    private int mode = 0;  //0：对话框显示状态  1:关闭状态  2：开启状态
    private BleConnection fzkHelper;  //梵众科蓝牙助手
    /**
     * Controller for type 1 devices; each BleConnectionManager call receives the current instance
     * and returns the one to keep.
     */
    private BleController bleControl;
    /**
     * Read from the arguments in initViews; null makes every Bluetooth attempt report a failure.
     */
    private AliveInfo.BluetoothInfo bluetoothInfo;
    /**
     * 延迟恢复开关按钮图标
     */
    private WeakHandler uiHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (lbOpen != null) {
                        lbOpen.resetForeground(R.drawable.ic_lock_open);
                    }
                    break;
                }
                case 2: {
                    if (lbClose != null) {
                        lbClose.resetForeground(R.drawable.ic_lock_close);
                    }
                    break;
                }
            }
            return true;
        }
    });

    /**
     * Stores the order number and Bluetooth info as arguments so initViews can read them back,
     * then shows the dialog with an empty tag.
     */
    public static void show2(FragmentManager fm, String orderNo, AliveInfo.BluetoothInfo bluetoothInfo) {
        DoorSwitchDialog df = new DoorSwitchDialog();
        Bundle args = new Bundle();
        args.putString("orderNo", orderNo);
        args.putSerializable("bluetoothInfo", bluetoothInfo);
        df.setArguments(args);
        df.show(fm, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.tanker_dialog_normal);
    }

    @Override
    public void initComponents() {
        // Attaches this view to the presenter so its lock, unlock and status requests can report
        // back to this dialog.
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_door_switch;
    }

    @Override
    protected void initViews(View contentView, String tag) {
        // Kept so the labels can be looked up again later when the bound fields are null.
        rootView3 = contentView;
        Bundle bundle = getArguments();
        // Button listeners are registered only when arguments exist; without arguments the buttons
        // do nothing.
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
            bluetoothInfo = (AliveInfo.BluetoothInfo) bundle.getSerializable("bluetoothInfo");
            if (bluetoothInfo != null) {
                LogUtils.error("", "initViews: ========================>AliveInfo.BluetoothInfo:" + bluetoothInfo.toString());
            } else {
                LogUtils.error("", "initViews: ========================>AliveInfo.BluetoothInfo == null");
            }
            lbOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records an open (actionType 4, mode 2) before the request so the later
                    // network or Bluetooth result knows which operation it belongs to.
                    lbOpen.startLoading();
                    actionType = 4;
                    mode = 2;
                    presenter.unlockDoor(orderNo);

                }
            });

            lbClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same as the open button, but records a close (actionType 5, mode 1).
                    lbClose.startLoading();
                    actionType = 5;
                    mode = 1;
                    presenter.lockDoor(orderNo);
                }
            });

            tvBleSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lets the user start the Bluetooth attempt by hand from the Bluetooth panel,
                    // using the mode chosen by the last button press.
                    handleBleAction();
                }
            });

            ivBleClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSwitchAnimation();
                }
            });

        }


    }

    @Override
    protected void initListeners(View contentView, String tag) {
        // Runs once while the views are set up; the result sets the initial highlight through
        // onDoorStatusChanged.
        presenter.queryDoorStatus(orderNo, TankerApp.getLongitude(), TankerApp.getLatitude());
    }

    @Override
    protected boolean isNotTouchModal() {
        return false;
    }

    @Override
    protected void configureWindow(Window window) {
        super.configureWindow(window);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.6F;
        windowParams.width = DensityUtils.dp2px(TankerApp.getApplication(), 267.0F);
        // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the height follows the content while
        // the width is fixed at 267 dp.
        windowParams.height = -2;
        window.setAttributes(windowParams);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @OnClick({R.id.iv_close_num_page})
    public void onClick(View v) {
        // Repeated taps within the fast-click window are ignored, so the dialog is not dismissed
        // twice.
        if (ViewUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close_num_page:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 门锁状态更新
     */
    public void onDoorStatusChanged(CarDoorStatus status) {
        // Status 0 highlights the close label and 1 highlights the open label; null and any other
        // value leave the labels unchanged.
        if (status != null) {
            if (status.getStatus() == 0) {
                //关锁
                highlightCloseSwitch();
            } else if (1 == status.getStatus()) {
                //开锁
                highlightOpenSwitch();
            }
        }
    }

    /**
     * 处理蓝牙请求
     */
    private void handleBleAction() {
        // Without device info no attempt can be made, so the close failure tip is shown whatever
        // the mode is.
        if (bluetoothInfo == null) {
            LogUtils.error("", "handleBleAction:==========================\u6874之科ble==========>bluetoothInfo == null");
            showCloseFailed();
            return;
        }
        if (mode == 2) {
            //开锁
            if (BluetoothUtils.isBluetoothEnabled(TankerApp.getApplication()) && lbOpen != null) {
                //展示loading
                lbOpen.startLoading();
            }
            // Type 1 opens through a notify channel with actionType 4; when that succeeds,
            // onBLEEvent waits 16 s and opens the read channel as actionType 1.
            if (bluetoothInfo.getType() == 1) {
                altTried = false;
                altFailed = false;
                actionType = 4;
                bleControl = BleConnectionManager.openNotifyChannel(getActivity(),
                        bleControl, true, "2.0",
                        bluetoothInfo.getMacAddress(), bluetoothInfo.getPinCode(), bluetoothInfo.getSecurityCode());
            } else if (bluetoothInfo.getType() == 2) {
                // 开门指令
                sendBleCommand(19);
            }
        } else if (mode == 1) {
            //关锁
            if (BluetoothUtils.isBluetoothEnabled(TankerApp.getApplication()) && lbClose != null) {
                //展示loading
                lbClose.startLoading();
            }
            // Type 1 closes through a write channel with actionType 2; when that succeeds,
            // onBLEEvent waits 16 s and opens the indicate channel as actionType 5, whose success
            // completes the close.
            if (bluetoothInfo.getType() == 1) {
                altTried = false;
                altFailed = false;
                actionType = 2;
                bleControl = BleConnectionManager.openWriteChannel(getActivity(),
                        bleControl, true, "2.0", bluetoothInfo.getMacAddress(),
                        bluetoothInfo.getPinCode(), bluetoothInfo.getSecurityCode());
            } else if (bluetoothInfo.getType() == 2) {
                // 关门指令
                sendBleCommand(20);
            }
        }
    }

    /**
     * 发送蓝牙指令
     */
    private void sendBleCommand(int cmd) {
        // Sends the command at once only when a helper exists and bleHandler has reported a
        // connection (bleState 1); otherwise it starts a new scan and connect, and the command is
        // sent after authentication succeeds in bleHandler.
        if (fzkHelper != null && bleState == 1) {
            LogUtils.error("", cmd + "");
            fzkHelper.sendCommand((byte) cmd, "");
        } else {
            //需要重连
            if (bluetoothInfo == null) {
                LogUtils.error("", "fzkBleAction:==========================\u6874之科ble==========>bluetoothInfo == null");
                // 20 is the close command and 19 the open command, so the failure shown matches
                // the attempted operation.
                if (cmd == 20) {
                    showCloseFailed();
                    closePending = false;
                } else if (cmd == 19) {
                    openPending = false;
                    showOpenFailedTip("开门失败再次尝试");
                }
                return;
            }
            // Creates a new helper on each reconnect so its status messages go to bleHandler.
            fzkHelper = new BleConnection(TankerApp.getApplication(), bleHandler);
            if (BluetoothUtils.isBluetoothEnabled(TankerApp.getApplication())) {
                LogUtils.error("", "");
                scanAndConnect(bluetoothInfo.getBluetoothName());
            } else {
                // 111 is the request code passed with the enable request; if the user accepts,
                // onEventMainThread resends the command.
                BluetoothUtils.requestBluetoothEnable(getActivity(), 111);
            }

        }

    }

    /***
     * 搜索扫描并连接
     */
    private void scanAndConnect(String blueToothName) {
        if (fzkHelper == null) {
            LogUtils.error("", "handleFZKScanResult:==========================\u6874之科ble==========>fzkBlueToothUtil == null");
            return;
        }
        // Connects to the first device the callback reports for this name; onStatus, which this
        // code treats as the device not being found, ends the attempt with the failure tip for the
        // current mode and clears the pending flag.
        fzkHelper.startScan(new BleCallback() {
            @Override
            public void onDeviceFound(BluetoothDevice device) {
                LogUtils.error("", "handleFZKScanResult:==========================\u6874之科ble==========>搜索到指定蓝牙设备");
                fzkHelper.connect(device);
            }

            @Override
            public void onStatus(int code, String msg) {
                LogUtils.error("", "handleFZKScanResult:==========================\u6874之科ble==========>未找到蓝牙设备");
                // isAdded() guards getString and the views, because the scan callback can arrive
                // after the dialog is detached.
                if (mode == 1 && isAdded()) {
                    //关锁
                    showCloseFailed();
                    closePending = false;
                } else if (mode == 2 && isAdded()) {
                    showOpenFailedTip(getString(R.string.middle_open_door_failed_tip));
                    openPending = false;
                }
            }
        }, blueToothName);
    }

    /**
     * 关门成功
     */
    public void showCloseDoorSuccess() {
        // Network results can arrive after the dialog has closed; in that case only a log line is
        // written.
        if (!isDialogShowing()) {
            LogUtils.error("DoorDialog", "showCloseDoorSuccess: ==========================>已经关闭");
            return;
        }

        updateCloseSuccessUi();
    }

    /**
     * 更新关门成功ui
     */
    private void updateCloseSuccessUi() {
        // Hides a tip left over from an earlier failure before the success icon is shown.
        if (tvErrorTip.getVisibility() == View.VISIBLE) {
            tvErrorTip.setVisibility(View.INVISIBLE);
        }
        if (lbClose != null) {
            // 如果切换按钮还在当前页面，更新switch状态
            lbClose.resetForeground(R.drawable.ic_open_door_success);
        }
        highlightCloseSwitch();
        // Restores the normal close icon one second later through message 2.
        uiHandler.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * 关门失败
     */

    public void showCloseDoorFailed(String errorCode, String error) {
        LogUtils.error("", "showCloseDoorFailed: =============关门失败code:" + errorCode + ",error:" + error);
        if (!isDialogShowing()) {
            LogUtils.error("DoorDialog", "showCloseDoorFailed: ==========================>已经关闭");
            return;
        }
        if (lbClose != null) {
            lbClose.resetForeground(R.drawable.ic_lock_close);
        }

        // A code of 9000 or an empty code sends the close down the Bluetooth path if Bluetooth is
        // on, or flips to the Bluetooth panel so the user can start it; any other code shows the
        // server's error text.
        if ("".equals(errorCode) || "9000".equals(errorCode)) {
            if (BluetoothUtils.isBluetoothEnabled(TankerApp.getApplication())) {
                handleBleAction();
            } else {
                startSwitchAnimation();
            }
        } else {
            showCloseErrorTip(error);
        }
    }

    /**
     * 显示关门失败提示
     */
    private void showCloseFailed() {
        showCloseErrorTip("");
    }

    /**
     * Sets the failure icon and the error text only while the close button exists, but always
     * schedules the icon reset, so the failure icon is visible for about one second.
     */
    private void showCloseErrorTip(String error) {
        // 如果切换按钮还在当前页面，更新switch状态
        if (lbClose != null) {
            lbClose.resetForeground(R.drawable.ic_open_door_failed);

            if (tvErrorTip != null && tvErrorTip.getVisibility() != View.VISIBLE) {
                tvErrorTip.setVisibility(View.VISIBLE);
                tvErrorTip.setText(error);
            } else if (tvErrorTip != null) {
                tvErrorTip.setText(error);
            }
        }

        uiHandler.sendEmptyMessageDelayed(2, 1000);
    }


    /**
     * 开门成功
     */
    public void showOpenDoorSuccess() {
        if (!isDialogShowing()) {
            LogUtils.error("DoorDialog", "showOpenDoorSuccess: ==========================>已经关闭");
            return;
        }

        updateOpenSuccessUi();
    }

    /**
     * 开门成功Ui
     */
    private void updateOpenSuccessUi() {
        // Mirrors updateCloseSuccessUi for the open button; isAdded() keeps the icon change from
        // running on a detached fragment.
        if (tvErrorTip != null && tvErrorTip.getVisibility() == View.VISIBLE) {
            tvErrorTip.setVisibility(View.INVISIBLE);
        }
        if (lbOpen != null && isAdded()) {
            lbOpen.resetForeground(R.drawable.ic_open_door_success);
        }
        highlightOpenSwitch();
        uiHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 开门请求结果
     */
    public void onOpenDoorResult(String errorCode, String error) {
        if (!isDialogShowing()) {
            return;
        }
        // Same routing as showCloseDoorFailed: 9000 or an empty code falls back to Bluetooth or
        // the Bluetooth panel, and any other code shows the error text through showOpenFailedTip.
        if ("9000".equals(errorCode) || "".equals(errorCode)) {
            if (lbOpen != null) {
                lbOpen.resetForeground(R.drawable.ic_lock_open);
            }
            if (BluetoothUtils.isBluetoothEnabled(TankerApp.getApplication())) {
                handleBleAction();
            } else {
                startSwitchAnimation();
            }
        } else {
            showOpenFailedTip(error);
        }
    }

    /**
     * 显示开门失败提示
     */
    private void showOpenFailedTip(String error) {
        // The tip text is set whether or not the tip was already visible; message 1 resets the
        // open icon after 1000 ms.
        if (lbOpen != null && isAdded()) {
            lbOpen.resetForeground(R.drawable.ic_open_door_failed);
        }

        if (tvErrorTip.getVisibility() != View.VISIBLE) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(error);
        } else {
            tvErrorTip.setText(error);
        }

        uiHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 高亮显示开锁开关
     */
    private void highlightOpenSwitch() {
        // A null label field means the views are no longer bound, so the labels are looked up
        // again from the saved root; with no root the call does nothing.
        if (tvSwitch == null) {
            if (rootView3 == null) return;
            tvSwitch = (TextView) rootView3.findViewById(R.id.tv_switch);
            tvOpen = (TextView) rootView3.findViewById(R.id.tv_open);
            tvClose = (TextView) rootView3.findViewById(R.id.tv_close);

        }
        tvSwitch.setText("");
        // Gives the open label the accent color and greys the close label; highlightCloseSwitch
        // does the reverse with a red-toned color.
        tvOpen.setTextColor(0xFF3CBDA3);
        tvClose.setTextColor(0xFFC7C7C7);
    }

    /**
     * 高亮显示关锁开关
     */
    private void highlightCloseSwitch() {
        if (tvSwitch == null) {
            if (rootView3 == null) return;
            tvSwitch = (TextView) rootView3.findViewById(R.id.tv_switch);
            tvOpen = (TextView) rootView3.findViewById(R.id.tv_open);
            tvClose = (TextView) rootView3.findViewById(R.id.tv_close);
        }
        tvSwitch.setText("");
        tvClose.setTextColor(0xFFFF5A5E);
        tvOpen.setTextColor(0xFFC7C7C7);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears pending work from all three handlers so delayed icon resets, the 16 s channel
        // openings and Bluetooth messages cannot touch views that no longer exist, then releases
        // both Bluetooth connections.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (bleHandler != null) {
            bleHandler.removeCallbacksAndMessages(null);
        }
        if (bleControl != null) {
            bleControl.release();
        }
        if (fzkHelper != null) {
            fzkHelper.disconnect();
        }
    }

    /**
     * Uses the main looper so BleConnection status messages can update views directly; the usual
     * flow is scan, connect (2), request authentication (14, command 17), authentication success
     * (5), send the mode's command, then success (8 or 9) or failure (7 or 10).
     */
    private Handler bleHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean isHandleMessage = true;
            switch (msg.what) {
                case 3:
                    // 连接失败
                    LogUtils.error("", "handleMessage:==========================\u6874之科ble==========>连接失败");
                    // Marks the link as down so the next sendBleCommand reconnects instead of
                    // sending.
                    bleState = 3;
                    if (mode == 1) {
                        // A pending flag set by an earlier success suppresses the failure tip for
                        // the disconnect that follows it; the flag is then cleared, so a later
                        // connection failure is reported.
                        if (!closePending) {
                            showCloseFailed();
                        }
                        closePending = false;
                    } else if (mode == 2) {
                        if (!openPending) {
                            if (isAdded()) {
                                showOpenFailedTip(getString(R.string.middle_open_door_failed_tip));
                            } else {
                                showOpenFailedTip("开门失败再次尝试");
                            }
                        }
                        openPending = false;
                    }
                    break;
                case 2:
                    // 连接成功
                    LogUtils.error("", "handleMessage:==========================\u6874之科ble==========>设备连接成功");
                    bleState = 1;
                    break;
                case 5:
                    // 鉴权成功
                    LogUtils.error("", "handleMessage:==========================\u6874之科ble==========>鉴权成功");
                    // Authentication is done, so the command for the current mode is sent: 20
                    // closes and 19 opens.
                    if (mode == 1) {
                        fzkHelper.sendCommand((byte) 20, "");
                    } else if (mode == 2) {
                        fzkHelper.sendCommand((byte) 19, "");
                    }
                    break;
                case 6:
                    // 鉴权失败
                    LogUtils.error("", "handleMessage:==========================\u6874之科ble==========>鉴权失败");
                    // 鉴权失败，提示用户错误
                    if (mode == 1) {
                        closePending = false;
                        showCloseFailed();
                    } else if (mode == 2) {
                        openPending = false;
                        showOpenFailedTip("开门失败再次尝试");
                    }
                    break;
                case 8:
                    // 开门成功
                    openPending = true;
                    updateOpenSuccessUi();
                    // Action 1 is stored as an open and 2 as a close, matching the values passed
                    // to UploadBleInfoService.
                    saveUseCarRecord(orderNo, 1);
                    UploadBleInfoService.start(TankerApp.getApplication(), orderNo, 1);
                    break;
                case 7:
                    // 开门失败
                    closePending = false;
                    showOpenFailedTip(getString(R.string.middle_open_door_failed_tip));
                    break;
                case 9:
                    // 关门成功
                    closePending = true;
                    updateCloseSuccessUi();
                    saveUseCarRecord(orderNo, 2);
                    UploadBleInfoService.start(TankerApp.getApplication(), orderNo, 2);
                    break;
                case 10:
                    // 关门失败
                    closePending = false;
                    showCloseFailed();
                    break;
                case 14:
                    // 发起鉴权
                    if (bluetoothInfo != null && fzkHelper != null) {
                        LogUtils.error("", "handleMessage: ===========================>发起鉴权");
                        // Sends command 17 with the device's value from BluetoothInfo; the reply
                        // arrives as message 5 or 6.
                        fzkHelper.sendCommand((byte) 17, bluetoothInfo.getBluetoothANAAA());
                    }
                    break;
                default:
                    // Unknown codes return false so the Handler treats the message as not handled.
                    isHandleMessage = false;
                    break;
            }
            return isHandleMessage;
        }
    });
    /**
     * Runs the 16 s follow-up steps of the type 1 sequences; onDestroyView clears it.
     */
    private WeakHandler delayHandler = new WeakHandler();
    /**
     * Both flags are reset before each type 1 attempt; a -2 failure is shown only while altTried
     * is false or altFailed is true.
     */
    private boolean altTried = false;
    private boolean altFailed = false;
    /**
     * Set by a type 2 open success and cleared after the next connection failure or any failure
     * report; while set, bleHandler does not show the open failure tip when the link drops.
     */
    private boolean openPending = false;
    /**
     * Same rule as openPending, for the close operation.
     */
    private boolean closePending = false;
    // 1:已连接  3:未连接
    private int bleState = 3;

    /**
     * 蓝牙状态变化回调
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBLEEvent(BleResponseEvent event) {
        // A null event is treated as a failure of the current operation; any mode other than 1 is
        // reported as an open failure.
        if (event == null) {
            if (mode == 1) {
                //关锁
                showCloseFailed();
            } else {
                showOpenFailedTip("开门失败再次尝试");
            }
            return;
        }
        LogUtils.error("", "response : " + event.isSuccess() + ", " + event.getMessage() + ", " + event.getCode());
        if (event.isSuccess()) {
            // 操作成功
            if (actionType == 1) {
                saveUseCarRecord(orderNo, 1);
                updateOpenSuccessUi();
                UploadBleInfoService.start(TankerApp.getApplication(), orderNo, 1);
            } else if (actionType == 2) {
                if (delayHandler == null) {
                    delayHandler = new WeakHandler();
                }
                // After a 16000 ms delay the indicate channel is opened as actionType 5, whose
                // success event completes the close; onDestroyView removes this task if the dialog
                // goes first.
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        actionType = 5;
                        bleControl = BleConnectionManager.openIndicateChannel(getActivity(),
                                bleControl, true, "2.0",
                                bluetoothInfo.getMacAddress(), bluetoothInfo.getPinCode(), bluetoothInfo.getSecurityCode());
                    }
                }, 16 * 1000);
            } else if (actionType == 4) {
                if (delayHandler == null) {
                    delayHandler = new WeakHandler();
                }
                // After a 16000 ms delay the read channel is opened as actionType 1, whose success
                // event completes the open.
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        actionType = 1;
                        bleControl = BleConnectionManager.openReadChannel(getActivity(),
                                bleControl, true, "2.0", bluetoothInfo.getMacAddress(),
                                bluetoothInfo.getPinCode(), bluetoothInfo.getSecurityCode());
                    }
                }, 16 * 1000);
            } else if (actionType == 5) {
                saveUseCarRecord(orderNo, 2);
                updateCloseSuccessUi();
                UploadBleInfoService.start(TankerApp.getApplication(), orderNo, 2);
            }
        } else {
            // 操作失败
            if (mode == 1) {
                if (tvErrorTip != null) {
                    tvErrorTip.setVisibility(View.VISIBLE);
                    // Shows the raw success flag, code and message in the tip; the code branches
                    // below may then replace it with a failure tip.
                    tvErrorTip.setText(event.isSuccess() + "," + event.getCode() + "," + event.getMessage());
                }
            } else if (mode == 2) {
                if (tvErrorTip != null) {
                    tvErrorTip.setVisibility(View.VISIBLE);
                    tvErrorTip.setText(event.isSuccess() + "," + event.getCode() + "," + event.getMessage());
                }
            }


            // Codes -3 and -4 leave only the raw tip; -5 and -100 stop and release the controller
            // only while the mode's button is enabled, and do nothing else otherwise.
            if (event.getCode() == -3 || event.getCode() == -4) {
                // 无提示
            } else if (event.getCode() == -2) {
                if (!altTried || altFailed) {
                    if (mode == 1) {
                        showCloseFailed();
                    } else {
                        showOpenFailedTip("开门失败再次尝试");
                    }
                }
            } else if (event.getCode() == -5) {
                if (mode == 1 && lbClose != null && lbClose.isEnabled()) {
                    // 关锁
                    bleControl.stop();
                    bleControl.close();
                    bleControl.release();
                    lbClose.setImageResource(R.drawable.ic_lock_close);
                    showCloseFailed();
                } else if (mode == 2 && lbOpen != null && lbOpen.isEnabled()) {
                    // 开锁
                    bleControl.stop();
                    bleControl.close();
                    bleControl.release();
                    lbOpen.setImageResource(R.drawable.ic_lock_open);
                    showOpenFailedTip("开门失败再次尝试");
                }
            } else if (event.getCode() == -100) {
                if (mode == 1 && lbClose != null && lbClose.isEnabled()) {
                    // 关锁
                    bleControl.stop();
                    bleControl.close();
                    bleControl.release();
                    lbClose.setImageResource(R.drawable.ic_lock_close);
                    showCloseFailed();
                } else if (mode == 2 && lbOpen != null && lbOpen.isEnabled()) {
                    // 开锁
                    bleControl.stop();
                    bleControl.close();
                    bleControl.release();
                    lbOpen.setImageResource(R.drawable.ic_lock_open);
                    showOpenFailedTip("开门失败再次尝试");
                }
            } else {
                if (mode == 1) {
                    showCloseFailed();
                } else {
                    showOpenFailedTip("开门失败再次尝试");
                }
            }
        }

    }

    /**
     * 蓝牙开门指令
     */

    @Override
    public void onEventMainThread(EventBusBean eventBusBean) {
        super.onEventMainThread(eventBusBean);
        if ("USER_HANDLE_OPEN_BLE".equals(eventBusBean.getId())) {
            // When the user agrees to turn Bluetooth on, the panel flips and the pending operation
            // continues; for type 2 the command is resent here, and type 1 gets no new call from
            // this branch.
            if (EventBusBean.USER_OPEN_BLE == eventBusBean.getiValue()) {
                startSwitchAnimation();
                if (mode == 1 && lbClose != null) {
                    //展示loading
                    lbClose.startLoading();
                    if (bluetoothInfo != null
                            && bluetoothInfo.getType() == 2) {
                        sendBleCommand(20);
                    }
                } else if (mode == 2 && lbOpen != null) {
                    if (bluetoothInfo != null
                            && bluetoothInfo.getType() == 2) {
                        sendBleCommand(19);
                    }
                    lbOpen.startLoading();
                }
            } else if (EventBusBean.USER_REJECT_OPEN_BLE == eventBusBean.getiValue()) {
                if (bleControl != null) {
                    // A refusal is passed to the type 1 controller so it stops waiting for
                    // Bluetooth to be enabled.
                    bleControl.setBluetoothEnable(BLUETOOTH_ENABLE.UNABLE);
                }
            }
        }
    }

    //尝试开启3d动画
    private void startSwitchAnimation() {
        // Example: if dp2px returns 534 for 267 dp, the depth is 434 px.
        travelDistance = DensityUtils.dp2px(TankerApp.getApplication(), 267.0F) - 100;
        centerX = container.getWidth() / 2;
        centerY = container.getHeight() / 2;
        // Both animations are built once, on the first call, with the center and depth from that
        // call; only the second half of each flip reads the fields again.
        if (bleToDoorAnim == null) {
            createBleToDoorAnim();
            createDoorToBleAnim();
        }

        // A call made while either flip is running is ignored and does not toggle expanded, so
        // quick repeats cannot queue two flips.
        if ((!bleToDoorAnim.hasStarted() || bleToDoorAnim.hasEnded()) &&
                (!doorToBleAnim.hasStarted() || doorToBleAnim.hasEnded())) {
            if (expanded) {
                container.startAnimation(bleToDoorAnim);
            } else {
                container.startAnimation(doorToBleAnim);
            }
            expanded = !expanded;
        }
    }


    private void createBleToDoorAnim() {
        // First half of the flip back to the door panel: 360 to 270 degrees over 300 ms; when it
        // ends, the panels swap and a 300 ms rotation from 90 to 0 degrees finishes the flip.
        bleToDoorAnim = new Rotate3dAnimation(360f, 270f, centerX,
                centerY, travelDistance, true);
        bleToDoorAnim.setDuration(300);
        bleToDoorAnim.setFillAfter(true);
        bleToDoorAnim.setInterpolator(new AccelerateInterpolator());

        bleToDoorAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                llyout_ble_root.setVisibility(View.GONE);
                llyout_door_root.setVisibility(View.VISIBLE);
                Rotate3dAnimation rotateAnim = new Rotate3dAnimation(90f, 0f,
                        centerX, centerY, travelDistance, false);
                rotateAnim.setDuration(300);
                rotateAnim.setFillAfter(true);
                rotateAnim.setInterpolator(new DecelerateInterpolator());
                container.startAnimation(rotateAnim);
            }
        });
    }

    private void createDoorToBleAnim() {
        // First half of the flip to the Bluetooth panel, with the same timing; its end listener
        // shows the Bluetooth panel and hides the door panel before the second rotation.
        doorToBleAnim = new Rotate3dAnimation(360f, 270f, centerX, centerY,
                travelDistance, true);
        doorToBleAnim.setDuration(300);
        doorToBleAnim.setFillAfter(true);
        doorToBleAnim.setInterpolator(new AccelerateInterpolator());

        doorToBleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llyout_ble_root.setVisibility(View.VISIBLE);
                // Sets the Bluetooth panel title according to the operation in progress, open (2)
                // or close (1).
                if (mode == 2) {
                    tvBleTitle.setText("");
                } else if (mode == 1) {
                    tvBleTitle.setText("");
                }

                llyout_door_root.setVisibility(View.GONE);

                Rotate3dAnimation rotateAnim = new Rotate3dAnimation(90f, 0f, centerX,
                        centerY, travelDistance, false);
                rotateAnim.setDuration(300);
                rotateAnim.setFillAfter(true);
                rotateAnim.setInterpolator(new DecelerateInterpolator());
                container.startAnimation(rotateAnim);
            }
        });
    }

    /**
     * Adds a timestamped entry (1 for open, 2 for close) to the record in preferences under
     * BLE_USE_CAR_INFO, creating the record with one entry if none is stored.
     */
    private void saveUseCarRecord(String orderNo, int actionType) {
        BleTimeInfo bleTimeInfo = new BleTimeInfo(actionType, DateUtils.getCompactDateTime());
        BleUseCarInfo bleUseCarInfo = (BleUseCarInfo) PrefsStore.get(TankerApp.getApplication(),
                "BLE_USE_CAR_INFO", null);
        if (bleUseCarInfo == null) {
            List<BleTimeInfo> list = new ArrayList<>();
            list.add(bleTimeInfo);
            bleUseCarInfo = new BleUseCarInfo(orderNo, list);
            PrefsStore.put(TankerApp.getApplication(), "BLE_USE_CAR_INFO", bleUseCarInfo);
        } else {
            // An existing list is extended and saved again under the current order number, so
            // entries already in the list are kept whatever order they were saved under.
            List<BleTimeInfo> operateList = bleUseCarInfo.getOperateList();
            operateList.add(bleTimeInfo);
            PrefsStore.put(TankerApp.getApplication(), "BLE_USE_CAR_INFO", new BleUseCarInfo(orderNo, operateList));
        }
    }
}
