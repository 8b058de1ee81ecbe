/*
 * Starts Alipay and WeChat payments for an Activity. For Alipay, payV2 runs on a new thread, and
 * its result map is sent as a message to a Handler. The Handler maps resultStatus onto
 * PayCallback: 9000 means success, the four listed codes mean failure, and any other status
 * produces no callback. For WeChat, the payInfo query string is parsed into a PayReq and sent
 * through IWXAPI; this class does not receive or report the WeChat result. The callback field is
 * read when the message is handled, so setPayCallback must be called before a result arrives.
 */
package com.zalronia.tanker.common.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.pay.bean.AuthResult;
import com.zalronia.tanker.business.pay.bean.PayResult;
import com.zalronia.tanker.utils.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PayManager {

    public static final String TAG = PayManager.class.getSimpleName();

    /**
     * Message what codes that let the handler tell payment results apart from authorization
     * results.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Replaced on every payWechat, because registerWxApp builds a new instance for each payment.
     */
    private IWXAPI wxApi;

    private Activity activity;

    public PayManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * May be null; each dispatch branch checks it and skips the call.
     */
    private PayCallback payCallback;

    public void payAlipay(String payInfo) {
        final String orderInfo = payInfo;   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The message is handled on the thread whose Looper the handler captured when
                // PayManager was built, not on this worker thread.
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void registerWxApp(String appId) {
        wxApi = WXAPIFactory.createWXAPI(activity, appId, false);
        wxApi.registerApp(appId);
    }

    public void payWechat(String payInfo) {
        // Example: "pay?appId=wx1&sign=abc" gives appId=wx1 and sign=abc; any key that is absent
        // leaves its PayReq field null.
        Map<String, String> payInfoMap = parseQuery(payInfo);
        registerWxApp(payInfoMap.get("appId"));
        final PayReq req = new PayReq();
        req.appId = payInfoMap.get("appId");
        req.partnerId = payInfoMap.get("partnerId");
        req.prepayId = payInfoMap.get("prepayId");
        req.packageValue = "Sign=WXPay";
        req.nonceStr = payInfoMap.get("nonceStr");
        req.timeStamp = payInfoMap.get("timeStamp");
        req.sign = payInfoMap.get("sign");
        wxApi.sendReq(req);
    }

    /**
     * Takes the text after the first '?', or the whole string when there is none (indexOf returns
     * -1, so substring starts at 0). It then splits on '&' and '='. A value that contains '='
     * keeps only the part before it, a pair with no '=' throws ArrayIndexOutOfBoundsException, and
     * a repeated key keeps its last value.
     */
    private static Map<String, String> parseQuery(String url) {
        Map<String, String> map = new HashMap<>();
        int idx = url.indexOf("?");
        String query = url.substring(idx + 1);

        for (String param : query.split("&")) {
            String[] pair = param.split("=");
            map.put(pair[0], pair[1]);
        }
        return map;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            LogUtils.error(TAG, "handleMessage: =================>支付宝：" + msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    LogUtils.error(TAG, "handleMessage: ========支付结果：" + msg.obj.toString());
                    // Stays null when PayResult construction throws, in which case no callback
                    // fires.
                    PayResult payResult = null;
                    try {
                        payResult = new PayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (payResult != null) {
                        // The returned value is not used.
                        payResult.getResult();   // 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        LogUtils.error(TAG, "" + resultStatus);
                        if (TextUtils.equals(resultStatus, "9000")) {
                            LogUtils.error(TAG, "handleMessage: ========支付成功：========>");
                            if (payCallback != null) {
                                payCallback.onPaySuccess();
                            }
                        } else {
                            // Statuses other than 9000 and these four codes fall through with no
                            // callback.
                            if (TextUtils.equals(resultStatus, "4000")) {
                                if (payCallback != null) {
                                    payCallback.onPayFailure("4000", "" + payResult.getMemo());
                                }
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                if (payCallback != null) {
                                    payCallback.onPayFailure("6001", "" + payResult.getMemo());
                                }
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                if (payCallback != null) {
                                    payCallback.onPayFailure("6002", "" + payResult.getMemo());
                                }
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                if (payCallback != null) {
                                    payCallback.onPayFailure("8000", "" + payResult.getMemo());
                                }
                            }
                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // resultStatus 为“9000”且 resultCode 为“200”时授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(TankerApp.getApplication(), ""
                                + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(TankerApp.getApplication(), ""
                                + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 设置支付结果回调
     */
    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }
}
