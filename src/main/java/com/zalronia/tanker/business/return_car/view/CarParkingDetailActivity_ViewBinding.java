/*
 * Connects the activity's annotated view fields and its click handler to the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * target. The three clickable views also get a debouncing listener that forwards to
 * target.onClick, and are kept here so unbind can remove those listeners. unbind may run only
 * once; it clears the target's view fields, detaches the listeners and drops the target.
 */
package com.zalronia.tanker.business.return_car.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;
import com.zalronia.tanker.widget.edit.ClearEditText;

public class CarParkingDetailActivity_ViewBinding<T extends CarParkingDetailActivity> implements Unbinder {
  /**
   * Null after unbind, so a second unbind finds null and throws.
   */
  protected T target;

  /**
   * This and the next two views are kept only so unbind can detach their click listeners.
   */
  private View ivUpArrowView;

  private View tvRightActionView;

  private View tvSubmitParkInfoView;

  @UiThread
  public CarParkingDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message when the id is missing, so
    // every bound id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
    target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    ivUpArrowView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before it re-enables
    // itself on the main thread; the activity's isFastClick filters again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction' and method 'onClick'");
    target.tvRightAction = Utils.castView(view, R.id.tv_right_action, "field 'tvRightAction'", TextView.class);
    tvRightActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.tvTitleOrTip = Utils.findRequiredViewAsType(source, R.id.tv_title_or_tip, "field 'tvTitleOrTip'", TextView.class);
    target.rvCarImg = Utils.findRequiredViewAsType(source, R.id.rv_car_img, "field 'rvCarImg'", RecyclerView.class);
    target.etParkFloor = Utils.findRequiredViewAsType(source, R.id.et_park_floor, "field 'etParkFloor'", ClearEditText.class);
    target.rbHavePark = Utils.findRequiredViewAsType(source, R.id.rb_have_park, "field 'rbHavePark'", RadioButton.class);
    target.rbNoPark = Utils.findRequiredViewAsType(source, R.id.rb_no_park, "field 'rbNoPark'", RadioButton.class);
    target.rbCarType = Utils.findRequiredViewAsType(source, R.id.rb_car_type, "field 'rbCarType'", RadioGroup.class);
    target.llyoutEtNo = Utils.findRequiredViewAsType(source, R.id.llyout_et_no, "field 'llyoutEtNo'", LinearLayout.class);
    target.etParkNo = Utils.findRequiredViewAsType(source, R.id.et_park_no, "field 'etParkNo'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_park_info, "field 'tvSubmitParkInfo' and method 'onClick'");
    target.tvSubmitParkInfo = Utils.castView(view, R.id.tv_submit_park_info, "field 'tvSubmitParkInfo'", TextView.class);
    tvSubmitParkInfoView = view;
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUpArrow = null;
    target.tvRightAction = null;
    target.tvTitleOrTip = null;
    target.rvCarImg = null;
    target.etParkFloor = null;
    target.rbHavePark = null;
    target.rbNoPark = null;
    target.rbCarType = null;
    target.llyoutEtNo = null;
    target.etParkNo = null;
    target.tvSubmitParkInfo = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    ivUpArrowView.setOnClickListener(null);
    ivUpArrowView = null;
    tvRightActionView.setOnClickListener(null);
    tvRightActionView = null;
    tvSubmitParkInfoView.setOnClickListener(null);
    tvSubmitParkInfoView = null;

    this.target = null;
  }
}
