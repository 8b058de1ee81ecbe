/*
 * Fills a SysMsgViewHolder's root, content and time fields from its row layout, and throws if an
 * id is missing or names a view of another type. unbind clears the fields and throws on a second
 * call.
 */
package com.zalronia.tanker.business.msg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class MsgAdapter$SysMsgViewHolder_ViewBinding<T extends MsgAdapter.SysMsgViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MsgAdapter$SysMsgViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.sysMsgRootView = Utils.findRequiredViewAsType(source, R.id.sys_msg_root, "field 'sysMsgRootView'", LinearLayout.class);
    target.tvSysContent = Utils.findRequiredViewAsType(source, R.id.tv_sys_msg_content, "field 'tvSysContent'", TextView.class);
    target.tvSystime = Utils.findRequiredViewAsType(source, R.id.tv_sys_msg_time, "field 'tvSystime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so once the first unbind has nulled it this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sysMsgRootView = null;
    target.tvSysContent = null;
    target.tvSystime = null;

    this.target = null;
  }
}
