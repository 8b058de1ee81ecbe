/*
 * Binds ChargingRuleActivity's up arrow, title and rule grid from source, and routes up-arrow taps
 * to its onClick through ButterKnife's debouncing listener. A missing or mistyped view throws
 * IllegalStateException. unbind clears the three fields and the listener, and it throws if called
 * again.
 */
package com.zalronia.tanker.business.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class ChargingRuleActivity_ViewBinding<T extends ChargingRuleActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener after target.ivUpArrow is cleared.
     */
    private View viewUpArrow;

    @UiThread
    public ChargingRuleActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
        target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
        viewUpArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.gltRule = Utils.findRequiredViewAsType(source, R.id.glt_rule, "field 'gltRule'", GridLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.ivUpArrow = null;
        target.tvTitle = null;
        target.gltRule = null;

        viewUpArrow.setOnClickListener(null);
        viewUpArrow = null;

        // Nulling target is what makes a second unbind fail at the check above.
        this.target = null;
    }
}
