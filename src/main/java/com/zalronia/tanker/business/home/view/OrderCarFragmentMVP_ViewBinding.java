/*
 * Binds the views of an order-car layout to fields of an OrderCarFragmentMVP and routes clicks on
 * six of them to that fragment's onClick. The constructor looks up each view by id under the given
 * root, casts it to the field's type and stores it on the target. It also keeps the six clickable
 * views here so their listeners can be removed later. unbind reverses this: it nulls every target
 * field, detaches the listeners and drops the target, and a second call throws.
 */
package com.zalronia.tanker.business.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;
import com.zalronia.tanker.widget.loading.indicators.AVLoadingIndicatorView;

public class OrderCarFragmentMVP_ViewBinding<T extends OrderCarFragmentMVP> implements Unbinder {
  /**
   * Set by the constructor and non-null until unbind; unbind checks for null here to tell that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * The six clickable views are kept in their own fields because unbind nulls the matching target
   * fields first and still needs the views to remove their listeners.
   */
  private View viewCarClose;

  private View viewOrderCar;

  private View viewCalculate;

  private View viewPriceDetail;

  private View viewAgreeProtocol;

  private View viewRedPriceDetail;

  @UiThread
  public OrderCarFragmentMVP_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llyoutNormal = Utils.findRequiredViewAsType(source, R.id.llyout_normal, "field 'llyoutNormal'", LinearLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.aiv_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.tvCarCount = Utils.findRequiredViewAsType(source, R.id.tv_car_count, "field 'tvCarCount'", TextView.class);
    // Clickable views are fetched as a plain View and cast afterwards, so one reference can be
    // assigned to the target and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_car_close, "field 'ivCarClose' and method 'onClick'");
    target.ivCarClose = Utils.castView(view, R.id.iv_car_close, "field 'ivCarClose'", ImageView.class);
    viewCarClose = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has handled the first. All six listeners forward to the single target.onClick, which has to
    // tell the views apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCarId = Utils.findRequiredViewAsType(source, R.id.tv_car_id, "field 'tvCarId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_car, "field 'tvOrderCar' and method 'onClick'");
    target.tvOrderCar = Utils.castView(view, R.id.tv_order_car, "field 'tvOrderCar'", TextView.class);
    viewOrderCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calculate, "field 'ivCalculate' and method 'onClick'");
    target.ivCalculate = Utils.castView(view, R.id.iv_calculate, "field 'ivCalculate'", ImageView.class);
    viewCalculate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llyoutInsurance = Utils.findRequiredViewAsType(source, R.id.llyout_insurance, "field 'llyoutInsurance'", LinearLayout.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.vpCarBanner = Utils.findRequiredViewAsType(source, R.id.vp_car_banner, "field 'vpCarBanner'", ViewPager.class);
    target.tvCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'tvCarPrice'", TextView.class);
    target.tvCarKmPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_km_price, "field 'tvCarKmPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_price_detail, "field 'ivPriceDetail' and method 'onClick'");
    target.ivPriceDetail = Utils.castView(view, R.id.iv_price_detail, "field 'ivPriceDetail'", ImageView.class);
    viewPriceDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvPreferential = Utils.findRequiredViewAsType(source, R.id.tv_preferential, "field 'tvPreferential'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_agree_protocol, "field 'cbAgreeProtocol' and method 'onClick'");
    // castView checks for ImageView, so the layout must declare this id as an ImageView or a
    // subclass of it.
    target.cbAgreeProtocol = Utils.castView(view, R.id.cb_agree_protocol, "field 'cbAgreeProtocol'", ImageView.class);
    viewAgreeProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvInsurancePrice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_price, "field 'tvInsurancePrice'", TextView.class);
    target.tvRedCarType = Utils.findRequiredViewAsType(source, R.id.tv_red_car_type, "field 'tvRedCarType'", TextView.class);
    target.ivRedCar = Utils.findRequiredViewAsType(source, R.id.iv_red_car, "field 'ivRedCar'", ImageView.class);
    target.tvRedCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_red_car_price, "field 'tvRedCarPrice'", TextView.class);
    target.tvRedCarKmPrice = Utils.findRequiredViewAsType(source, R.id.tv_red_car_km_price, "field 'tvRedCarKmPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_red_price_detail, "field 'ivRedPriceDetail' and method 'onClick'");
    target.ivRedPriceDetail = Utils.castView(view, R.id.iv_red_price_detail, "field 'ivRedPriceDetail'", ImageView.class);
    viewRedPriceDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvRedPreferential = Utils.findRequiredViewAsType(source, R.id.tv_red_preferential, "field 'tvRedPreferential'", TextView.class);
    target.tvRedCarCoupon = Utils.findRequiredViewAsType(source, R.id.tv_red_car_coupon, "field 'tvRedCarCoupon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind ends here with an exception rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llyoutNormal = null;
    target.avLoadingIndicatorView = null;
    target.tvCarCount = null;
    target.ivCarClose = null;
    target.tvCarId = null;
    target.tvOrderCar = null;
    target.ivCalculate = null;
    target.llyoutInsurance = null;
    target.tvCarType = null;
    target.vpCarBanner = null;
    target.tvCarPrice = null;
    target.tvCarKmPrice = null;
    target.ivPriceDetail = null;
    target.tvPreferential = null;
    target.cbAgreeProtocol = null;
    target.tvInsurancePrice = null;
    target.tvRedCarType = null;
    target.ivRedCar = null;
    target.tvRedCarPrice = null;
    target.tvRedCarKmPrice = null;
    target.ivRedPriceDetail = null;
    target.tvRedPreferential = null;
    target.tvRedCarCoupon = null;

    // Removing each listener means the views no longer hold the anonymous listeners that capture
    // target, so a view that outlives the binding no longer reaches the fragment.
    viewCarClose.setOnClickListener(null);
    viewCarClose = null;
    viewOrderCar.setOnClickListener(null);
    viewOrderCar = null;
    viewCalculate.setOnClickListener(null);
    viewCalculate = null;
    viewPriceDetail.setOnClickListener(null);
    viewPriceDetail = null;
    viewAgreeProtocol.setOnClickListener(null);
    viewAgreeProtocol = null;
    viewRedPriceDetail.setOnClickListener(null);
    viewRedPriceDetail = null;

    this.target = null;
  }
}
