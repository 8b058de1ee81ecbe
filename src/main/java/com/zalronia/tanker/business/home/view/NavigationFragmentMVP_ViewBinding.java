/*
 * Wires only NavigationFragmentMVP's navigate button to its onClick, through a debouncing
 * listener, and keeps the view so unbind can detach it. No view fields are assigned. A second
 * unbind throws because the target has been cleared.
 */
package com.zalronia.tanker.business.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class NavigationFragmentMVP_ViewBinding<T extends NavigationFragmentMVP> implements Unbinder {
  protected T target;

  private View navigateView;

  @UiThread
  public NavigationFragmentMVP_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookup: the call fails with this description if the layout has no such id.
    view = Utils.findRequiredView(source, R.id.llyout_navigate, "method 'onClick'");
    navigateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    navigateView.setOnClickListener(null);
    navigateView = null;

    this.target = null;
  }
}
