/*
 * Binds UpdatePhoneFailActivity's layout. The back arrow, right action, title and skip views are
 * looked up by id and stored in the activity's fields. The arrow and skip views get debounced
 * listeners that call the activity's onClick, while the right action and title are bound without
 * listeners. unbind nulls the fields, then both listeners, then the target, so it works once.
 */
package com.zalronia.tanker.business.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class UpdatePhoneFailActivity_ViewBinding<T extends UpdatePhoneFailActivity> implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are gone, and a repeat call throws.
     */
    protected T target;

    /**
     * References kept only so that unbind can detach the listeners.
     */
    private View viewIvUpArrow;
    private View viewTvSkip;

    @UiThread
    public UpdatePhoneFailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
        target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
        viewIvUpArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Throws if the id is missing or the view is not a TextView.
        target.tvRightAction = Utils.findRequiredViewAsType(source, R.id.tv_right_action, "field 'tvRightAction'", TextView.class);
        target.tvTitleOrTip = Utils.findRequiredViewAsType(source, R.id.tv_title_or_tip, "field 'tvTitleOrTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onClick'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        viewTvSkip = view;
        // Clicks within the debounce window are dropped; accepted ones reach the activity's
        // onClick.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivUpArrow = null;
        target.tvRightAction = null;
        target.tvTitleOrTip = null;
        target.tvSkip = null;

        viewIvUpArrow.setOnClickListener(null);
        viewIvUpArrow = null;
        viewTvSkip.setOnClickListener(null);
        viewTvSkip = null;

        this.target = null;
    }
}
