/*
 * Connects a SettingActivity to its layout. The constructor looks up each required view by ID
 * under source and stores it in the activity's matching field, and unbind sets those fields back
 * to null. No click listeners are attached here, since SettingActivity registers its own in
 * initData. unbind may run only once, and a second call throws because target has already been
 * cleared.
 */
package com.zalronia.tanker.business.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;
import com.zalronia.tanker.widget.image.CircleImageView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind, and a null value is what marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent under source or the view has the wrong type; for
    // example, tv_logout must be a LinearLayout because the field tvLogout is declared as one.
    target.ivUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    target.tvTitleOrTip = Utils.findRequiredViewAsType(source, R.id.tv_title_or_tip, "field 'tvTitleOrTip'", TextView.class);
    target.llyoutProfit = Utils.findRequiredViewAsType(source, R.id.llyout_profit, "field 'llyoutProfit'", LinearLayout.class);
    target.cirProfit = Utils.findRequiredViewAsType(source, R.id.cir_profit, "field 'cirProfit'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tv_phone_no, "field 'tvPhoneNo'", TextView.class);
    target.tvUsualAddr = Utils.findRequiredViewAsType(source, R.id.tv_usual_addr, "field 'tvUsualAddr'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", LinearLayout.class);
    target.llyoutNick = Utils.findRequiredViewAsType(source, R.id.llyout_nick, "field 'llyoutNick'", LinearLayout.class);
    target.llyoutPhone = Utils.findRequiredViewAsType(source, R.id.llyout_phone, "field 'llyoutPhone'", LinearLayout.class);
    target.llyoutAddr = Utils.findRequiredViewAsType(source, R.id.llyout_addr, "field 'llyoutAddr'", LinearLayout.class);
    target.llyoutAboutUs = Utils.findRequiredViewAsType(source, R.id.llyout_about_us, "field 'llyoutAboutUs'", LinearLayout.class);
    target.tvRightAction = Utils.findRequiredViewAsType(source, R.id.tv_right_action, "field 'tvRightAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor set, so the activity keeps no view references after
    // unbinding.
    target.ivUpArrow = null;
    target.tvTitleOrTip = null;
    target.llyoutProfit = null;
    target.cirProfit = null;
    target.tvNickName = null;
    target.tvPhoneNo = null;
    target.tvUsualAddr = null;
    target.tvLogout = null;
    target.llyoutNick = null;
    target.llyoutPhone = null;
    target.llyoutAddr = null;
    target.llyoutAboutUs = null;
    target.tvRightAction = null;

    // target is cleared last so that the null check above catches any later unbind call.
    this.target = null;
  }
}
