/*
 * Binds the up arrow, search field and history list of a UsualAddrSelectActivity and sends arrow
 * taps to its onClick. The arrow's listener is a ButterKnife DebouncingOnClickListener, which
 * drops a click that comes too soon after another. The arrow view is kept in a field so that
 * unbind() can remove that listener as well as null the bound fields.
 */
package com.zalronia.tanker.business.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class UsualAddrSelectActivity_ViewBinding<T extends UsualAddrSelectActivity> implements Unbinder {
  protected T target;

  private View upArrowView;

  @UiThread
  public UsualAddrSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivArrow' and method 'onClick'");
    target.ivArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivArrow'", ImageView.class);
    upArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivArrow = null;
    target.etSearch = null;
    target.rvSearchHistory = null;

    // Removing the listener drops the anonymous class's hold on the target, which it captured as a
    // final parameter.
    upArrowView.setOnClickListener(null);
    upArrowView = null;

    this.target = null;
  }
}
