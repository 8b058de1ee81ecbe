/*
 * Fills each address row: a tag view shows either a fixed red-packet label or the free-park string
 * resource, or is hidden, and then the parking name and address are set.
 */
package com.zalronia.tanker.business.return_car.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.request.resbean.ReportAddress;
import com.zalronia.tanker.widget.adapter.RvCommonAdapter;
import com.zalronia.tanker.widget.adapter.ViewHolder;

import java.util.List;

public class ReportAddrAdapter extends RvCommonAdapter<ReportAddress> {

  public ReportAddrAdapter(Context context, int layoutId, List<ReportAddress> data) {
    super(context, layoutId, data);
  }

  @Override
  public void convert(ViewHolder holder, ReportAddress reportAddress, int position) {
    // The red packet flag wins over ower. An ower of 1 or 2 shows the same tag with the text the
    // layout gives it.
    int ower = reportAddress.getOwer();
    // Every branch sets the tag's visibility explicitly because rows are recycled. Without the
    // GONE below, a reused row would keep the previous item's tag. For example, a row with flag 0
    // and ower 3 hides it.
    if (reportAddress.getRedPacketFlag() == 1) {
      TextView tvFreeTip = (TextView) holder.findView(R.id.tv_free_park_flag);
      tvFreeTip.setVisibility(View.VISIBLE);
      tvFreeTip.setText("红包");
    } else if (1 == ower || 2 == ower) {
      ((TextView) holder.findView(R.id.tv_free_park_flag)).setText(R.string.return_car_free_park);
      holder.findView(R.id.tv_free_park_flag).setVisibility(View.VISIBLE);
    } else {
      holder.findView(R.id.tv_free_park_flag).setVisibility(View.GONE);
    }
    ((TextView) holder.findView(R.id.tv_addr_name)).setText(reportAddress.getParkingName());
    ((TextView) holder.findView(R.id.tv_addr_detail)).setText(reportAddress.getAddress());
  }
}
