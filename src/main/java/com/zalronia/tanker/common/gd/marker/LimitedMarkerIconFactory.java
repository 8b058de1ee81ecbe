/*
 * Draws a map marker icon for special parking spots: it inflates the special marker layout, writes
 * the count and a type label, sizes the view to 64 by 40 dp and renders it into a Bitmap.
 */
package com.zalronia.tanker.common.gd.marker;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.utils.DensityUtils;
import com.zalronia.tanker.utils.ViewBitmapUtils;
import com.zalronia.tanker.utils.ViewUtils;

/**
 * 创建定车、限制车图标
 */

public class LimitedMarkerIconFactory {
    public static Bitmap createLimitedMarkerIcon(int style, int count) {
        View parkView = LayoutInflater.from(TankerApp.getApplication()).inflate(R.layout.layout_special_marker, null, false);
        TextView numberTv = (TextView) parkView.findViewById(R.id.tv_park_count);
        TextView typeTV = (TextView) parkView.findViewById(R.id.tv_car_type);
        numberTv.setText(String.valueOf(count));
        // Only styles 4 and 6 set a label; any other style keeps whatever text the layout gives
        // the label view.
        switch (style) {
            case 4:
                typeTV.setText("定点");
                break;
            case 6:
                typeTV.setText("限制");
                break;
        }
        // The inflated view has no parent, so it is given its pixel size here before being drawn.
        ViewUtils.layoutView(parkView, DensityUtils.dp2px(TankerApp.getApplication(), 64), DensityUtils.dp2px(TankerApp.getApplication(), 40));
        return ViewBitmapUtils.toBitmap(parkView);
    }
}
