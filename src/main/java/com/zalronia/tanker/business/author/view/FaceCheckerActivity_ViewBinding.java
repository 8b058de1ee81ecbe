/*
 * Wires FaceCheckerActivity's up arrow to target.onClick through a debouncing listener, with no
 * field bindings because the activity looks up its other views itself. unbind removes the listener
 * and clears target, and a second call throws IllegalStateException.
 */
package com.zalronia.tanker.business.author.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class FaceCheckerActivity_ViewBinding<T extends FaceCheckerActivity> implements Unbinder {
  protected T target;

  private View upArrowView;

  @UiThread
  public FaceCheckerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the layout lacks iv_up_arrow.
    upArrowView = Utils.findRequiredView(source, R.id.iv_up_arrow, "method 'onClick'");
    upArrowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    upArrowView.setOnClickListener(null);
    upArrowView = null;
    target = null;
  }
}
