/*
 * Connects AboutUsActivity to its inflated layout. The constructor looks up four views by id,
 * assigns them to the activity's fields, and routes clicks on the back arrow and the contact row
 * to the activity's onClick through Butter Knife's DebouncingOnClickListener. unbind reverses this
 * by nulling the fields, removing both click listeners and dropping the target, so it can be
 * called only once.
 */
package com.zalronia.tanker.business.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Clickable views kept only so that unbind can detach their listeners.
     */
    private View viewLlyoutConnect;
    private View viewIvUpArrow;

    @UiThread
    public AboutUsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
        target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
        viewIvUpArrow = view;
        // Extra clicks arriving in quick succession are dropped, and each accepted click goes to
        // target.onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvTitleOrTip = Utils.findRequiredViewAsType(source, R.id.tv_title_or_tip, "field 'tvTitleOrTip'", TextView.class);
        target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llyout_connect, "field 'llyoutConnect' and method 'onClick'");
        target.llyoutConnect = Utils.castView(view, R.id.llyout_connect, "field 'llyoutConnect'", LinearLayout.class);
        viewLlyoutConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivUpArrow = null;
        target.tvTitleOrTip = null;
        target.tvCurrentVersion = null;
        target.llyoutConnect = null;

        viewIvUpArrow.setOnClickListener(null);
        viewIvUpArrow = null;
        viewLlyoutConnect.setOnClickListener(null);
        viewLlyoutConnect = null;

        this.target = null;
    }
}
