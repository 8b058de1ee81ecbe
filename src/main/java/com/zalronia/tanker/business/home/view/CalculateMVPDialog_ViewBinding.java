/*
 * Binds CalculateMVPDialog's views from the inflated source view. The constructor looks up each
 * annotated id and assigns the target's fields. For the four clickable views it also keeps a
 * reference and installs a DebouncingOnClickListener that forwards to target.onClick. unbind
 * reverses this, nulling the target's fields and removing those listeners, and it may run only
 * once.
 */
package com.zalronia.tanker.business.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class CalculateMVPDialog_ViewBinding<T extends CalculateMVPDialog> implements Unbinder {
  protected T target;

  /**
   * The four view fields hold, in order, iv_up_arrow, tv_get_car_loc, tv_return_car_loc and
   * tv_calculate, so unbind can detach their listeners.
   */
  private View view2131689706;

  private View view2131689985;

  private View view2131689986;

  private View view2131689987;

  @UiThread
  public CalculateMVPDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws IllegalStateException when the id is absent from source; the
    // message names the field.
    target.tvCalculatePrice = Utils.findRequiredViewAsType(source, R.id.tv_calculate_price, "field 'tvCalculatePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
    target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    view2131689706 = view;
    // DebouncingOnClickListener drops further clicks until its re-enable runs on the main thread.
    // The dialog's own isFastClick check applies on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rbJjType = Utils.findRequiredViewAsType(source, R.id.rb_jj_type, "field 'rbJjType'", RadioButton.class);
    target.rbHhType = Utils.findRequiredViewAsType(source, R.id.rb_hh_type, "field 'rbHhType'", RadioButton.class);
    target.rbCarType = Utils.findRequiredViewAsType(source, R.id.rb_car_type, "field 'rbCarType'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_get_car_loc, "field 'tvGetCarLoc' and method 'onClick'");
    target.tvGetCarLoc = Utils.castView(view, R.id.tv_get_car_loc, "field 'tvGetCarLoc'", TextView.class);
    view2131689985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_car_loc, "field 'tvReturnCarLoc' and method 'onClick'");
    target.tvReturnCarLoc = Utils.castView(view, R.id.tv_return_car_loc, "field 'tvReturnCarLoc'", TextView.class);
    view2131689986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculate, "field 'tvCalculate' and method 'onClick'");
    target.tvCalculate = Utils.castView(view, R.id.tv_calculate, "field 'tvCalculate'", TextView.class);
    view2131689987 = view;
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
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCalculatePrice = null;
    target.ivUpArrow = null;
    target.rbJjType = null;
    target.rbHhType = null;
    target.rbCarType = null;
    target.tvGetCarLoc = null;
    target.tvReturnCarLoc = null;
    target.tvCalculate = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // dialog.
    view2131689706.setOnClickListener(null);
    view2131689706 = null;
    view2131689985.setOnClickListener(null);
    view2131689985 = null;
    view2131689986.setOnClickListener(null);
    view2131689986 = null;
    view2131689987.setOnClickListener(null);
    view2131689987 = null;

    this.target = null;
  }
}
