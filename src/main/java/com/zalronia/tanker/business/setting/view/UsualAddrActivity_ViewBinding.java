/*
 * Binds the seven views of a UsualAddrActivity by resource id and clears them again on unbind.
 * Each lookup throws if the id is missing or the view has another type, and the message names the
 * field. unbind() sets every bound field and the kept target to null, so the activity's view
 * fields are null afterwards, and a second unbind() throws IllegalStateException.
 */
package com.zalronia.tanker.business.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class UsualAddrActivity_ViewBinding<T extends UsualAddrActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UsualAddrActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    target.tvRightAction = Utils.findRequiredViewAsType(source, R.id.tv_right_action, "field 'tvRightAction'", TextView.class);
    target.tvTitleOrTip = Utils.findRequiredViewAsType(source, R.id.tv_title_or_tip, "field 'tvTitleOrTip'", TextView.class);
    target.tvAddrHome = Utils.findRequiredViewAsType(source, R.id.tv_addr_home, "field 'tvAddrHome'", TextView.class);
    target.tvAddrCompany = Utils.findRequiredViewAsType(source, R.id.tv_addr_company, "field 'tvAddrCompany'", TextView.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.llyoutNoNetWork = Utils.findRequiredViewAsType(source, R.id.llyout_no_net_work, "field 'llyoutNoNetWork'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUpArrow = null;
    target.tvRightAction = null;
    target.tvTitleOrTip = null;
    target.tvAddrHome = null;
    target.tvAddrCompany = null;
    target.tvReload = null;
    target.llyoutNoNetWork = null;

    // Clearing the target is what the double-unbind check above tests for.
    this.target = null;
  }
}
