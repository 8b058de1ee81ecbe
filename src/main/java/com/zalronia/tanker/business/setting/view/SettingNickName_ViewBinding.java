/*
 * Binds SettingNickName's layout. The constructor resolves the back arrow, title, nickname field
 * and save action by id into the activity's fields, and sends clicks on the arrow and the save
 * action to the activity's onClick. Clicks pass through DebouncingOnClickListener first and then
 * through the activity's own isFastClick check. unbind clears the four fields, detaches both
 * listeners and nulls the target, so a second call throws.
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

public class SettingNickName_ViewBinding<T extends SettingNickName> implements Unbinder {
    /**
     * Nulled in unbind; a null value marks the binding as already cleared.
     */
    protected T target;

    /**
     * Held only so that unbind can remove their listeners.
     */
    private View viewIvUpArrow;
    private View viewTvRightAction;

    @UiThread
    public SettingNickName_ViewBinding(final T target, View source) {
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
        target.tvTitleOrTip = Utils.findRequiredViewAsType(source, R.id.tv_title_or_tip, "field 'tvTitleOrTip'", TextView.class);
        // Typed lookup that throws if the view is missing or is not a ClearEditText.
        target.cetNickName = Utils.findRequiredViewAsType(source, R.id.cet_nick_name, "field 'cetNickName'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction' and method 'onClick'");
        target.tvRightAction = Utils.castView(view, R.id.tv_right_action, "field 'tvRightAction'", TextView.class);
        viewTvRightAction = view;
        // Same forwarding as for the arrow; onClick tells the two views apart by id.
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
        target.tvTitleOrTip = null;
        target.cetNickName = null;
        target.tvRightAction = null;

        viewIvUpArrow.setOnClickListener(null);
        viewIvUpArrow = null;
        viewTvRightAction.setOnClickListener(null);
        viewTvRightAction = null;

        this.target = null;
    }
}
