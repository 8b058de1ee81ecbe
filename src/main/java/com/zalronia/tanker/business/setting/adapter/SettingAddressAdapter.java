/*
 * Shows a list of SearchResult entries as RecyclerView rows, each with an icon chosen from the
 * result's logo type, a name and an address. The adapter keeps the list it was built with, and
 * replaceItems refills that same list before redrawing every row. Row taps go to the listener set
 * through setOnItemClickListener, which receives the view, the row position and the bound result.
 * ViewUtils.isFastClick filters out rapid repeat taps first.
 */
package com.zalronia.tanker.business.setting.adapter;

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
import com.zalronia.tanker.business.home.adapter.SearchAdapter;
import com.zalronia.tanker.business.home.bean.SearchResult;
import com.zalronia.tanker.utils.ViewUtils;

import java.util.List;

public class SettingAddressAdapter extends RecyclerView.Adapter<SettingAddressAdapter.MyViewHolder> {

    /**
     * Holds the list passed to the constructor by reference, so the caller's list and this field
     * are the same object.
     */
    private List<SearchResult> items;

    private SearchAdapter.OnItemClickListener itemClickListener;

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private final LayoutInflater inflater;

    public SettingAddressAdapter(Context context, List<SearchResult> items) {
        this.items = items;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills the held list in place rather than swapping references, then redraws
     * every row because no finer-grained change is reported.
     */
    public void replaceItems(List<SearchResult> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the parent's layout params size the row, while
        // RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.layout_search_history_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Type 4 gets the location icon. Type 3 and any other value fall back to the history icon,
        // so an unknown type still shows an image.
        switch(items.get(position).getLogoType()) {
            case 3:
                holder.logoView.setImageResource(R.drawable.ic_search_history);
                break;
            case 4:
                holder.logoView.setImageResource(R.drawable.ic_search_loc);
                break;
            default:
                holder.logoView.setImageResource(R.drawable.ic_search_history);
        }

        holder.nameView.setText(items.get(position).getName());

        holder.addrView.setText(items.get(position).getAddress());

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap that isFastClick reports as a repeat is dropped. With no listener set,
                // taps do nothing.
                if (!ViewUtils.isFastClick()) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, items.get(position));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is requested.
        return items == null ? 0 : items.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public ImageView logoView;
        public TextView nameView;
        public TextView addrView;

        /**
         * Looks up the four child views once, so binding does not search the view tree again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.rlyout_root);
            logoView = itemView.findViewById(R.id.iv_search_loc);
            addrView = itemView.findViewById(R.id.tv_history_addr_detail);
            nameView = itemView.findViewById(R.id.tv_history_name);
        }
    }

    public void setOnItemClickListener(SearchAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
