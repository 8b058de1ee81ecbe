/*
 * Shows a mixed list of AppMsg messages in a RecyclerView using two row kinds chosen from each
 * message's type code. Types 1 and 2 get an image row with banner, title and time, and taps on it
 * go to the optional item listener. Type 3 gets a text row with content and time. getItemViewType
 * picks the kind, onCreateViewHolder inflates the matching layout and onBindViewHolder fills it,
 * so all three must agree on the constants.
 */
package com.zalronia.tanker.business.msg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.request.resbean.AppMsg;
import com.zalronia.tanker.utils.DensityUtils;
import com.zalronia.tanker.utils.image.ImageLoader;

import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * May be null; getItemCount then reports zero, so RecyclerView requests no rows.
   */
  private List<AppMsg> msgs;
  private final LayoutInflater inflater;
  private Context context;

  public MsgAdapter(Context context, List<AppMsg> msgs) {
    this.msgs = msgs;
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getItemCount() {
    return msgs == null ? 0 : msgs.size();
  }

  @Override
  public int getItemViewType(int position) {
    // For example, type 2 maps to OTHER_MSG (1) and type 3 maps to SYS_MSG (3). Any other code
    // falls back to the base adapter's view type.
    int type = msgs.get(position).getType();
    if ( 1 == type) {
      return OTHER_MSG;
    } else if (2 == type) {
      return OTHER_MSG;
    } else if (3 == type) {
      return SYS_MSG;
    } else {
      return super.getItemViewType(position);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder result = null;
    // OTHER_MSG1 shares the image-row layout with OTHER_MSG. Passing attachToRoot false leaves
    // attaching to RecyclerView, while parent still supplies the layout params.
    switch (viewType) {
      case SYS_MSG:
        result = new SysMsgViewHolder(inflater.inflate(R.layout.item_system_msg, parent, false));
        break;
      case OTHER_MSG:
      case OTHER_MSG1:
        result = new OtherMsgViewHolder(inflater.inflate(R.layout.item_other_msg, parent, false));
        break;
    }
    return result;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AppMsg msg = msgs.get(position);
    // Switches on the holder's own view type, which is the value onCreateViewHolder received, so
    // each cast below matches the holder class.
    switch (holder.getItemViewType()) {
      case OTHER_MSG:
      case OTHER_MSG1: {
        OtherMsgViewHolder otherMsgHolder = (OtherMsgViewHolder) holder;
        ImageLoader.loadImage(otherMsgHolder.ivOthMsgLogo, msg.getBannerPic());
        otherMsgHolder.tvOthMsgTitle.setText(msg.getTitle());
        otherMsgHolder.tvOthMsgTime.setText(msg.getCreateTime());
        otherMsgHolder.otherMsgRootView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The listener is read at tap time, so one set after binding still receives clicks.
            if (itemClickListener != null) {
              itemClickListener.onItemClick(view, position, msgs.get(position));
            }
          }
        });

        // Margins are set on every bind because holders are recycled. A holder first shown at
        // position 0 must get its top gap back when reused lower down: position 0 gets 0, while
        // later image rows get 12 dp and text rows 16 dp, converted to pixels.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) otherMsgHolder.otherMsgRootView.getLayoutParams();
        if(position == 0) {
          params.setMargins(0,0,0,0);
        } else {
          params.setMargins(0, DensityUtils.dp2px(TankerApp.getApplication(), 12), 0,0);
        }

        break;
      }
      case SYS_MSG: {
        SysMsgViewHolder sysMsgHolder = (SysMsgViewHolder) holder;
        sysMsgHolder.tvSysContent.setText(msg.getContent());
        sysMsgHolder.tvSystime.setText(msg.getCreateTime());

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) sysMsgHolder.sysMsgRootView.getLayoutParams();
        if(position == 0) {
          params.setMargins(0,0,0,0);
        } else {
          params.setMargins(0, DensityUtils.dp2px(TankerApp.getApplication(), 16), 0,0);
        }
        break;
      }
    }
  }

  /**
   * These values equal the AppMsg type codes tested in getItemViewType and also serve as
   * RecyclerView view types.
   */
  private static final int SYS_MSG = 3;
  private static final int OTHER_MSG1 = 2;
  private static final int OTHER_MSG = 1;


  public static class SysMsgViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.sys_msg_root)
    LinearLayout sysMsgRootView;
    @BindView(R.id.tv_sys_msg_time)
    public TextView tvSystime;
    @BindView(R.id.tv_sys_msg_content)
    public TextView tvSysContent;
    public SysMsgViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  public static class OtherMsgViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.other_msg_root)
    LinearLayout otherMsgRootView;
    @BindView(R.id.iv_other_msg_logo)
    ImageView ivOthMsgLogo;
    @BindView(R.id.tv_other_msg_title)
    TextView tvOthMsgTitle;
    @BindView(R.id.tv_other_msg_time)
    TextView tvOthMsgTime;

    public OtherMsgViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Receives the tapped row view, its adapter position and the message at that position.
   */
  public interface OnItemClickListener {
    void onItemClick(View view, int pos, AppMsg msg);
  }

  private OnItemClickListener itemClickListener;

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }
}
