/*
 * Shows picked images in a RecyclerView grid and adds one extra "add" tile after them while the
 * list holds fewer than maxCount items. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindItem. Both view types use one layout, and bindItem decides for each
 * position whether to show the add drawable and wire addListener, or to load the item's compressed
 * path and wire itemClickListener. setList swaps in the caller's list without notifying the
 * adapter, so the caller has to trigger a refresh afterwards.
 */
package com.zalronia.tanker.business.return_car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
  private Context context;
  private LayoutInflater inflater;
  /**
   * Starts as an empty list so the counts work before setList is called; setList then replaces the
   * reference with the caller's own list.
   */
  private List<LocalMedia> mediaList = new ArrayList<>();
  /**
   * Caps how many pictures the grid shows before the add cell disappears; it can be changed
   * through setMaxCount.
   */
  private int maxCount = 9;

  /**
   * Read only when a picture cell is bound, so a listener set after cells are bound reaches those
   * cells only once they are bound again.
   */
  protected OnItemClickListener itemClickListener;
  private OnDelResultListener delResultListener;
  /**
   * Must be non-null, because tapping the add cell calls it without a check.
   */
  private OnAddClickListener addListener;


  public class ViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;

    public ViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.fiv);
    }
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    bindItem(holder, position);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public GridImageAdapter(Context context, OnAddClickListener listener) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.addListener = listener;
  }

  public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
  }

  public void setList(List<LocalMedia> list) {
    this.mediaList = list;

    for(int i=0;i<list.size();i++){
      LogUtils.error("ddd", "setList:=========44444============>" + list.get(i).getCompressPath());
    }
  }

  // one extra cell for the "add" button while below the limit
  @Override
  public int getItemCount() {
    // With maxCount 9, three pictures give 4 cells, the last being the add cell; nine pictures
    // give exactly 9 cells and no add cell.
    return mediaList.size() < maxCount ? mediaList.size() + 1 : mediaList.size();
  }

  // 1: "add" cell, 2: picture cell
  @Override
  public int getItemViewType(int position) {
    return isAddPosition(position) ? 1 : 2;
  }

  public ViewHolder createHolder(ViewGroup viewGroup, int type) {
    View itemView = inflater.inflate(R.layout.item_question_img, viewGroup, false);
    return new ViewHolder(itemView);
  }

  /**
   * The add cell sits right after the last picture, at index size, so with no pictures it is index
   * 0.
   */
  private boolean isAddPosition(int position) {
    int size = mediaList.size();
    return position == (size == 0 ? 0 : size);
  }

  public void bindItem(final ViewHolder holder, int position) {
    if (getItemViewType(position) == 1) {
      // fitCenter keeps the add icon's proportions, while photo cells below use centerCrop to fill
      // the tile.
      RequestOptions requestOptions = new RequestOptions().fitCenter()
              .placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
      Glide.with(holder.itemView.getContext())
              .load(Integer.valueOf(R.drawable.pic_add)).apply(requestOptions)
              .into(holder.imageView);
      holder.imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          addListener.onAddClick();
        }
      });
    } else {
      // Here position is always below the list size, because the only cell at index size is the
      // add cell.
      LocalMedia media = mediaList.get(position);
      media.getMimeType();
      String path = media.getCompressPath();
      RequestOptions requestOptions = new RequestOptions()
              .centerCrop()
              .placeholder(R.color.color_f6)
              .diskCacheStrategy(DiskCacheStrategy.ALL);
      Glide.with(holder.itemView.getContext())
             .load(path).apply(requestOptions)
             .into(holder.imageView);


      if (itemClickListener != null) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The position is read at click time rather than captured at bind time, so the
            // listener still reports the right index after items move.
            int adapterPosition = holder.getAdapterPosition();
            itemClickListener.onItemClick(adapterPosition, v);
          }
        });
      }
    }
  }

  public void setOnDelResultListener(OnDelResultListener delResultListener) {
    this.delResultListener = delResultListener;
  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface OnDelResultListener{

  }

  public interface OnItemClickListener {
    void onItemClick(int position, View v);
  }

  public interface OnAddClickListener {
    void onAddClick();
  }
}
