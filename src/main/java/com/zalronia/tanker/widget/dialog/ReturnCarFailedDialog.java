/*
 * A BaseDialog fragment for a failed car return with two buttons whose clicks go to BaseDialog's
 * negative and positive listeners. It holds no state of its own beyond those inherited listeners.
 * show wraps the normal show call so that an IllegalStateException falls back to a state-loss
 * commit.
 */
package com.zalronia.tanker.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.utils.LogUtils;

public class ReturnCarFailedDialog extends BaseDialog {

    public static String SHOW_NEV_POS_KEY = "SHOW_NEV_POS";

    @Override
    public int getDialogWidth() {
        return 267;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_return_car_failed, null, false);
        TextView tvPositive = (TextView) view.findViewById(R.id.tv_positive);
        TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);
        view.findViewById(R.id.view_dialog_vertical_line);


        // The listeners are looked up on each click, so with no listener set a button does nothing
        // and does not dismiss the dialog.
        tvNegative.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener !=null){
                    negativeListener.onNegativeClick(v);
                }
            }
        });
        tvPositive.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener !=null){
                    positiveListener.onPositiveClick(v);
                }
            }
        });

        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Only IllegalStateException is caught. It is logged, then the fragment is added under the
        // tag if not yet added, or otherwise shown, and the transaction is committed with
        // commitAllowingStateLoss so it succeeds even after the state has been saved.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            LogUtils.error("ReturnCarFailedDialog", "show()错误信息：" + e.getLocalizedMessage());
            FragmentTransaction ft = manager.beginTransaction();
            if (!isAdded()) {
                ft.add(this, tag);
            } else {
                ft.show(this);
            }
            ft.commitAllowingStateLoss();
        }
    }
}
