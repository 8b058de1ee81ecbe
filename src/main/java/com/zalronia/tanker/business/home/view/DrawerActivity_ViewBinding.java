/*
 * Connects DrawerActivity's annotated fields to views looked up in the source view, and sends
 * clicks on the portrait, the outside area and the verification row to DrawerActivity.onClick.
 * Each id is looked up with Utils.findRequiredView or findRequiredViewAsType, which fail with the
 * given descriptive text if a view is missing or has the wrong type. The three clickable views are
 * kept so unbind can detach their listeners. unbind nulls every bound field and listener, and
 * calling it a second time throws.
 */
package com.zalronia.tanker.business.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DrawerActivity_ViewBinding<T extends DrawerActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove its click listener; the same applies to the two fields below.
   */
  private View userProfileView;

  private View outsideView;

  private View authorLayoutView;

  @UiThread
  public DrawerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_user_profile, "field 'ivUserProfile' and method 'onClick'");
    target.ivUserProfile = Utils.castView(view, R.id.iv_user_profile, "field 'ivUserProfile'", CircleImageView.class);
    userProfileView = view;
    // The debouncing listener forwards to onClick, and DrawerActivity.onClick applies its own
    // isFastClick check on top of it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    target.ivAuthor = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'ivAuthor'", ImageView.class);
    target.tvPassIdAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_pass_id_authentication, "field 'tvPassIdAuthentication'", TextView.class);
    target.rvUserSetting = Utils.findRequiredViewAsType(source, R.id.rv_user_setting, "field 'rvUserSetting'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_out, "field 'viewOut' and method 'onClick'");
    // viewOut is declared as a plain View, so no cast is needed.
    target.viewOut = view;
    outsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyout_author, "field 'authorLayout' and method 'onClick'");
    target.authorLayout = Utils.castView(view, R.id.llyout_author, "field 'authorLayout'", LinearLayout.class);
    authorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivNoAuthorArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow_next, "field 'ivNoAuthorArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserProfile = null;
    target.tvUserNum = null;
    target.ivAuthor = null;
    target.tvPassIdAuthentication = null;
    target.rvUserSetting = null;
    target.viewOut = null;
    target.authorLayout = null;
    target.ivNoAuthorArrow = null;

    // Removing the listeners stops the views from keeping references back to the activity through
    // the anonymous classes.
    userProfileView.setOnClickListener(null);
    userProfileView = null;
    outsideView.setOnClickListener(null);
    outsideView = null;
    authorLayoutView.setOnClickListener(null);
    authorLayoutView = null;

    this.target = null;
  }
}
