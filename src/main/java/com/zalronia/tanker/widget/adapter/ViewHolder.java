/*
 * Row holder that keeps the inflated row view and tags that view with itself, so obtain can
 * recover the holder from a reused view. It also caches child views by id in a SparseArray, so
 * each id that is found is looked up with findViewById only once.
 */
package com.zalronia.tanker.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView 的ViewHolder
 * 缓存条目中的子View，通过<T extends View> T的方式取出
 */

public class ViewHolder  extends RecyclerView.ViewHolder{
    private SparseArray<View> views;

    private Context context;

    private int layoutId;

    private View convertView;

    private int position;

    public ViewHolder(Context context, View convertView, ViewGroup parent, int position) {
        super(convertView);
        this.context = context;
        this.convertView = convertView;
        this.position = position;
        this.views = new SparseArray<>();
        // The tag is what obtain reads back when it is handed an existing view.
        this.convertView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(context, convertView, parent, position);
            holder.layoutId = layoutId;
        } else {
            // A reused view keeps its original layoutId; only the position is refreshed.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = this.views.get(viewId);
        // An id that isn't found is stored as null and searched again on the next call.
        if(view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: a wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
