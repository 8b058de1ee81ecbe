/*
 * Presents a bottom sheet with two payment options and reports the user's choice through
 * OnPayTypeSelectedListener as a pay-type code string. The constructor inflates the sheet layout
 * and wires the close icon and both option rows to onClick. checkPayType presets the radio
 * buttons. onStart runs each time the dialog is shown; it attaches a callback that snaps a dragged
 * sheet back to expanded, and it dims the background. Choosing a row checks its button, notifies
 * the listener if one is set, and dismisses the dialog.
 */
package com.zalronia.tanker.business.pay.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.zalronia.tanker.R;
import com.zalronia.tanker.utils.ViewUtils;

/**
 * @Describe 支付平台Dialog
 */

public class TKPayPlatformDialog extends BottomSheetDialog implements View.OnClickListener {

    /**
     * Kept so that onStart can reach its parent, the sheet container that carries the
     * BottomSheetBehavior.
     */
    private View contentView;
    /**
     * Assigned in onStart; the callback that reads it is registered right after the assignment.
     */
    private BottomSheetBehavior<View> bottomSheetBehavior;

    private RadioButton rbAlipay;
    private RadioButton rbWechatPay;

    private OnPayTypeSelectedListener payListener;

    /**
     * Whenever the user starts dragging, the state is forced back to expanded, so the sheet cannot
     * be dragged down to close.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };


    public TKPayPlatformDialog(@NonNull Context context) {
        super(context);
        // Inflated with a null parent and passed to setContentView, after which findViewById in
        // initViews can find its children.
        contentView = View.inflate(context, R.layout.bottom_sheet_pay_selector, null);
        setContentView(contentView);
        initViews();
    }

    private void initViews() {
        rbAlipay = (RadioButton) findViewById(R.id.rb_alipay);
        rbWechatPay = (RadioButton) findViewById(R.id.rb_wechat_pay);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.llyout_wechat).setOnClickListener(this);
        findViewById(R.id.llyout_alipay).setOnClickListener(this);
    }


    // "22" is Alipay, "7" is WeChat Pay
    public void checkPayType(String payType) {
        // Any other code, including null, leaves both buttons unchanged.
        if (rbAlipay != null && rbWechatPay != null) {
            if ("22".equals(payType)) {
                rbAlipay.setChecked(true);
                rbWechatPay.setChecked(false);
            } else if ("7".equals(payType)) {
                rbAlipay.setChecked(false);
                rbWechatPay.setChecked(true);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params
        // carry a BottomSheetBehavior. That is why the parent of contentView is used rather than
        // contentView itself.
        bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);

        Window window = getWindow();
        if (window != null){
            WindowManager.LayoutParams attributes = window.getAttributes();
            // A dimAmount of 0.6 darkens the window behind the sheet to 60 percent of full
            // dimming.
            attributes.dimAmount = 0.6f;
            window.setAttributes(attributes);
        }
    }

    public void setPayListener(OnPayTypeSelectedListener payListener) {
        this.payListener = payListener;
    }


    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped, so the listener is not notified twice.
        if (ViewUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.llyout_wechat:
                // Both buttons are set explicitly so that exactly one stays checked.
                rbAlipay.setChecked(false);
                rbWechatPay.setChecked(true);
                if (payListener != null) {
                    // The listener, if set, runs before dismiss, while the dialog is still
                    // showing.
                    payListener.onPayTypeSelected("7");
                }
                dismiss();
                break;

            case R.id.iv_close:
                // Close dismisses without calling the listener, so no choice is reported.
                dismiss();
                break;
            case R.id.llyout_alipay:
                rbAlipay.setChecked(true);
                rbWechatPay.setChecked(false);
                if (payListener != null) {
                    payListener.onPayTypeSelected("22");
                }
                dismiss();
                break;
            default:
                break;

        }
    }

    @Override
    public void onDetachedFromWindow() {

        // Dismisses the dialog whenever it is detached from its window, before the base class
        // handles the detach.
        dismiss();
        super.onDetachedFromWindow();
    }

    /**
     * Receives the code sent by onClick for the chosen row, the same codes that checkPayType
     * accepts.
     */
    public interface OnPayTypeSelectedListener {

        void onPayTypeSelected(String payType);

    }

}
