/*
 * Connects ValidateActivity's view fields to the views in its layout. Clicks on the up arrow, the
 * close icon and the countdown text all go to the activity's single onClick handler. The
 * constructor finds each view by id inside source, casts it and stores it on the target. unbind
 * later nulls those fields and removes the listeners, and it may run only once per binding.
 */
package com.zalronia.tanker.business.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;
import com.zalronia.tanker.widget.edit.shape.PinView;

public class ValidateActivity_ViewBinding<T extends ValidateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the target's own field is cleared
   * separately.
   */
  private View ivUpArrowView;

  private View ivCloseNumPageView;

  private View tvDownTimeView;

  @UiThread
  public ValidateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the error message names both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
    target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    ivUpArrowView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, so that method has to tell the views apart by
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_num_page, "field 'ivCloseNumPage' and method 'onClick'");
    target.ivCloseNumPage = Utils.castView(view, R.id.iv_close_num_page, "field 'ivCloseNumPage'", ImageView.class);
    ivCloseNumPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvValidateCodeError = Utils.findRequiredViewAsType(source, R.id.tv_validate_code_error, "field 'tvValidateCodeError'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_down_time, "field 'tvDownTime' and method 'onClick'");
    target.tvDownTime = Utils.castView(view, R.id.tv_down_time, "field 'tvDownTime'", TextView.class);
    tvDownTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pinView = Utils.findRequiredViewAsType(source, R.id.pinView, "field 'pinView'", PinView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: the first unbind sets it to null, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUpArrow = null;
    target.ivCloseNumPage = null;
    target.tvValidateCodeError = null;
    target.tvUserPhone = null;
    target.tvDownTime = null;
    target.pinView = null;

    ivUpArrowView.setOnClickListener(null);
    ivUpArrowView = null;
    ivCloseNumPageView.setOnClickListener(null);
    ivCloseNumPageView = null;
    tvDownTimeView.setOnClickListener(null);
    tvDownTimeView = null;

    this.target = null;
  }
}
