/*
 * Shows picked photos as a grid of Glide-loaded thumbnails followed by an add tile. The item count
 * and view type both come from mediaList and maxSize: while the list holds fewer than maxSize
 * items, an extra trailing add tile appears and calls OnAddClickListener when tapped. Photo tiles
 * load the cropped, compressed or original file of each LocalMedia and report taps through
 * OnItemClickListener. Both view types inflate the same item layout and differ only in how they
 * are bound.
 */
package com.zalronia.tanker.business.cus_service.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalronia.tanker.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private Context context;
    private OnAddClickListener addListener;
    private LayoutInflater inflater;
    private OnDelResultListener delResultListener;
    private List<LocalMedia> mediaList = new ArrayList<>();
    private int maxSize = 9;

    /**
     * Takes effect only through getItemCount, so the grid shows the new limit once the adapter is
     * refreshed.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Stores the caller's list reference without notifying the adapter, so the caller must refresh
     * it, and later edits to the same list object show on the next bind.
     */
    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile while there is room. With 3 items and maxSize 9 the count
        // is 4; with 9 items it is 9 and the add tile disappears.
        return mediaList.size() < maxSize ? mediaList.size() + 1 : mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return ACTION_ADD;
        }
        return ACTION_PHOTO;
    }

    public GridImageAdapter(Context context, OnAddClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addListener = listener;
    }

    private static final int ACTION_ADD = 1;
    private static final int ACTION_PHOTO = 2;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_question_img, parent, false);
        return new ViewHolder(view);
    }

    private boolean isAddPosition(int position) {
        // Both branches of the conditional yield mediaList.size(), so the add tile is always the
        // slot just past the last photo; with 3 photos that is position 3.
        return position == (mediaList.size() == 0 ? 0 : mediaList.size());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (getItemViewType(position) == ACTION_ADD) {
            RequestOptions options = new RequestOptions().fitCenter().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(holder.itemView.getContext())
                    .load(Integer.valueOf(R.drawable.pic_add))
                    .apply(options)
                    .into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // addListener is called without a null check, so the constructor must receive
                    // a non-null listener.
                    addListener.onAddClick();
                }
            });
        } else {
            LocalMedia media = mediaList.get(position);
            media.getMimeType();
            String path = "";
            // Chooses the file to show. A crop that was not compressed uses the crop path, any
            // compressed item uses the compression path, and everything else uses the original
            // path; for example, cut and compressed gives getCompressPath().
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            if (media.isCompressed()) {
                // Logs the compressed file size in whole kilobytes; integer division drops the
                // remainder, so 2600 bytes gives 2k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());

            PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(holder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(holder.image);

            // The listener is attached only if one was set before binding. It reads
            // getAdapterPosition at tap time, so the reported index follows later inserts or
            // removals.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        itemClickListener.onItemClick(adapterPosition, v);
                    }

                });
            }


        }


    }

    public void setOnDelResultListener(OnDelResultListener onDelResultListener) {
        this.delResultListener = onDelResultListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fiv);
        }


    }

    protected OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnDelResultListener {

    }


}
