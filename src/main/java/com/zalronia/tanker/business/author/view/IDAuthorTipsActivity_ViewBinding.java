/*
 * Connects the two clickable views of the tips layout to IDAuthorTipsActivity.onClick and later
 * detaches them. The constructor looks up each required view, keeps it in a field and installs a
 * debouncing listener. unbind clears both listeners and the target, and it may be called only
 * once.
 */
package com.zalronia.tanker.business.author.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class IDAuthorTipsActivity_ViewBinding<T extends IDAuthorTipsActivity> implements Unbinder {
  protected T target;

  private View upArrowView;

  private View startAuthorView;

  @UiThread
  public IDAuthorTipsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming onClick if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_up_arrow, "method 'onClick'");
    upArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_author, "method 'onClick'");
    startAuthorView = view;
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
    // A second unbind fails this check, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    upArrowView.setOnClickListener(null);
    upArrowView = null;
    startAuthorView.setOnClickListener(null);
    startAuthorView = null;

    this.target = null;
  }
}
