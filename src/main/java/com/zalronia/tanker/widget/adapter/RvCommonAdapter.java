/*
 * Single-layout RecyclerView adapter in which subclasses only implement convert to fill a row. The
 * base class inflates every row from layoutId, attaches click handlers once for each created
 * holder, and reads rows from the shared data list by position. onCreateViewHolder goes through
 * createHolder and onBindViewHolder through bindItem, so an override of either must keep the same
 * steps.
 */
package com.zalronia.tanker.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalronia.tanker.utils.ViewUtils;

import java.util.List;

public abstract class RvCommonAdapter<T> extends RecyclerView.Adapter {

    protected Context context;
    protected List<T> data;
    protected int layoutId;
    protected OnItemClickListener itemListener;

    public RvCommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // A null convertView makes obtain always inflate a fresh view; the -1 position is replaced
        // when bindItem runs.
        ViewHolder holder = ViewHolder.obtain(context, null, parent, layoutId, -1);
        setItemListeners(parent, holder);
        return holder;
    }

    protected int getItemPosition(RecyclerView.ViewHolder holder) {
        // getPosition here is RecyclerView.ViewHolder's own method, so the index comes from
        // RecyclerView rather than from the position stored by bindItem.
        return holder.getPosition();
    }

    /**
     * 给item添加点击响应处理，若不需要此功能可重写该方法进行空处理
     * @param holder holder
     */
    protected void setItemListeners(final ViewGroup parent, final ViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ViewUtils.isFastClick() flags are dropped, as are all clicks while
                // no listener is set.
                if (!ViewUtils.isFastClick() && itemListener != null) {
                    int itemPosition = getItemPosition(holder);
                    itemListener.onItemClick(parent, v, data.get(itemPosition), itemPosition);
                }
            }
        });

        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ViewUtils.isFastClick()) {
                    // Returning true consumes the long press, so no click follows from it.
                    return true;
                }

                if (itemListener != null) {
                    int itemPosition = getItemPosition(holder);
                    return itemListener.onItemLongClick(parent, v, data.get(itemPosition), itemPosition);
                }
                // With no listener the long press is reported as not handled.
                return false;
            }
        });
    }

    /**
     * 将数据绑定到条目中，此方法已存在并且调用了{@link #convert(ViewHolder, Object, int)}，
     * 若需重写则对比上方方法及实现，并执行一致的逻辑
     * @param holder 该条目的holder对象
     * @param position 当前位置
     */
    public void bindItem(ViewHolder holder, int position) {
        // Keeps the holder's own position field in step with the bound row before convert fills
        // it.
        holder.setPosition(position);
        convert(holder, data.get(position), position);
    }

    /**
     * 对item进行布局及属性设置
     * @param holder 该条目的holder对象
     * @param item 当前条目自定义的实体类数据
     * @param position 当前位置
     */
    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder always returns this package's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 添加点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound while data is null.
        return data == null ? 0 : data.size();
    }
}
