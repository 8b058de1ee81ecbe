/*
 * Connects LookCarActivity's view fields to the views with matching ids in a source view, and
 * routes clicks on the up arrow to the activity's onClick. unbind undoes this: it nulls the
 * fields, removes the listener and drops the target, after which a second call throws.
 */
package com.zalronia.tanker.business.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class LookCarActivity_ViewBinding<T extends LookCarActivity> implements Unbinder {
  protected T target;

  private View upArrowView;

  @UiThread
  public LookCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id fails with the given description instead of leaving the field
    // null. The view is kept so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
    target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    upArrowView = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vpImage = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vpImage'", ViewPager.class);
    target.tvEnter = Utils.findRequiredViewAsType(source, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    target.tvImportantTips = Utils.findRequiredViewAsType(source, R.id.tv_important_tips, "field 'tvImportantTips'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUpArrow = null;
    target.tvTitle = null;
    target.vpImage = null;
    target.tvEnter = null;
    target.tvExit = null;
    target.tvImportantTips = null;

    // The listener must be removed through the kept view because ivUpArrow has already been nulled
    // above.
    upArrowView.setOnClickListener(null);
    upArrowView = null;

    this.target = null;
  }
}
