/*
 * A modal loading dialog with a colour-animated indicator and a line of tip text under it. show()
 * goes through showLoading with default arguments. dismiss() also stops the indicator animation.
 */
package com.zalronia.tanker.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.widget.loading.indicators.AVLoadingIndicatorView;
import com.zalronia.tanker.widget.loading.indicators.ColorIndicator;

public class BlackLoadingDialog extends Dialog {
    /**
     * Used whenever the caller passes a colour of 0.
     */
    private static final int DEFAULT_COLOR = Color.parseColor("#C7C7CC");
    private AVLoadingIndicatorView indicatorView;
    private ColorIndicator indicator;
    private TextView tipsView;

    public BlackLoadingDialog(@NonNull Context context) {
        this(context, R.style.tanker_loading_dialog);
    }

    public BlackLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The layout is set in the constructor so that the views can be looked up at once and used
        // before the first show.
        setContentView(R.layout.loading_black_dialog);
        indicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        indicator = new ColorIndicator();
        indicatorView.setIndicator(indicator);
        tipsView = (TextView) findViewById(R.id.tv_loading_tips);
    }

    @Override
    public void show() {
        // Passes 0 and an empty string, which selects the default colour and the default tip text.
        showLoading(0, "");
    }

    public void showLoading(int color, String tips) {
        // 0 stands for the default, so a fully transparent colour cannot be chosen.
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
        // Set on every show, so the back key never closes the dialog. The caller has to call
        // dismiss.
        setCancelable(false);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The animation is stopped after the window has been dismissed.
        indicatorView.stopAnimation();
    }
}
