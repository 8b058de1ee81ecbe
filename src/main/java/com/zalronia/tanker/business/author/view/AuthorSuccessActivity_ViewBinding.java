/*
 * Connects AuthorSuccessActivity's layout to its fields and click handler. The constructor fills
 * tvRightAction and tvTitleOrTip and sends clicks on the up arrow and the start button through
 * debouncing listeners to target.onClick. unbind removes both listeners, nulls the fields and
 * target, and throws if it is called again.
 */
package com.zalronia.tanker.business.author.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class AuthorSuccessActivity_ViewBinding<T extends AuthorSuccessActivity> implements Unbinder {
  protected T target;

  private View upArrowView;

  private View startCarView;

  @UiThread
  public AuthorSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // These lookups throw when a required id is missing or the view is not a TextView, so the
    // layout must provide all four ids.
    target.tvRightAction = Utils.findRequiredViewAsType(source, R.id.tv_right_action, "field 'tvRightAction'", TextView.class);
    target.tvTitleOrTip = Utils.findRequiredViewAsType(source, R.id.tv_title_or_tip, "field 'tvTitleOrTip'", TextView.class);
    upArrowView = Utils.findRequiredView(source, R.id.iv_up_arrow, "method 'onClick'");
    upArrowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    startCarView = Utils.findRequiredView(source, R.id.tv_start_car, "method 'onClick'");
    startCarView.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRightAction = null;
    target.tvTitleOrTip = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    upArrowView.setOnClickListener(null);
    upArrowView = null;
    startCarView.setOnClickListener(null);
    startCarView = null;
    this.target = null;
  }
}
