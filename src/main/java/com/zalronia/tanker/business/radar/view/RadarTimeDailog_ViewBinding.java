/*
 * Connects a RadarTimeDailog to its layout. It stores the tip text, the tip container and the
 * cancel and confirm views in the dialog's fields, and it routes cancel and confirm clicks through
 * a DebouncingOnClickListener to the dialog's onClick. The two clickable views are kept so that
 * unbind can remove their listeners before clearing the fields.
 */
package com.zalronia.tanker.business.radar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class RadarTimeDailog_ViewBinding<T extends RadarTimeDailog> implements Unbinder {
  protected T target;

  private View viewTvCancel;

  private View viewTvConfirm;

  @UiThread
  public RadarTimeDailog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These lookups throw when the id is missing or when the view is not of the requested type.
    target.tvPreferentialTip = Utils.findRequiredViewAsType(source, R.id.tv_preferential_tip, "field 'tvPreferentialTip'", TextView.class);
    target.llyoutPreferentialTip = Utils.findRequiredViewAsType(source, R.id.llyout_preferential_tip, "field 'llyoutPreferentialTip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // The listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPreferentialTip = null;
    target.llyoutPreferentialTip = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    // Clearing the listeners releases the target that they captured.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    // target is cleared last so that any repeat call trips the guard above.
    this.target = null;
  }
}
