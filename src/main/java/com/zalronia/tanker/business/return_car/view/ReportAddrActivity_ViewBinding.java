/*
 * Connects a ReportAddrActivity to its layout. The constructor finds each required view by ID
 * under source and stores it in the activity's matching field. It also gives the up arrow and the
 * clear action debounced click listeners that forward to the activity's onClick. unbind reverses
 * this by clearing the fields and listeners, and it throws if called a second time.
 */
package com.zalronia.tanker.business.return_car.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class ReportAddrActivity_ViewBinding<T extends ReportAddrActivity> implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept so that unbind can detach the click listeners it set on these two views.
   */
  private View iv_up_arrowView;
  private View tv_right_actionView;

  @UiThread
  public ReportAddrActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The lookup throws when the ID is missing under source or the view is not an EditText, and
    // the message names the field.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvReportAddr = Utils.findRequiredViewAsType(source, R.id.rv_report_addr, "field 'rvReportAddr'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
    target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
    iv_up_arrowView = view;
    // Clicks that follow another click too quickly are dropped before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction' and method 'onClick'");
    target.tvRightAction = Utils.castView(view, R.id.tv_right_action, "field 'tvRightAction'", TextView.class);
    tv_right_actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitleOrTip = Utils.findRequiredViewAsType(source, R.id.tv_title_or_tip, "field 'tvTitleOrTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.rvReportAddr = null;
    target.ivUpArrow = null;
    target.tvRightAction = null;
    target.tvTitleOrTip = null;

    // Listeners are removed so the views no longer forward clicks to the activity after unbinding.
    iv_up_arrowView.setOnClickListener(null);
    iv_up_arrowView = null;
    tv_right_actionView.setOnClickListener(null);
    tv_right_actionView = null;

    this.target = null;
  }
}
