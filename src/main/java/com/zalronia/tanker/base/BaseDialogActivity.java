/*
 * Shows an MVP activity as a centered floating dialog. Once the window is attached it applies the
 * dialog animation, then sizes, centers, dims and sets the background of the window from the
 * subclass hooks, and finish plays the exit animation.
 */
package com.zalronia.tanker.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zalronia.tanker.R;
import com.zalronia.tanker.bean.DialogParams;

public abstract class BaseDialogActivity<P extends BasePresenter> extends BaseMvpActivity<P> {
    public abstract boolean isDimBehind();
    public int backgroundType;
    public abstract DialogParams getDialogParams();
    public abstract int getBackgroundType();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here so the value is set before onAttachedToWindow uses it in setupDialogWindow.
        backgroundType = getBackgroundType();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        overridePendingTransition(R.anim.activity_dialog_enter,
                R.anim.activity_dialog_exit);
/**
 * 设置dialog 窗口属性
 */
        setupDialogWindow();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,
                R.anim.activity_dialog_exit);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    private void setupDialogWindow() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

// 设置点击window外部,window不消失
        this.setFinishOnTouchOutside(false);
// 是否需要背后半透明
        if (isDimBehind()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        // Copying the current attributes first keeps the dim flag just added and other window
        // settings; only gravity, size, dim and alpha are then replaced.
        params.copyFrom(getWindow().getAttributes());
// 位置居中对齐
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;


        // A null getDialogParams() falls back to 267 x 217 dp; sizes from DialogParams are in dp
        // too.
        if (getDialogParams() == null) {
            params.width = dp2px(this, 267);
            params.height = dp2px(this, 217);
        } else {
            // 设置宽度
            params.width = dp2px(this, getDialogParams().getWidth());
            // 设置高度
            params.height = dp2px(this, getDialogParams().getHeight());

        }


// 设置背后灰色
        params.dimAmount = 0.6f;
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
        // Clears the default window background so only the decor drawable chosen below is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View decorView = getWindow().getDecorView();
        if (decorView != null) {

            // Only values 0 and 1 pick a drawable; any other value keeps the transparent
            // background set above.
            if (backgroundType == 0) {
                decorView.setBackgroundResource(R.drawable.dialog_activity_bg);
            } else if(backgroundType == 1){
                decorView.setBackgroundResource(R.drawable.bg_corn_withe);
            }

        }
    }

    protected static int dp2px(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 267 dp at density 1.5 gives
        // 400.5 + 0.5 = 401 px.
        return (int) (value * scale + 0.5f);
    }

}
