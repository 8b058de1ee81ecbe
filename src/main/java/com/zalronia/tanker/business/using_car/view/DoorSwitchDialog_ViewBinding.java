/*
 * Finds each view of a DoorSwitchDialog inside its root view, assigns it to the matching dialog
 * field, and sends clicks on the close icon to the dialog's onClick. The constructor must run
 * before the dialog uses those fields. unbind() undoes everything once: it nulls every field,
 * removes the click listener and drops the target, so a second call throws.
 */
package com.zalronia.tanker.business.using_car.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;
import com.zalronia.tanker.widget.loading.TKSwitchLoadingButton;

/**
 * Binds the views of DoorSwitchDialog and the click handler of its close icon, and undoes it in unbind().
 */
public class DoorSwitchDialog_ViewBinding<T extends DoorSwitchDialog> implements Unbinder {
  /**
   * Kept so unbind() can clear the fields. It becomes null after unbind(), which is how a repeated
   * call is detected.
   */
  protected T target;

  /**
   * This reference exists only so unbind() can remove the click listener; the other views need no
   * such reference.
   */
  private View ivCloseNumPageView;

  @UiThread
  public DoorSwitchDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.llyout_door_root = Utils.findRequiredViewAsType(source, R.id.llyout_door_root, "field 'llyout_door_root'", LinearLayout.class);
    target.llyout_ble_root = Utils.findRequiredViewAsType(source, R.id.llyout_ble_root, "field 'llyout_ble_root'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.lbOpen = Utils.findRequiredViewAsType(source, R.id.lb_open, "field 'lbOpen'", TKSwitchLoadingButton.class);
    target.lbClose = Utils.findRequiredViewAsType(source, R.id.lb_close, "field 'lbClose'", TKSwitchLoadingButton.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.tvBleTitle = Utils.findRequiredViewAsType(source, R.id.tv_ble_title, "field 'tvBleTitle'", TextView.class);
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tvErrorTip'", TextView.class);
    target.tvBleSetting = Utils.findRequiredViewAsType(source, R.id.tv_ble_setting, "field 'tvBleSetting'", TextView.class);
    // The view is first found without a type because the same view serves both the field and the
    // click handler, and the error text mentions both.
    view = Utils.findRequiredView(source, R.id.iv_close_num_page, "field 'ivCloseNumPage' and method 'onClick'");
    target.ivCloseNumPage = Utils.castView(view, R.id.iv_close_num_page, "field 'ivCloseNumPage'", ImageView.class);
    ivCloseNumPageView = view;
    // DebouncingOnClickListener drops any further click that arrives before its re-enable step
    // runs on the main thread, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is set here, unlike the close icon above, so this view only gets its field
    // assigned.
    target.ivBleClose = Utils.findRequiredViewAsType(source, R.id.iv_ble_close_num_page, "field 'ivBleClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails fast instead of silently touching nulled state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llyout_door_root = null;
    target.llyout_ble_root = null;
    target.container = null;
    target.lbOpen = null;
    target.lbClose = null;
    target.tvOpen = null;
    target.tvClose = null;
    target.tvSwitch = null;
    target.tvBleTitle = null;
    target.tvErrorTip = null;
    target.tvBleSetting = null;
    target.ivCloseNumPage = null;
    target.ivBleClose = null;

    // Removing the listener also releases the anonymous listener class, which holds a reference to
    // the target.
    ivCloseNumPageView.setOnClickListener(null);
    ivCloseNumPageView = null;

    this.target = null;
  }
}
