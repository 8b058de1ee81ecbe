/*
 * Connects a RadarHomeMVPDialog to the views in its inflated layout and sends clicks from five of
 * those views to the dialog's onClick. The constructor looks up each view by id in source. Four
 * views are cast and stored in the dialog's fields. Five views get a DebouncingOnClickListener
 * that forwards to target.onClick. The five clickable views are also kept here so that unbind can
 * detach their listeners. unbind reverses everything and can run only once, because a second call
 * finds target already null and throws.
 */
package com.zalronia.tanker.business.radar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class RadarHomeMVPDialog_ViewBinding<T extends RadarHomeMVPDialog> implements Unbinder {
  protected T target;

  private View viewIvRadarClose;

  private View viewTvReset;

  private View viewTvRadarTime;

  private View viewTvStartRadar;

  private View viewTvReturnCarLoc;

  @UiThread
  public RadarHomeMVPDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field or method in that error, so a layout missing any of these ids fails at bind time
    // rather than later.
    view = Utils.findRequiredView(source, R.id.iv_radar_close, "field 'ivRadarClose' and method 'onClick'");
    target.ivRadarClose = Utils.castView(view, R.id.iv_radar_close, "field 'ivRadarClose'", ImageView.class);
    viewIvRadarClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSearchRange = Utils.findRequiredViewAsType(source, R.id.tv_search_range, "field 'tvSearchRange'", TextView.class);
    target.sbRadarRange = Utils.findRequiredViewAsType(source, R.id.sb_radar_range, "field 'sbRadarRange'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_radar, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset_radar, "field 'tvReset'", TextView.class);
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The radar time, start and return-to-car views have a click handler but no field on the
    // dialog, so only this binding keeps a reference to them, and it needs that reference to clear
    // their listeners in unbind.
    view = Utils.findRequiredView(source, R.id.tv_radar_time, "method 'onClick'");
    viewTvRadarTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_radar, "method 'onClick'");
    viewTvStartRadar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_car_loc, "method 'onClick'");
    viewTvReturnCarLoc = view;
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
    // This guard makes a second unbind fail loudly instead of hitting the view fields, which the
    // first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivRadarClose = null;
    target.tvSearchRange = null;
    target.sbRadarRange = null;
    target.tvReset = null;

    // Removing each listener drops the anonymous listener that captured target, so the views no
    // longer keep the dialog reachable after unbinding.
    viewIvRadarClose.setOnClickListener(null);
    viewIvRadarClose = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvRadarTime.setOnClickListener(null);
    viewTvRadarTime = null;
    viewTvStartRadar.setOnClickListener(null);
    viewTvStartRadar = null;
    viewTvReturnCarLoc.setOnClickListener(null);
    viewTvReturnCarLoc = null;

    // target is cleared last so that any later unbind call trips the guard above.
    this.target = null;
  }
}
