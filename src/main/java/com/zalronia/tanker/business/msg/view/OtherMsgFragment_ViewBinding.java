/*
 * Binds the rvOtherMsg field of an OtherMsgFragment to the view with id rv_other_msg and clears
 * that field again in unbind. The constructor looks the view up in source, which must contain it
 * as a RecyclerView.
 */
package com.zalronia.tanker.business.msg.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class OtherMsgFragment_ViewBinding<T extends OtherMsgFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OtherMsgFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvOtherMsg = Utils.findRequiredViewAsType(source, R.id.rv_other_msg, "field 'rvOtherMsg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvOtherMsg = null;

    this.target = null;
  }
}
