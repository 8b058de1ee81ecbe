/*
 * Binds the seven view fields of SunMoonCouponPkgActivity to the views under a layout root, and
 * releases them in unbind. Each lookup uses findRequiredViewAsType, which fails with the quoted
 * field description if an id is missing or the view has another type. The layout must therefore
 * provide all seven ids. unbind nulls every field and the target, so a second call throws
 * IllegalStateException. No listeners are attached here; the activity sets its own click handler
 * on the back arrow.
 */
package com.zalronia.tanker.business.pay.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class SunMoonCouponPkgActivity_ViewBinding<T extends SunMoonCouponPkgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SunMoonCouponPkgActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    target.tvRightAction = Utils.findRequiredViewAsType(source, R.id.tv_right_action, "field 'tvRightAction'", TextView.class);
    target.tvTitleOrTip = Utils.findRequiredViewAsType(source, R.id.tv_title_or_tip, "field 'tvTitleOrTip'", TextView.class);
    target.tvSunCount = Utils.findRequiredViewAsType(source, R.id.tv_sun_count, "field 'tvSunCount'", TextView.class);
    target.tvMoonCount = Utils.findRequiredViewAsType(source, R.id.tv_moon_count, "field 'tvMoonCount'", TextView.class);
    target.tvTimeDiscount = Utils.findRequiredViewAsType(source, R.id.tv_time_discount, "field 'tvTimeDiscount'", TextView.class);
    target.tvDistanceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_distance_discount, "field 'tvDistanceDiscount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUpArrow = null;
    target.tvRightAction = null;
    target.tvTitleOrTip = null;
    target.tvSunCount = null;
    target.tvMoonCount = null;
    target.tvTimeDiscount = null;
    target.tvDistanceDiscount = null;

    this.target = null;
  }
}
