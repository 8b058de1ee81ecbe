/*
 * Fills one row from a Msg by finding its time and content views by id and setting the message's
 * content and creation time as their text.
 */
package com.zalronia.tanker.business.msg.adapter;

import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.request.resbean.Msg;
import com.zalronia.tanker.widget.adapter.RvCommonAdapter;
import com.zalronia.tanker.widget.adapter.ViewHolder;

public class SysMsgAdapter extends RvCommonAdapter<Msg> {
  @Override
  public void convert(ViewHolder holder, Msg data, int position) {
    // Both casts assume these ids name TextViews in the row layout.
    TextView timeView = (TextView) holder.findView(R.id.tv_sys_msg_time);
    TextView content = (TextView) holder.findView(R.id.tv_sys_msg_content);
    content.setText(data.getContent());
    timeView.setText(data.getCreateTime());
  }

  protected SysMsgAdapter() {
    super(null, 0, null);
  }
}
