/*
 * Binds views of the home screen layout to fields on the target activity and sends clicks on
 * eleven of them to the target's single onClick(View). The constructor looks up each view by
 * resource id through Butter Knife's Utils and checks its type. For each clickable view it also
 * keeps the raw View in a private field and attaches a DebouncingOnClickListener. unbind() undoes
 * all of this: it nulls the target's fields, detaches each listener through the kept Views, and
 * then drops the target. It must run on the same instance after the constructor, and only once.
 */
package com.zalronia.tanker.business.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;
import com.zalronia.tanker.widget.ShadowRelativeLayout;
import com.zalronia.tanker.widget.loading.RotateImageView;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind; a null value here is how unbind detects
   * that the bindings are already cleared.
   */
  protected T target;

  /**
   * Each clickable view is also held here as a plain View, so unbind can remove its listener after
   * it has already nulled the matching field on target.
   */
  private View ivHomePersonView;

  private View tvHomeSearchView;

  private View ivHomeNotifyView;

  private View ivKpView;

  private View ivServiceInfoView;

  private View ivRadarView;

  private View ivCustomServiceView;

  private View ivRefreshView;

  private View srlSunMoonLogoView;

  private View llyoutShareTimeView;

  private View llyoutShortTimeView;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error that findRequiredView raises when the id is
    // absent from source's tree, and names both the field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.iv_home_person, "field 'ivHomePerson' and method 'onClick'");
    // castView checks that the found view is an ImageView and reports the field name if it is not.
    target.ivHomePerson = Utils.castView(view, R.id.iv_home_person, "field 'ivHomePerson'", ImageView.class);
    ivHomePersonView = view;
    // Every clickable view gets its own listener, but all of them call the same target.onClick, so
    // the activity must tell the clicks apart by v's id. The debouncing base class drops repeated
    // clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call and keeps no View field here.
    target.ivHomePersonDot = Utils.findRequiredViewAsType(source, R.id.iv_home_person_dot, "field 'ivHomePersonDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_search, "field 'tvHomeSearch' and method 'onClick'");
    target.tvHomeSearch = Utils.castView(view, R.id.tv_home_search, "field 'tvHomeSearch'", TextView.class);
    tvHomeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_notify, "field 'ivHomeNotify' and method 'onClick'");
    target.ivHomeNotify = Utils.castView(view, R.id.iv_home_notify, "field 'ivHomeNotify'", ImageView.class);
    ivHomeNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivHomeNotifyDot = Utils.findRequiredViewAsType(source, R.id.iv_home_notify_dot, "field 'ivHomeNotifyDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_kp, "field 'ivKp' and method 'onClick'");
    target.ivKp = Utils.castView(view, R.id.iv_kp, "field 'ivKp'", ImageView.class);
    ivKpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_service_info, "field 'ivServiceInfo' and method 'onClick'");
    target.ivServiceInfo = Utils.castView(view, R.id.iv_service_info, "field 'ivServiceInfo'", ImageView.class);
    ivServiceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the container is bound here; clicks are taken on ivRadar inside it.
    target.rlyoutRadar = Utils.findRequiredViewAsType(source, R.id.rlyout_radar, "field 'rlyoutRadar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_radar, "field 'ivRadar' and method 'onClick'");
    target.ivRadar = Utils.castView(view, R.id.iv_radar, "field 'ivRadar'", ImageView.class);
    ivRadarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_custom_service, "field 'ivCustomService' and method 'onClick'");
    target.ivCustomService = Utils.castView(view, R.id.iv_custom_service, "field 'ivCustomService'", ImageView.class);
    ivCustomServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClick'");
    // The layout must use RotateImageView at this id, or the cast fails.
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", RotateImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.srl_sun_moon_logo, "field 'srlSunMoonLogo' and method 'onClick'");
    target.srlSunMoonLogo = Utils.castView(view, R.id.srl_sun_moon_logo, "field 'srlSunMoonLogo'", ShadowRelativeLayout.class);
    srlSunMoonLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSunMoonLogo = Utils.findRequiredViewAsType(source, R.id.iv_sun_moon_logo, "field 'ivSunMoonLogo'", ImageView.class);
    // The field name and the id differ: the field ivHomeTipArrow is filled from iv_arrow_next, and
    // only the id decides which view is found.
    target.ivHomeTipArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow_next, "field 'ivHomeTipArrow'", ImageView.class);
    // Bound for its ShadowRelativeLayout type only; no listener is attached.
    target.bottomTab = Utils.findRequiredViewAsType(source, R.id.rlyout_bottom_tab, "field 'bottomTab'", ShadowRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.llyout_share_time, "field 'llyoutShareTime' and method 'onClick'");
    target.llyoutShareTime = Utils.castView(view, R.id.llyout_share_time, "field 'llyoutShareTime'", LinearLayout.class);
    llyoutShareTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivShareTime = Utils.findRequiredViewAsType(source, R.id.iv_share_time, "field 'ivShareTime'", ImageView.class);
    target.tvShareTime = Utils.findRequiredViewAsType(source, R.id.tv_share_time, "field 'tvShareTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyout_short_time, "field 'llyoutShortTime' and method 'onClick'");
    target.llyoutShortTime = Utils.castView(view, R.id.llyout_short_time, "field 'llyoutShortTime'", LinearLayout.class);
    llyoutShortTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivShortTime = Utils.findRequiredViewAsType(source, R.id.iv_short_time, "field 'ivShortTime'", ImageView.class);
    target.tvShortTime = Utils.findRequiredViewAsType(source, R.id.tv_short_time, "field 'tvShortTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 21 fields bound in the constructor are nulled, including those without listeners, so the
    // activity holds no stale view references after unbinding.
    target.ivHomePerson = null;
    target.ivHomePersonDot = null;
    target.tvHomeSearch = null;
    target.ivHomeNotify = null;
    target.ivHomeNotifyDot = null;
    target.ivKp = null;
    target.ivServiceInfo = null;
    target.rlyoutRadar = null;
    target.ivRadar = null;
    target.ivCustomService = null;
    target.ivRefresh = null;
    target.srlSunMoonLogo = null;
    target.ivSunMoonLogo = null;
    target.ivHomeTipArrow = null;
    target.bottomTab = null;
    target.llyoutShareTime = null;
    target.ivShareTime = null;
    target.tvShareTime = null;
    target.llyoutShortTime = null;
    target.ivShortTime = null;
    target.tvShortTime = null;

    // Listeners are removed through the kept Views because the target's fields were nulled just
    // above; each View field is then dropped as well.
    ivHomePersonView.setOnClickListener(null);
    ivHomePersonView = null;
    tvHomeSearchView.setOnClickListener(null);
    tvHomeSearchView = null;
    ivHomeNotifyView.setOnClickListener(null);
    ivHomeNotifyView = null;
    ivKpView.setOnClickListener(null);
    ivKpView = null;
    ivServiceInfoView.setOnClickListener(null);
    ivServiceInfoView = null;
    ivRadarView.setOnClickListener(null);
    ivRadarView = null;
    ivCustomServiceView.setOnClickListener(null);
    ivCustomServiceView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    srlSunMoonLogoView.setOnClickListener(null);
    srlSunMoonLogoView = null;
    llyoutShareTimeView.setOnClickListener(null);
    llyoutShareTimeView = null;
    llyoutShortTimeView.setOnClickListener(null);
    llyoutShortTimeView = null;

    // Done last, so an exception in the steps above leaves target set.
    this.target = null;
  }
}
