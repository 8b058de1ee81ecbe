/*
 * Connects FastIndexActivity's annotated fields to views looked up in the source view, and routes
 * taps on the back arrow, the contact text and the details text to FastIndexActivity.onClick. Each
 * lookup fails with the given descriptive text if the view is missing or has the wrong type. The
 * three clickable views are stored in fields so unbind can detach their listeners. unbind clears
 * every bound field and listener and then nulls the target, so a second call throws.
 */
package com.zalronia.tanker.business.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class FastIndexActivity_ViewBinding<T extends FastIndexActivity> implements Unbinder {
  /**
   * Activity being bound; null after unbind, which marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only to remove its listener in unbind; connectUsView and detailView serve the same
   * purpose.
   */
  private View upArrowView;

  private View connectUsView;

  private View detailView;

  @UiThread
  public FastIndexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
    target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    upArrowView = view;
    // Each clickable view forwards to the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect_us, "field 'tvConUs' and method 'onClick'");
    target.tvConUs = Utils.castView(view, R.id.tv_connect_us, "field 'tvConUs'", TextView.class);
    connectUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onClick'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUpArrow = null;
    target.tvTitle = null;
    target.tvConUs = null;
    target.tvDetail = null;

    // Detaches the listeners so the views no longer reference the activity through the anonymous
    // classes.
    upArrowView.setOnClickListener(null);
    upArrowView = null;
    connectUsView.setOnClickListener(null);
    connectUsView = null;
    detailView.setOnClickListener(null);
    detailView = null;

    this.target = null;
  }
}
