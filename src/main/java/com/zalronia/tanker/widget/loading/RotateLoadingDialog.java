/*
 * A modal loading dialog whose whole window content is turned 90 degrees each time it is shown.
 * The show listener, registered when the dialog is created, finds the window's content view. It
 * then makes the content square, as wide as the root layout's measured width, and shifts it
 * sideways so the rotated content lines up with the root. Showing and dismissing work as in the
 * other loading dialogs.
 */
package com.zalronia.tanker.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.widget.loading.indicators.AVLoadingIndicatorView;
import com.zalronia.tanker.widget.loading.indicators.ColorIndicator;

public class RotateLoadingDialog extends Dialog {
    private static final int DEFAULT_COLOR = Color.parseColor("#C7C7CC");
    private AVLoadingIndicatorView indicatorView;
    private ColorIndicator indicator;
    private RelativeLayout rootLayout; //控件会跟根据根布局的尺寸自适应
    private TextView tipsView;
    /**
     * Null until the first onShow. rotateContent does nothing while it is null.
     */
    private View contentView;

    public RotateLoadingDialog(@NonNull Context context) {
        this(context, R.style.tanker_loading_dialog);
    }

    public RotateLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_rotate_90_loading);
        rootLayout = (RelativeLayout) findViewById(R.id.itemLayout);
        indicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        indicator = new ColorIndicator();
        indicatorView.setIndicator(indicator);
        tipsView = (TextView) findViewById(R.id.tv_loading_tips);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dialog keeps a single show listener, so this replaces any listener set before the dialog
        // was created.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Window window = getWindow();
                if (window != null) {
                    contentView = window.findViewById(android.R.id.content);
                    // Runs on every show, when the root layout has been measured.
                    rotateContent(90);
                }
            }
        });
    }

    @Override
    public void show() {
        // 0 and an empty string select the default colour and the default tip text.
        showLoading(0, "");
    }

    public void showLoading(int color, String tips) {
        // 0 stands for the default colour.
        if (color == 0) {
            indicator.setColor(DEFAULT_COLOR);
        } else {
            indicator.setColor(color);
        }
        // A null or empty tip shows the fixed default text.
        if (tips != null && !"".equals(tips)) {
            tipsView.setText(tips);
        } else {
            tipsView.setText("提交中");
        }
        indicatorView.startAnimation();
        // Only dismiss can close the dialog.
        setCancelable(false);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the indicator after the window is gone.
        indicatorView.stopAnimation();
    }

    private void rotateContent(int value) {
        if (contentView != null) {
            // The layout params are changed in place and applied again below.
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.width = rootLayout.getMeasuredWidth();
            // Both sides take the root's measured width, so the content becomes a square.
            params.height = rootLayout.getMeasuredWidth();
            contentView.setLayoutParams(params);

            //计算偏移量
            int dY = (rootLayout.getMeasuredHeight() - rootLayout.getMeasuredWidth()) / 2;
            // Example: a root 300 wide and 500 tall gives dY = 100, so the 300×300 content is
            // turned 90° about its centre and moved 100 px to the right. A duration of 0 applies
            // the change at once.
            contentView.animate().rotation(value).translationX(dY).translationY(0).setDuration(0);
        }
    }
}
