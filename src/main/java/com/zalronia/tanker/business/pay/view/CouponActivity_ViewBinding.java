/*
 * Connects CouponActivity's annotated view fields and its onClick handler to the views under a
 * given layout root. The constructor looks up each required view by id, casts it to the field's
 * type and stores it on the target. The three clickable views also get a listener that forwards to
 * target.onClick, and each is kept in a field of this class. unbind may run only once: it clears
 * the target's fields, removes the three listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.zalronia.tanker.business.pay.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back-arrow view, so that unbind can remove its listener.
   */
  private View view2131689706;

  private View view2131689736;

  private View view2131689737;

  @UiThread
  public CouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
    target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    view2131689706 = view;
    // ButterKnife's DebouncingOnClickListener already drops clicks that arrive too quickly, and
    // CouponActivity.onClick adds its own fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llyout_no_use_coupon, "field 'rlyoutNoUseCoupon' and method 'onClick'");
    target.rlyoutNoUseCoupon = Utils.castView(view, R.id.llyout_no_use_coupon, "field 'rlyoutNoUseCoupon'", RelativeLayout.class);
    view2131689736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llyoutCoupon = Utils.findRequiredViewAsType(source, R.id.llyout_coupon, "field 'llyoutCoupon'", LinearLayout.class);
    target.rlyoutEmpty = Utils.findRequiredViewAsType(source, R.id.rlyout_empty, "field 'rlyoutEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_no_use_coupon, "field 'rbNoSelected' and method 'onClick'");
    target.rbNoSelected = Utils.castView(view, R.id.rb_no_use_coupon, "field 'rbNoSelected'", RadioButton.class);
    view2131689737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUpArrow = null;
    target.tvTitle = null;
    target.rvCoupon = null;
    target.rlyoutNoUseCoupon = null;
    target.llyoutCoupon = null;
    target.rlyoutEmpty = null;
    target.rbNoSelected = null;

    // The listeners are cleared before the view references are nulled, so the views no longer
    // reach the target through their anonymous listeners.
    view2131689706.setOnClickListener(null);
    view2131689706 = null;
    view2131689736.setOnClickListener(null);
    view2131689736 = null;
    view2131689737.setOnClickListener(null);
    view2131689737 = null;

    this.target = null;
  }
}
