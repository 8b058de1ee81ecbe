/*
 * Binds UpdatePhoneNumActivity's layout. Five views are looked up by id and assigned to the
 * activity's fields, and the back arrow and the commit button get debounced listeners that forward
 * to the activity's onClick. The phone field is bound as a PhoneEditText, and the activity sets
 * that field's listener itself in initData. unbind nulls all five fields, removes both listeners
 * and drops the target, after which a second call throws.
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
import com.zalronia.tanker.widget.edit.PhoneEditText;

public class UpdatePhoneNumActivity_ViewBinding<T extends UpdatePhoneNumActivity> implements Unbinder {
    /**
     * Activity that receives the views and clicks; null after unbind.
     */
    protected T target;

    /**
     * Clickable views kept so that unbind can remove their listeners.
     */
    private View viewIvUpArrow;
    private View viewTvNumCommit;

    @UiThread
    public UpdatePhoneNumActivity_ViewBinding(final T target, View source) {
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
        target.tvRightAction = Utils.findRequiredViewAsType(source, R.id.tv_right_action, "field 'tvRightAction'", TextView.class);
        target.tvTitleOrTip = Utils.findRequiredViewAsType(source, R.id.tv_title_or_tip, "field 'tvTitleOrTip'", TextView.class);
        // Throws if the view is missing or is not a PhoneEditText.
        target.cetPhoneNum = Utils.findRequiredViewAsType(source, R.id.cet_phone_num, "field 'cetPhoneNum'", PhoneEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_num_commit, "field 'tvNumCommit' and method 'onClick'");
        target.tvNumCommit = Utils.castView(view, R.id.tv_num_commit, "field 'tvNumCommit'", TextView.class);
        viewTvNumCommit = view;
        // The commit click reaches onClick, which calls presenter.sendCode with the stored number.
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
        // Guards against a second unbind, which would otherwise reach the listener views that were
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivUpArrow = null;
        target.tvRightAction = null;
        target.tvTitleOrTip = null;
        target.cetPhoneNum = null;
        target.tvNumCommit = null;

        viewIvUpArrow.setOnClickListener(null);
        viewIvUpArrow = null;
        viewTvNumCommit.setOnClickListener(null);
        viewTvNumCommit = null;

        this.target = null;
    }
}
