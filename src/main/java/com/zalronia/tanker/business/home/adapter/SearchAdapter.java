/*
 * RecyclerView adapter for the rows of the search screen. Every row uses the same layout. Its icon
 * is chosen from the result's logoType, and its name and address text are copied from the result.
 * A click is passed to the registered listener together with the row position and the result.
 * setData replaces the list and redraws all rows. The listener can be set at any time, because it
 * is read when a click happens rather than when a row is bound.
 */
package com.zalronia.tanker.business.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.business.home.bean.SearchResult;
import com.zalronia.tanker.utils.ViewUtils;

import java.util.List;

/**
 * 搜索页的列表: 家, 公司, 历史记录和输入提示. 图标按 logoType: 1 家, 2 公司, 4 提示, 其它为历史
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

    /**
     * This list may be null, in which case getItemCount reports zero rows.
     */
    private List<SearchResult> items;

    private OnItemClickListener itemClickListener;

    private final LayoutInflater inflater;

    public SearchAdapter(Context context, List<SearchResult> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<SearchResult> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_search_history_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final SearchResult result = items.get(position);
        switch (result.getLogoType()) {
            case 1:
                holder.logoView.setImageResource(R.drawable.ic_search_home);
                break;
            case 2:
                holder.logoView.setImageResource(R.drawable.ic_search_company);
                break;
            case 4:
                holder.logoView.setImageResource(R.drawable.ic_search_loc);
                break;
            default:
                holder.logoView.setImageResource(R.drawable.ic_search_history);
        }
        holder.nameView.setText(result.getName());
        holder.addrView.setText(result.getAddress());
        // Each bind attaches a new listener that captures this row's position and result. A click
        // is dropped when ViewUtils.isFastClick returns true or when no listener has been
        // registered.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ViewUtils.isFastClick() && itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, result);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public ImageView logoView;
        public TextView nameView;
        public TextView addrView;

        /**
         * The four child views are looked up once per holder, so onBindViewHolder only sets their
         * contents and never searches the layout.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rlyout_root);
            logoView = itemView.findViewById(R.id.iv_search_loc);
            addrView = itemView.findViewById(R.id.tv_history_addr_detail);
            nameView = itemView.findViewById(R.id.tv_history_name);
        }
    }

    /**
     * Receives the clicked row view, the position the row had when it was bound, and the
     * SearchResult shown in that row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, SearchResult result);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
