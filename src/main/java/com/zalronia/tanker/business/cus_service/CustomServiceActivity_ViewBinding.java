/*
 * Binds the annotated view fields and the three click targets of CustomServiceActivity to the
 * inflated layout, and releases them on unbind. Each required lookup throws if its id is missing,
 * and the cast variants also check the view type. The arrow, the writing area and the dial button
 * get debouncing listeners that forward to target.onClick. Their views are kept in fields only so
 * that unbind can remove those listeners. unbind nulls all nine activity fields, detaches the
 * three listeners and clears target, and a second call throws.
 */
package com.zalronia.tanker.business.cus_service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class CustomServiceActivity_ViewBinding<T extends CustomServiceActivity> implements Unbinder {
  protected T target;

  private View upArrowView;

  private View writeView;

  private View dialView;

  @UiThread
  public CustomServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
    // One lookup serves both the field and the click listener, so the view is found once and then
    // cast to ImageView.
    target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    upArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are only looked up and typed; nothing else here refers to them.
    target.rvCarQuestion = Utils.findRequiredViewAsType(source, R.id.rv_car_question, "field 'rvCarQuestion'", RecyclerView.class);
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlyout_write, "field 'rlyoutWrite' and method 'onClick'");
    target.rlyoutWrite = Utils.castView(view, R.id.rlyout_write, "field 'rlyoutWrite'", RelativeLayout.class);
    writeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvQuestionImg = Utils.findRequiredViewAsType(source, R.id.rv_question_img, "field 'rvQuestionImg'", RecyclerView.class);
    target.tvCharCount = Utils.findRequiredViewAsType(source, R.id.tv_char_count, "field 'tvCharCount'", TextView.class);
    target.et_question_des = Utils.findRequiredViewAsType(source, R.id.et_question_des, "field 'et_question_des'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit_question_info, "field 'tvSubmit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kefu_dial, "field 'tvDial' and method 'onClick'");
    target.tvDial = Utils.castView(view, R.id.tv_kefu_dial, "field 'tvDial'", TextView.class);
    dialView = view;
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
    // Stops a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity fields are nulled first, and the listeners are then removed from the views kept
    // in this binding.
    target.ivUpArrow = null;
    target.rvCarQuestion = null;
    target.tvImg = null;
    target.rlyoutWrite = null;
    target.rvQuestionImg = null;
    target.tvCharCount = null;
    target.et_question_des = null;
    target.tvSubmit = null;
    target.tvDial = null;

    upArrowView.setOnClickListener(null);
    upArrowView = null;
    writeView.setOnClickListener(null);
    writeView = null;
    dialView.setOnClickListener(null);
    dialView = null;

    this.target = null;
  }
}
