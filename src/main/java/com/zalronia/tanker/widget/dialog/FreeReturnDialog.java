/*
 * Return-confirmation dialog whose title and logo depend on the fragment tag: "TAG_FIXED" selects
 * the fixed-point variant, and any other tag the free variant. Both buttons forward to
 * BaseDialog's shared listeners, and neither one dismisses the dialog.
 */
package com.zalronia.tanker.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.tanker.R;

/**
 * 定点还车和随意还车dialog
 *
 */
public class FreeReturnDialog extends BaseDialog {

    @Override
    public int getDialogWidth() {
        return 267;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the width comes from BaseDialog.onStart rather than from the
        // layout root.
        View view = inflater.inflate(R.layout.dialog_free_return, null, false);
        ImageView imageLogo = (ImageView) view.findViewById(R.id.iv_image_logo);
        TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
        //根据tag设置标题和图标
        if ("TAG_FIXED".equals(getTag())){
            // getTag() returns the tag given to showDialog or show; a null or different tag takes
            // the else branch.
            mTitle.setText("定点还车");
            imageLogo.setImageResource(R.drawable.fixed_car_logo);
        }else {
            mTitle.setText("随意还车");
            imageLogo.setImageResource(R.drawable.normal_car_logo);
        }
        TextView negativeButton = (TextView) view.findViewById(R.id.tv_negative);
        TextView positiveButton = (TextView) view.findViewById(R.id.tv_positive);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners are read at click time, so ones set after the view is created
                // still take effect.
                if (negativeListener != null) {
                    negativeListener.onNegativeClick(v);
                }
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onPositiveClick(v);
                }
            }
        });
        return view;
    }
}
