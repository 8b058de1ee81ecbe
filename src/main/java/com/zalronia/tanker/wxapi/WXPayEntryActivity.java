/*
 * Receives WeChat payment results. On creation and on each new intent, it passes the intent to the
 * WeChat API, which calls back onResp. Payment responses are mapped to success or failure and
 * posted through EventBusBean, and the activity then finishes.
 */
package com.zalronia.tanker.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalronia.tanker.R;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调监听
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest intent before that intent is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 支付结果
        if (resp.getType() == 5) {

            //0，支付成功
            //-1，支付错误
            //-2，支付取消
            LogUtils.error(TAG, "onPayFinish, errCode = " + resp.errCode);
            LogUtils.error(TAG, "onPayFinish, errStr = " + resp.errStr);
            // Only a user cancel maps to -2; ERR_COMM and every other code fall through to the
            // generic failure with -1.
            switch (resp.errCode) {

                case BaseResp.ErrCode.ERR_OK:
                    onPaySuccess();
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    onPayFailed(-2, "支付取消");
                    break;

                case BaseResp.ErrCode.ERR_COMM:

                default:
                    onPayFailed(-1, "支付失败");
                    break;
            }
        }
    }

    /**
     * 支付失败或取消
     */
    public void onPayFailed(int errCode, String errStr) {
        // Posts the code under the failure key and then finishes the activity.
        EventBusBean.post("WX_PAY_FAILED", errCode);
        LogUtils.error(TAG, "goFailPager: ===================》" + errStr);
        finish();
    }

    /**
     * 支付成功
     */
    public void onPaySuccess() {
        LogUtils.error(TAG, "goSuccessPage: ===================》支付成功");
        // Success carries no payload, only the event key.
        EventBusBean.post("WX_PAY_SUCCESS");
        finish();
    }

}
