/*
 * Binds LoginActivity's six view fields from the inflated layout and puts debouncing click
 * listeners on the four clickable ones. Each listener calls the activity's single onClick, which
 * switches on the view id. unbind clears the fields, detaches the listeners and drops the target,
 * and it may run only once. Binding must happen on the UI thread after the layout exists, since
 * any missing id makes the lookup throw.
 */
package com.zalronia.tanker.business.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;
import com.zalronia.tanker.widget.edit.PhoneEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * References to the four clicked views, kept only so unbind can remove their listeners; the
     * other two bound views need none.
     */
    private View viewCloseNumPage;
    private View viewUserProtocol;
    private View viewPrivacy;

    private View viewNext;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A view that takes both a field and a click is looked up once as a plain View, cast to
        // the field's type, and stored for unbind.
        view = Utils.findRequiredView(source, R.id.iv_close_num_page, "field 'ivCloseNumPage' and method 'onClick'");
        target.ivCloseNumPage = Utils.castView(view, R.id.iv_close_num_page, "field 'ivCloseNumPage'", ImageView.class);
        viewCloseNumPage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A field-only view is found and cast in one call and needs no stored reference.
        target.cbAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.cb_agree_protocol, "field 'cbAgreeProtocol'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'tvUserProtocol' and method 'onClick'");
        target.tvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
        viewUserProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacyProtocol' and method 'onClick'");
        target.tvPrivacyProtocol = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacyProtocol'", TextView.class);
        viewPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'phoneEditText'", PhoneEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
        viewNext = view;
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
        // Guards against a second unbind, when target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivCloseNumPage = null;
        target.cbAgreeProtocol = null;
        target.tvUserProtocol = null;
        target.tvPrivacyProtocol = null;
        target.phoneEditText = null;
        target.btnNext = null;

        // Listeners are removed so the views stop holding the activity through the target captured
        // in their click callbacks.
        viewCloseNumPage.setOnClickListener(null);
        viewCloseNumPage = null;
        viewUserProtocol.setOnClickListener(null);
        viewUserProtocol = null;
        viewPrivacy.setOnClickListener(null);
        viewPrivacy = null;
        viewNext.setOnClickListener(null);
        viewNext = null;

        // Clearing target last makes any further unbind fail at the guard above.
        this.target = null;
    }
}
