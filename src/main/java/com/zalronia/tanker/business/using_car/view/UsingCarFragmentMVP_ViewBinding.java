/*
 * Connects the bindable fields of UsingCarFragmentMVP to views found under a source view and sends
 * taps on four of them to the fragment's onClick. Each clickable view is also kept here, so unbind
 * can remove its listener. unbind clears every field it set on the fragment and then drops the
 * target. It can run once only, because a second call sees the null target and throws.
 */
package com.zalronia.tanker.business.using_car.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class UsingCarFragmentMVP_ViewBinding<T extends UsingCarFragmentMVP> implements Unbinder {
  /**
   * Null after unbind; unbind checks this to detect a second call.
   */
  protected T target;

  /**
   * This field and the next three hold the clickable views, so unbind can detach their listeners
   * after the fragment's fields are cleared.
   */
  private View llyoutTemporaryCloseView;

  private View llyoutOpenLightView;

  private View llyoutFreeReturnCarView;

  private View tvReturnCarView;

  @UiThread
  public UsingCarFragmentMVP_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id throws. The message names the field and the handler it was meant for, so a
    // layout mismatch fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.llyout_temporary_close, "field 'llyoutTemporaryClose' and method 'onClick'");
    target.llyoutTemporaryClose = Utils.castView(view, R.id.llyout_temporary_close, "field 'llyoutTemporaryClose'", LinearLayout.class);
    llyoutTemporaryCloseView = view;
    // DebouncingOnClickListener drops taps that follow too closely on an earlier one, and only
    // then does the fragment's onClick run with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyout_open_light, "field 'llyoutOpenLight' and method 'onClick'");
    target.llyoutOpenLight = Utils.castView(view, R.id.llyout_open_light, "field 'llyoutOpenLight'", LinearLayout.class);
    llyoutOpenLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyout_free_return_car, "field 'llyoutFreeReturnCar' and method 'onClick'");
    target.llyoutFreeReturnCar = Utils.castView(view, R.id.llyout_free_return_car, "field 'llyoutFreeReturnCar'", LinearLayout.class);
    llyoutFreeReturnCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step and are not kept here.
    target.tvOpenTips = Utils.findRequiredViewAsType(source, R.id.tv_open_tips, "field 'tvOpenTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_return_car, "field 'tvReturnCar' and method 'onClick'");
    target.tvReturnCar = Utils.castView(view, R.id.tv_return_car, "field 'tvReturnCar'", TextView.class);
    tvReturnCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCarLogo = Utils.findRequiredViewAsType(source, R.id.iv_ordering_car_logo, "field 'ivCarLogo'", ImageView.class);
    target.llyoutPredict = Utils.findRequiredViewAsType(source, R.id.llyout_predict, "field 'llyoutPredict'", LinearLayout.class);
    target.tvPredictPrice = Utils.findRequiredViewAsType(source, R.id.tv_predict_price, "field 'tvPredictPrice'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvUseTimeDistance = Utils.findRequiredViewAsType(source, R.id.tv_use_time_distance, "field 'tvUseTimeDistance'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvDoorSwitch = Utils.findRequiredViewAsType(source, R.id.tv_door_switch, "field 'tvDoorSwitch'", TextView.class);
    target.ivDoorSwitch = Utils.findRequiredViewAsType(source, R.id.iv_door_switch, "field 'ivDoorSwitch'", ImageView.class);
    target.tvReturnType = Utils.findRequiredViewAsType(source, R.id.tv_return_type, "field 'tvReturnType'", TextView.class);
    target.tvNightPriceFlag = Utils.findRequiredViewAsType(source, R.id.tv_night_drive_calculate_price, "field 'tvNightPriceFlag'", TextView.class);
    target.tvNightPriceDotFlag = Utils.findRequiredViewAsType(source, R.id.tv_night_drive_calculate_price_dot, "field 'tvNightPriceDotFlag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llyoutTemporaryClose = null;
    target.llyoutOpenLight = null;
    target.llyoutFreeReturnCar = null;
    target.tvOpenTips = null;
    target.tvReturnCar = null;
    target.ivCarLogo = null;
    target.llyoutPredict = null;
    target.tvPredictPrice = null;
    target.tvCarType = null;
    target.tvUseTimeDistance = null;
    target.tvCarNo = null;
    target.tvDoorSwitch = null;
    target.ivDoorSwitch = null;
    target.tvReturnType = null;
    target.tvNightPriceFlag = null;
    target.tvNightPriceDotFlag = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    llyoutTemporaryCloseView.setOnClickListener(null);
    llyoutTemporaryCloseView = null;
    llyoutOpenLightView.setOnClickListener(null);
    llyoutOpenLightView = null;
    llyoutFreeReturnCarView.setOnClickListener(null);
    llyoutFreeReturnCarView = null;
    tvReturnCarView.setOnClickListener(null);
    tvReturnCarView = null;

    // Dropping the target releases the fragment and marks these bindings as cleared.
    this.target = null;
  }
}
