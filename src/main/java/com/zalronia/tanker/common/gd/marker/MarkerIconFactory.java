/*
 * Builds map marker bitmaps for parking spots from a style code and a count. Each overload
 * inflates the same marker layout, picks a background drawable, count text and text colour by
 * style, then lays the view out at a fixed size and renders it to a Bitmap. Styles below 100 are
 * the normal state and 100 and above the selected state, which is drawn larger. The int overload
 * formats the count as decimal text; the String overload shows it as given and knows two extra
 * styles, 7 and 106.
 */
package com.zalronia.tanker.common.gd.marker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.utils.DensityUtils;
import com.zalronia.tanker.utils.ViewBitmapUtils;
import com.zalronia.tanker.utils.ViewUtils;

/**
 * 用于生成图标
 */
public class MarkerIconFactory {

    /**
     * Styles 1 and 100 always print 0 and styles 5, 6, 104 and 105 print nothing, whatever count
     * is; every other style, including the default, prints count in decimal.
     */
    public static Bitmap createMarkerIcon(int style, int count) {
        View parkView = LayoutInflater.from(TankerApp.getApplication()).inflate(R.layout.layout_marker, null, false);
        TextView numberTv = (TextView) parkView.findViewById(R.id.tv_park_count);
        ImageView bgIv = (ImageView) parkView.findViewById(R.id.iv_marker_bg);
        // The switch decides only background, text and colour; the bitmap size is chosen after it
        // from the style value alone.
        switch (style) {
            case 1:
                numberTv.setText("0");
                bgIv.setImageResource(R.drawable.ic_park_empty);
                numberTv.setTextColor(Color.rgb(51, 51, 51));
                break;
            case 2:
                bgIv.setImageResource(R.drawable.ic_park_normal);
                numberTv.setText(String.valueOf(count));
                numberTv.setTextColor(Color.rgb(51, 51, 51));
                break;
            case 3:
                bgIv.setImageResource(R.drawable.ic_park_driving);
                numberTv.setText(String.valueOf(count));
                // Style 3 and its selected form 102 set white text over the driving background;
                // the other styles that set a colour use dark grey rgb(51, 51, 51).
                numberTv.setTextColor(Color.WHITE);
                break;
            case 4:
                bgIv.setImageResource(R.drawable.ic_park_fixed_point);
                numberTv.setText(String.valueOf(count));
                numberTv.setTextColor(Color.rgb(51, 51, 51));
                break;
            case 5:
                bgIv.setImageResource(R.drawable.ic_park_red_box);
                numberTv.setText("");
                break;
            case 6:
                bgIv.setImageResource(R.drawable.ic_special_car);
                numberTv.setText("");
                break;

            // 100 及以上为选中状态
            case 100:
                bgIv.setImageResource(R.drawable.ic_park_empty_pressed);
                numberTv.setText("0");
                break;
            case 101:
                bgIv.setImageResource(R.drawable.ic_park_normal_pressed);
                numberTv.setText(String.valueOf(count));
                numberTv.setTextColor(Color.rgb(51, 51, 51));
                break;
            case 102:
                bgIv.setImageResource(R.drawable.ic_park_driving_pressed);
                numberTv.setText(String.valueOf(count));
                numberTv.setTextColor(Color.WHITE);
                break;
            case 103:
                bgIv.setImageResource(R.drawable.ic_park_fixed_point_pressed);
                numberTv.setText(String.valueOf(count));
                break;
            case 104:
                bgIv.setImageResource(R.drawable.ic_park_red_box_pressed);
                numberTv.setText("");
                break;
            case 105:
                bgIv.setImageResource(R.drawable.ic_car_ordered);
                numberTv.setText("");
                break;
            // Any style not listed, such as 7, 106 or a negative value, falls back to the normal
            // background with the count shown.
            default:
                bgIv.setImageResource(R.drawable.ic_park_normal);
                numberTv.setText(String.valueOf(count));
                numberTv.setTextColor(Color.rgb(51, 51, 51));
                break;
        }
        final int width;
        final int height;
        // Selected styles get a larger bitmap: style 2 gives 33 by 44 dp and style 102 gives 39 by
        // 52 dp; a default-case style such as 150 still gets the larger size.
        if (style < 100) {
            width = DensityUtils.dp2px(TankerApp.getApplication(), 33);
            height = DensityUtils.dp2px(TankerApp.getApplication(), 44);

        } else {
            width = DensityUtils.dp2px(TankerApp.getApplication(), 39);
            height = DensityUtils.dp2px(TankerApp.getApplication(), 52);
        }
        // The view has no parent, so it is given its pixel size here before being drawn to a
        // bitmap.
        ViewUtils.layoutView(parkView, width, height);
        return ViewBitmapUtils.toBitmap(parkView);
    }

    /**
     * Same mapping as the int overload, but the count is shown exactly as passed, so it need not
     * be numeric. Styles 7 and 106 are handled here; in the int overload they fall to the default
     * case.
     */
    public static Bitmap createMarkerIcon(int style, String count) {
        View parkView = LayoutInflater.from(TankerApp.getApplication()).inflate(R.layout.layout_marker, null, false);
        TextView numberTv = (TextView) parkView.findViewById(R.id.tv_park_count);
        ImageView bgIv = (ImageView) parkView.findViewById(R.id.iv_marker_bg);
        switch (style) {
            case 1:
                // Styles 1 and 100 print 0 even when a count is given.
                numberTv.setText("0");
                bgIv.setImageResource(R.drawable.ic_park_empty);
                numberTv.setTextColor(Color.rgb(51, 51, 51));
                break;
            case 2:
                bgIv.setImageResource(R.drawable.ic_park_normal);
                // A null count is shown as empty text; the same guard is repeated in each case
                // that prints the count.
                numberTv.setText(count != null ? count : "");
                numberTv.setTextColor(Color.rgb(51, 51, 51));
                break;
            case 3:
                bgIv.setImageResource(R.drawable.ic_park_driving);
                numberTv.setText(count != null ? count : "");
                numberTv.setTextColor(Color.WHITE);
                break;
            case 4:
                bgIv.setImageResource(R.drawable.ic_park_fixed_point);
                numberTv.setText(count != null ? count : "");
                numberTv.setTextColor(Color.rgb(51, 51, 51));
                break;
            case 5:
                bgIv.setImageResource(R.drawable.ic_park_red_box);
                numberTv.setText("");
                break;
            case 6:
                bgIv.setImageResource(R.drawable.ic_special_car);
                numberTv.setText("");
                numberTv.setTextColor(Color.rgb(51, 51, 51));
                break;
            case 7:
                // Style 7 is a red variant of the normal spot with white count text; 106 is its
                // selected form.
                bgIv.setImageResource(R.drawable.ic_red_park_normal);
                numberTv.setText(count != null ? count : "");
                numberTv.setTextColor(Color.WHITE);
                break;

            // 100 及以上为选中状态
            case 100:
                bgIv.setImageResource(R.drawable.ic_park_empty_pressed);
                numberTv.setText("0");
                numberTv.setTextColor(Color.rgb(51, 51, 51));
                break;
            case 101:
                bgIv.setImageResource(R.drawable.ic_park_normal_pressed);
                numberTv.setText(count != null ? count : "");
                numberTv.setTextColor(Color.rgb(51, 51, 51));
                break;
            case 102:
                bgIv.setImageResource(R.drawable.ic_park_driving_pressed);
                numberTv.setText(count != null ? count : "");
                numberTv.setTextColor(Color.WHITE);
                break;
            case 103:
                bgIv.setImageResource(R.drawable.ic_park_fixed_point_pressed);
                numberTv.setText(count != null ? count : "");
                numberTv.setTextColor(Color.rgb(51, 51, 51));
                break;
            case 104:
                bgIv.setImageResource(R.drawable.ic_park_red_box_pressed);
                numberTv.setText("");
                break;
            case 105:
                bgIv.setImageResource(R.drawable.ic_car_ordered);
                numberTv.setText("");
                break;
            case 106:
                bgIv.setImageResource(R.drawable.ic_red_park_pressed);
                numberTv.setText(count != null ? count : "");
                numberTv.setTextColor(Color.WHITE);
                break;
            default:
                bgIv.setImageResource(R.drawable.ic_park_normal);
                numberTv.setText(count != null ? count : "");
                numberTv.setTextColor(Color.rgb(51, 51, 51));
                break;
        }
        final int width;
        final int height;
        // Same sizing rule as the int overload: below 100 gives 33 by 44 dp, otherwise 39 by 52
        // dp, each converted to pixels through dp2px.
        if (style < 100) {
            width = DensityUtils.dp2px(TankerApp.getApplication(), 33);
            height = DensityUtils.dp2px(TankerApp.getApplication(), 44);

        } else {
            width = DensityUtils.dp2px(TankerApp.getApplication(), 39);
            height = DensityUtils.dp2px(TankerApp.getApplication(), 52);
        }
        ViewUtils.layoutView(parkView, width, height);
        return ViewBitmapUtils.toBitmap(parkView);
    }

}
