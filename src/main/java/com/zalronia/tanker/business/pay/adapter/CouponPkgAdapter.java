/*
 * Binds coupon packages into recycler rows, each labelled with the package name followed by its
 * description in parentheses. Tapping a row's select button reports that package to the listener
 * registered through setOnSelectedListener.
 */
package com.zalronia.tanker.business.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.request.resbean.PackagelistBean;
import com.zalronia.tanker.widget.adapter.RvCommonAdapter;
import com.zalronia.tanker.widget.adapter.ViewHolder;

import java.util.List;

public class CouponPkgAdapter extends RvCommonAdapter<PackagelistBean> {
    public CouponPkgAdapter(Context context, int layoutId, List<PackagelistBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * This listener is optional; while it is null, select taps are ignored.
     */
    private OnSelectedListener listener;

    @Override
    public void convert(ViewHolder holder, final PackagelistBean bean, final int position) {
        TextView couponFlag = (TextView) holder.findView(R.id.tv_coupon_flag);
        String str = String.format("%1s(%2s)", bean.getPackageName(), bean.getPackageDes());
        // The position is captured when the row is bound and is passed along with the tapped view
        // and the bean.
        holder.findView(R.id.rb_select_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onItemSelected(view, position, bean);
                }
            }
        });
        couponFlag.setText(str);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {

        void onItemSelected(View view, int pos, PackagelistBean bean);
    }
}
