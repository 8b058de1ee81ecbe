/*
 * Asks for a cancel reason from a RadioGroup, maps the checked button to a reason code, and passes
 * that code to CancelListener when confirm is tapped. Confirm stays disabled until a reason is
 * checked. The negative button dismisses the dialog, while confirm leaves dismissal to the
 * listener.
 */
package com.zalronia.tanker.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalronia.tanker.R;

/**
 * 取消原因弹框
 *
 */
public class CancelReasonDialog extends BaseDialog{

    private TextView positiveButton;
    /**
     * 1 for rb_cancel_no_use, 2 for rb_cancel_no_find, 3 for rb_cancel_car_fail, 4 for
     * rb_cancel_car_dirty; it stays 0 until a choice is made.
     */
    private int cancelReason;
    private CancelListener cancelListener;

    @Override
    public int getDialogWidth() {
        return 267;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout width is ignored and the width from
        // BaseDialog.onStart applies.
        View view = inflater.inflate(R.layout.dialog_cancel_reason, null, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        RadioGroup rb_cancelReason = (RadioGroup) view.findViewById(R.id.rb_cancel_reason);
        TextView negativeButton = (TextView) view.findViewById(R.id.tv_negative);
        positiveButton = (TextView) view.findViewById(R.id.tv_positive);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Disabled until a reason is checked, so onCancel never receives the initial 0.
        positiveButton.setEnabled(false);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping confirm does not dismiss; for example, after checking rb_cancel_car_fail
                // the listener gets onCancel(v, 3) and decides whether to close the dialog.
                if (cancelListener != null){
                    cancelListener.onCancel(v, cancelReason);
                }
            }
        });

        rb_cancelReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case  R.id.rb_cancel_no_find:
                        // 0xFF187FFF is an opaque ARGB color; each case enables the button and
                        // recolors it the same way, differing only in the code.
                        positiveButton.setTextColor(0xFF187FFF);
                        positiveButton.setEnabled(true);
                        cancelReason = 2;
                        break;
                    case R.id.rb_cancel_no_use:
                        positiveButton.setEnabled(true);
                        positiveButton.setTextColor(0xFF187FFF);
                        cancelReason = 1;
                        break;
                    case R.id.rb_cancel_car_fail:
                        positiveButton.setEnabled(true);
                        positiveButton.setTextColor(0xFF187FFF);
                        cancelReason = 3;
                        break;
                    case R.id.rb_cancel_car_dirty:
                        positiveButton.setEnabled(true);
                        positiveButton.setTextColor(0xFF187FFF);
                        cancelReason = 4;
                        break;
                    default:
                        // Any other id, including -1 from a cleared group, leaves the last reason
                        // and the button state unchanged.
                        break;
                }
            }
        });
    }


    public void setOnCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {
        void onCancel(View v, int reason);
    }

}
