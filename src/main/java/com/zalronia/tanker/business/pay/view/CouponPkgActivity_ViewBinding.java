/*
 * Connects CouponPkgActivity's three view fields to the views under a layout root, and clears them
 * again. The constructor finds each required view by id and casts it to the field's type. unbind
 * nulls the fields and the target, and throws IllegalStateException if it is called a second time.
 * No click listeners are set here; the activity wires the back arrow itself.
 */
package com.zalronia.tanker.business.pay.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class CouponPkgActivity_ViewBinding<T extends CouponPkgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CouponPkgActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvCouponPkg = Utils.findRequiredViewAsType(source, R.id.rv_coupon_pkg, "field 'rvCouponPkg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUpArrow = null;
    target.tvTitle = null;
    target.rvCouponPkg = null;

    this.target = null;
  }
}
