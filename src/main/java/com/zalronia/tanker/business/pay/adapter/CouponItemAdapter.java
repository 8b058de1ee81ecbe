/*
 * Binds each CouponBean into a recycler row that shows the coupon's name, expiry, amount and usage
 * condition. A coupon with a non-empty rebate is shown as a discount, and any other coupon as a
 * fixed amount. The radio button appears only for the selected coupon, and tapping it reports the
 * row to the inherited item listener.
 */
package com.zalronia.tanker.business.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.pay.bean.CouponBean;
import com.zalronia.tanker.request.resbean.CouponlistBean;
import com.zalronia.tanker.utils.DensityUtils;
import com.zalronia.tanker.widget.CouponLayout;
import com.zalronia.tanker.widget.adapter.RvCommonAdapter;
import com.zalronia.tanker.widget.adapter.ViewHolder;

import java.util.List;

public class CouponItemAdapter extends RvCommonAdapter<CouponBean> {

    public CouponItemAdapter(Context context, int layoutId, List<CouponBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(final ViewHolder holder, final CouponBean bean, final int position) {

        final CouponLayout couponLayout = (CouponLayout) holder.findView(R.id.clout_coupon);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) couponLayout.getLayoutParams();
        // Rows are recycled, so both branches must set the top margin. The first row sits flush,
        // and every later row gets a 10dp gap, converted to pixels for the screen density.
        if (position == 0) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, DensityUtils.dp2px(context, 10.0F), 0, 0);
        }

        final CouponlistBean couponlistBean = bean.getCouponlistBean();
        TextView couponFlag = (TextView) holder.findView(R.id.tv_coupon_flag);
        TextView couponPeriod = (TextView) holder.findView(R.id.tv_coupon_period);

        TextView couponMoney = (TextView) holder.findView(R.id.tv_coupon_money);

        TextView couponConsumption = (TextView) holder.findView(R.id.tv_coupon_use_addition);

        //折扣金额与折扣的UI控制
        TextView rmbView = (TextView) holder.findView(R.id.tv_rmb);
        TextView rebateView = (TextView) holder.findView(R.id.tv_rebate);

        // A rebate counts only when it is neither null nor empty. The amount then shows the rebate
        // with its marker, the currency sign is hidden, and the condition text carries the maximum
        // deduction instead of the minimum spend.
        if(couponlistBean.getRebate() != null && !"".equals(couponlistBean.getRebate())){

            rebateView.setVisibility(View.VISIBLE);
            rmbView.setVisibility(View.GONE);

            couponMoney.setText(couponlistBean.getRebate());
            couponConsumption.setText(String.format(TankerApp.getApplication().getString(R.string.coupon_use_rebate_addition), couponlistBean.getMaxDeduct()));
        }else{
            // A fixed-amount coupon shows the currency sign, the coupon value and the minimum
            // spend it needs.
            rmbView.setVisibility(View.VISIBLE);
            rebateView.setVisibility(View.GONE);

            couponMoney.setText(couponlistBean.getValue());
            couponConsumption.setText(String.format(context.getString(R.string.coupon_use_addition), couponlistBean.getCondAmt()));
        }

        couponPeriod.setText(String.format(context.getString(R.string.coupon_period), couponlistBean.getEndTime()));

        couponFlag.setText(couponlistBean.getDisName());
        RadioButton radioButton = (RadioButton) holder.findView(R.id.rb_use_coupon);
        // The button is GONE for unselected coupons, so only the selected row shows it and can be
        // tapped.
        if (bean.isSelected()) {
            radioButton.setVisibility(View.VISIBLE);
            radioButton.setChecked(bean.isSelected());
        } else {
            radioButton.setVisibility(View.GONE);

        }
        // Passes the row layout, the tapped button, the bean and its bind position, and drops the
        // tap while no listener is set.
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(couponLayout, v, bean, position);
                }
            }
        });
    }


}
