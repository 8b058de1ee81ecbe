/*
 * Binds the validate-code screen's views from a source view into fields of the target activity,
 * and sends clicks on the up arrow, the countdown text and the commit text to the activity's
 * onClick. The constructor must run before the activity touches those fields. unbind undoes every
 * field assignment and listener, so the views no longer reach the activity.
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
import com.zalronia.tanker.widget.edit.ClearEditText;

public class ValidateCodeActivity_ViewBinding<T extends ValidateCodeActivity> implements Unbinder {
    protected T target;

    /**
     * Only the three views that carry click listeners are kept here, so unbind can detach them;
     * views bound without a listener need no stored reference.
     */
    private View ivUpArrowView;
    private View tvCountDownView;
    private View tvValidateCodeCommitView;

    @UiThread
    public ValidateCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found under source, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
        target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
        ivUpArrowView = view;
        // The debouncing listener drops a click that arrives before the main thread re-enables
        // clicks after the previous one, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvRightAction = Utils.findRequiredViewAsType(source, R.id.tv_right_action, "field 'tvRightAction'", TextView.class);
        target.tvTitleOrTip = Utils.findRequiredViewAsType(source, R.id.tv_title_or_tip, "field 'tvTitleOrTip'", TextView.class);
        target.cetMsgCode = Utils.findRequiredViewAsType(source, R.id.cet_code, "field 'cetMsgCode'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'tvCountDown' and method 'onClick'");
        target.tvCountDown = Utils.castView(view, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        tvCountDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_validate_code_commit, "field 'tvValidateCodeCommit' and method 'onClick'");
        target.tvValidateCodeCommit = Utils.castView(view, R.id.tv_validate_code_commit, "field 'tvValidateCodeCommit'", TextView.class);
        tvValidateCodeCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivUpArrow = null;
        target.tvRightAction = null;
        target.tvTitleOrTip = null;
        target.cetMsgCode = null;
        target.tvCountDown = null;
        target.tvValidateCodeCommit = null;

        // Each anonymous listener holds the target, so it is cleared before the view reference is
        // dropped; otherwise the views would still reach the activity.
        ivUpArrowView.setOnClickListener(null);
        ivUpArrowView = null;
        tvCountDownView.setOnClickListener(null);
        tvCountDownView = null;
        tvValidateCodeCommitView.setOnClickListener(null);
        tvValidateCodeCommitView = null;

        this.target = null;
    }
}
