/*
 * Binds seven views of an ongoing-order layout to fields of an OrderingCarFragmentMVP and sends
 * clicks on four of them to that fragment's onClick. The constructor resolves each id under the
 * root view and keeps the four clickable views. unbind nulls the target fields, takes the
 * listeners off those saved views and clears the target, and a second call throws.
 */
package com.zalronia.tanker.business.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class OrderingCarFragmentMVP_ViewBinding<T extends OrderingCarFragmentMVP> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value here means the bindings
   * are gone.
   */
  protected T target;

  private View viewCancelOrder;

  private View viewOpenLight;

  private View viewSearchCarByImg;

  private View viewOpenCar;

  @UiThread
  public OrderingCarFragmentMVP_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyout_cancel_order, "field 'llyoutCancelOrder' and method 'onClick'");
    target.llyoutCancelOrder = Utils.castView(view, R.id.llyout_cancel_order, "field 'llyoutCancelOrder'", LinearLayout.class);
    viewCancelOrder = view;
    // All four listeners forward to the same onClick, which receives the clicked view and must
    // branch on its id. Debouncing drops a repeat click until the main thread has handled the
    // first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyout_open_light, "field 'llyoutOpenLight' and method 'onClick'");
    target.llyoutOpenLight = Utils.castView(view, R.id.llyout_open_light, "field 'llyoutOpenLight'", LinearLayout.class);
    viewOpenLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyout_search_car_by_img, "field 'llyoutSearchCarByImg' and method 'onClick'");
    target.llyoutSearchCarByImg = Utils.castView(view, R.id.llyout_search_car_by_img, "field 'llyoutSearchCarByImg'", LinearLayout.class);
    viewSearchCarByImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvOpenTips = Utils.findRequiredViewAsType(source, R.id.tv_open_tips, "field 'tvOpenTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_car, "field 'tvOpenCar' and method 'onClick'");
    target.tvOpenCar = Utils.castView(view, R.id.tv_open_car, "field 'tvOpenCar'", TextView.class);
    viewOpenCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCarType = null;
    target.tvCarNo = null;
    target.llyoutCancelOrder = null;
    target.llyoutOpenLight = null;
    target.llyoutSearchCarByImg = null;
    target.tvOpenTips = null;
    target.tvOpenCar = null;

    // Listener removal uses the saved view references because the target fields were just nulled.
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewOpenLight.setOnClickListener(null);
    viewOpenLight = null;
    viewSearchCarByImg.setOnClickListener(null);
    viewSearchCarByImg = null;
    viewOpenCar.setOnClickListener(null);
    viewOpenCar = null;

    this.target = null;
  }
}
