/*
 * Binds DepositActivity's up arrow and title views by id and sends up-arrow clicks to the
 * activity's onClick. Only the arrow gets a listener, so only its view is kept for unbind, which
 * clears both activity fields and throws if called a second time.
 */
package com.zalronia.tanker.business.deposit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class DepositActivity_ViewBinding<T extends DepositActivity> implements Unbinder {
  protected T target;

  private View ivUpArrowView;

  @UiThread
  public DepositActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
    target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    ivUpArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The title is only assigned, with no listener, so nothing about it needs undoing in unbind
    // beyond clearing the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUpArrow = null;
    target.tvTitle = null;

    ivUpArrowView.setOnClickListener(null);
    ivUpArrowView = null;

    this.target = null;
  }
}
