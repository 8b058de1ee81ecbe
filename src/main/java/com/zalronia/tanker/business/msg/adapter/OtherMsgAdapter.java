/*
 * Fills one row of the shared RvCommonAdapter from an OtherMsg. It finds the logo, title and time
 * views by id, loads the banner picture into the logo and sets the title and creation time as
 * text.
 */
package com.zalronia.tanker.business.msg.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.request.resbean.OtherMsg;
import com.zalronia.tanker.utils.image.ImageLoader;
import com.zalronia.tanker.widget.adapter.RvCommonAdapter;
import com.zalronia.tanker.widget.adapter.ViewHolder;

public class OtherMsgAdapter extends RvCommonAdapter<OtherMsg> {
  @Override
  public void convert(ViewHolder holder, OtherMsg data, int position) {
    // These casts assume the row layout uses these ids for one ImageView and two TextViews.
    ImageView ivLogo = (ImageView) holder.findView(R.id.iv_other_msg_logo);
    TextView titleView = (TextView) holder.findView(R.id.tv_other_msg_title);
    TextView timeView = (TextView) holder.findView(R.id.tv_other_msg_time);

    ImageLoader.loadImage(ivLogo, data.getBannerPic());
    timeView.setText(data.getCreateTime());
    titleView.setText(data.getTitle());
  }

  protected OtherMsgAdapter() {
    super(null, 0, null);
  }
}
