/*
 * Connects ImgSearchCarActivity's six annotated fields to views looked up in the source view, and
 * routes taps on the back arrow to ImgSearchCarActivity.onClick. Each lookup fails with the given
 * descriptive text if the view is missing or has the wrong type. Only the arrow gets a listener,
 * so it is the only view kept for unbind. unbind nulls the fields, detaches that listener and
 * clears the target, so a second call throws.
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

public class ImgSearchCarActivity_ViewBinding<T extends ImgSearchCarActivity> implements Unbinder {
  protected T target;

  /**
   * Stored only so unbind can remove its click listener.
   */
  private View upArrowView;

  @UiThread
  public ImgSearchCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
    target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    upArrowView = view;
    // Forwards to onClick, which also applies ViewUtils.isFastClick before finishing.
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

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run, and running it again would find null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUpArrow = null;
    target.tvTitle = null;
    target.vpImage = null;
    target.tvEnter = null;
    target.tvExit = null;
    target.tvImportantTips = null;

    // Removes the arrow's listener so it no longer references the activity.
    upArrowView.setOnClickListener(null);
    upArrowView = null;

    this.target = null;
  }
}
