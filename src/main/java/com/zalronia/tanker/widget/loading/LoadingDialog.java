/*
 * A modal loading dialog that shows only a colour-animated indicator. show() goes through
 * showLoading with the default colour, and dismiss() stops the animation after the window closes.
 */
package com.zalronia.tanker.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.zalronia.tanker.R;
import com.zalronia.tanker.widget.loading.indicators.AVLoadingIndicatorView;
import com.zalronia.tanker.widget.loading.indicators.ColorIndicator;

public class LoadingDialog extends Dialog {
    private AVLoadingIndicatorView indicatorView;
    private ColorIndicator indicator;
    /**
     * Used whenever showLoading receives 0.
     */
    private int defaultColor = Color.parseColor("#C7C7CC");

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The layout is set in the constructor so that the indicator view can be found at once.
        setContentView(R.layout.loading_dialog);
        indicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        indicator = new ColorIndicator();
        indicatorView.setIndicator(indicator);
    }


    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.tanker_loading_dialog);
    }

    @Override
    public void show() {
        // 0 selects the default colour.
        showLoading(0);
    }

    public void showLoading(int color) {
        // 0 stands for the default, so a fully transparent colour cannot be chosen.
        if (color == 0) {
            indicator.setColor(defaultColor);
        } else {
            indicator.setColor(color);
        }
        indicatorView.startAnimation();
        // Set on every show, so only dismiss can close the dialog.
        setCancelable(false);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the indicator once the dialog is gone.
        indicatorView.stopAnimation();
    }

    /**
     * The lifecycle overrides only hand off to the superclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
