/*
 * Binds the five header and phone-number views of an UpdatePhoneNumTipActivity and releases them
 * again. The constructor looks up each view by resource id, throws if it is missing or has the
 * wrong type, and stores it on the target. unbind() sets those fields and the kept target to null,
 * so a second call throws IllegalStateException.
 */
package com.zalronia.tanker.business.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class UpdatePhoneNumTipActivity_ViewBinding<T extends UpdatePhoneNumTipActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdatePhoneNumTipActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    target.tvRightAction = Utils.findRequiredViewAsType(source, R.id.tv_right_action, "field 'tvRightAction'", TextView.class);
    target.tvTitleOrTip = Utils.findRequiredViewAsType(source, R.id.tv_title_or_tip, "field 'tvTitleOrTip'", TextView.class);
    target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
    target.tvUpdateNum = Utils.findRequiredViewAsType(source, R.id.tv_update_num, "field 'tvUpdateNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released, so this check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUpArrow = null;
    target.tvRightAction = null;
    target.tvTitleOrTip = null;
    target.tvCurrentNum = null;
    target.tvUpdateNum = null;

    this.target = null;
  }
}
