/*
 * Binds each UserCenterSetting to a row of the layout the caller supplies, through
 * RvCommonAdapter's convert hook: an icon resource, a name, and a dot that is shown only when the
 * setting asks for tips.
 */
package com.zalronia.tanker.business.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.bean.UserCenterSetting;
import com.zalronia.tanker.widget.adapter.RvCommonAdapter;
import com.zalronia.tanker.widget.adapter.ViewHolder;

import java.util.List;

/**
 * 个人中心的菜单: 图标, 名称, 有提示时显示红点
 */
public class UserAdapter extends RvCommonAdapter<UserCenterSetting> {

    public UserAdapter(Context context, int layoutId, List<UserCenterSetting> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ViewHolder holder, UserCenterSetting setting, int position) {
        ((ImageView) holder.findView(R.id.iv_setting_icon)).setImageResource(setting.getResId());
        ((TextView) holder.findView(R.id.tv_setting_name)).setText(setting.getName());
        // GONE rather than INVISIBLE, so a row without tips leaves no space for the dot.
        holder.findView(R.id.iv_setting_dot).setVisibility(setting.isShowTips() ? View.VISIBLE : View.GONE);
    }

    public void setData(List<UserCenterSetting> data) {
        // Writes the inherited data field directly and then redraws every row.
        this.data = data;
        notifyDataSetChanged();
    }
}
