/*
 * Fills MsgActivity's indicator, up-arrow and pager fields from the layout and sends up-arrow
 * clicks to its onClick. unbind undoes this by nulling the fields and removing the listener, and
 * it may run only once.
 */
package com.zalronia.tanker.business.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MsgActivity_ViewBinding<T extends MsgActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can take the click listener off the arrow.
   */
  private View ivUpArrowView;

  @UiThread
  public MsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source or the view found has a different type.
    target.indicatorMsg = Utils.findRequiredViewAsType(source, R.id.indicator_msg, "field 'indicatorMsg'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
    target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    ivUpArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPagerMsg = Utils.findRequiredViewAsType(source, R.id.view_pager_msg, "field 'viewPagerMsg'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indicatorMsg = null;
    target.ivUpArrow = null;
    target.viewPagerMsg = null;

    ivUpArrowView.setOnClickListener(null);
    ivUpArrowView = null;

    this.target = null;
  }
}
