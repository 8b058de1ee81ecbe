/*
 * Base activity whose onCreate hides the title, sets up the window, plays an enter animation,
 * inflates the subclass layout, styles the status bar and registers on the default EventBus. It
 * then calls initView, binds views with ButterKnife, records itself in ActivityStack and calls
 * initData last. onDestroy undoes binding, registration and the stack entry, and finish plays the
 * matching exit animation.
 */
package com.zalronia.tanker.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalronia.tanker.R;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.common.ui.FontScaleUtil;
import com.zalronia.tanker.utils.window.WindowUtils;
import com.zalronia.tanker.utils.statusbar.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below; requesting a window feature after content is set
        // throws.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);//隐藏标题栏
        WindowUtils.setup(getWindow());
        // -1 skips the transition, 0 uses the default slide-in animation, and any other value is
        // taken as an animation resource id; finish reads getExitAnim the same way.
        if (getEnterAnim() != -1) {
            if (getEnterAnim() == 0) {
                overridePendingTransition(R.anim.act_switch_translate_right2screen, 0);
            } else {
                overridePendingTransition(getEnterAnim(), 0);
            }
        }

        setContentView(getLayoutId());
        FontScaleUtil.resetFontScale(this);
        if (isTransparentStatusBar()) {
            setTransparentStatusBar();
        }
        if (isStatusBarEnabled()) {
            StatusBarUtils.setColor(this, Color.WHITE);
        }
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView runs before ButterKnife.bind, so bound view fields are still unset inside it;
        // initData runs after both.
        initView();
        unbinder = ButterKnife.bind(this);
        ActivityStack.getInstance().add(this);
        initData(savedInstanceState);

    }

    public int getEnterAnim() {
        return 0;
    }

    public int getExitAnim() {
        return 0;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData(Bundle bundle);

    public boolean isTransparentStatusBar() {
        return false;
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Being sticky, this also receives the last posted sticky EventBusBean as soon as the activity
     * registers in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventBusBean event) {
        EventBusBean.removeStickyEvent(event);


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void finish() {
        super.finish();
        if (getExitAnim() != -1) {
            if (getExitAnim() == 0) {
                // With 0 as the enter animation, only this screen animates, using the default exit
                // slide resource.
                overridePendingTransition(0, R.anim.act_switch_translate_screen2right);
            } else {
                overridePendingTransition(0, getExitAnim());
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityStack.getInstance().remove(this);
    }


    /**
     * 设置透明状态栏
     */
    public void setTransparentStatusBar() {
        // setStatusBarColor exists only from API 21, so older devices keep their status bar
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // These flags let content lay out behind the status bar, which then shows through as
            // transparent.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void launchActivity(Class<?> activity) {
        launchActivity(activity, null);
    }

    public void launchActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, activity);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

}
