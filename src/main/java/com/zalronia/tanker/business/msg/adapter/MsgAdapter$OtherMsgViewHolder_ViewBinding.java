/*
 * Fills the four view fields of an OtherMsgViewHolder from its row layout: root, title, time and
 * logo. A missing id or a view of the wrong type throws while the holder is being built. unbind
 * nulls the fields and may run only once.
 */
package com.zalronia.tanker.business.msg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class MsgAdapter$OtherMsgViewHolder_ViewBinding<T extends MsgAdapter.OtherMsgViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MsgAdapter$OtherMsgViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup searches only inside source, so these ids must come from the row layout the
    // holder was inflated with.
    target.otherMsgRootView = Utils.findRequiredViewAsType(source, R.id.other_msg_root, "field 'otherMsgRootView'", LinearLayout.class);
    target.tvOthMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_other_msg_title, "field 'tvOthMsgTitle'", TextView.class);
    target.tvOthMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_other_msg_time, "field 'tvOthMsgTime'", TextView.class);
    target.ivOthMsgLogo = Utils.findRequiredViewAsType(source, R.id.iv_other_msg_logo, "field 'ivOthMsgLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.otherMsgRootView = null;
    target.tvOthMsgTitle = null;
    target.tvOthMsgTime = null;
    target.ivOthMsgLogo = null;

    this.target = null;
  }
}
