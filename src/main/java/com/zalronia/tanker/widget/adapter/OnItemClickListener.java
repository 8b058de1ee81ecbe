/*
 * Row click callbacks fired by RvCommonAdapter with the parent, the row view, the element and its
 * position; the value onItemLongClick returns tells the view whether the long press was consumed.
 */
package com.zalronia.tanker.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 条目点击及长按时的回调接口，供Adapter统一使用
 */

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position) ;
    boolean onItemLongClick(ViewGroup parent, View view, T t, int position) ;
}
