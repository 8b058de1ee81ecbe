/*
 * Builds a bottom sheet in code when the dialog is created. It has a padded vertical root holding
 * a rounded white card, with the optional title and a ListView of the item strings, followed by a
 * separate rounded cancel button. The styling setters only store values in fields, which onCreate
 * reads to build the views. The window is made transparent, pinned to the bottom and stretched to
 * full width, so only the rounded pieces show.
 */
package com.zalronia.tanker.widget.dialog.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 底部弹出的选项列表：可选标题、若干选项和一个“取消”按钮。
 * 点选项只回调 OnItemClickListener，是否关闭由调用方决定；点“取消”关闭。
 * 样式方法都返回自身，可链式调用，须在 show() 之前设置。
 */
public class ActionSheetDialog extends Dialog {

    private final String[] items;
    private OnItemClickListener itemClickListener;
    /**
     * Optional; it is applied to the list only when it is non-null at onCreate.
     */
    private LayoutAnimationController layoutAnimation;
    private boolean showTitle = true;
    /**
     * This default is shown while showTitle stays true and title is never called.
     */
    private String title = "提示";
    private int titleTextColor = Color.parseColor("#999999");
    /**
     * Every size field is in sp and is applied with COMPLEX_UNIT_SP.
     */
    private float titleTextSize = 14f;
    private int titleBackgroundColor = Color.WHITE;
    private int itemTextColor = Color.parseColor("#333333");
    private float itemTextSize = 16f;
    private int cancelTextColor = Color.parseColor("#333333");
    private float cancelTextSize = 16f;
    private int cancelBackgroundColor = Color.WHITE;

    /**
     * @param animateView 未使用，保留调用方的参数
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        // A null array becomes an empty one, so the adapter can always read its length and shows
        // no rows.
        this.items = items == null ? new String[0] : items;
    }

    public ActionSheetDialog layoutAnimation(LayoutAnimationController controller) {
        layoutAnimation = controller;
        return this;
    }

    public ActionSheetDialog showTitle(boolean show) {
        showTitle = show;
        return this;
    }

    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog titleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public ActionSheetDialog titleTextSize(float sizeSp) {
        titleTextSize = sizeSp;
        return this;
    }

    public ActionSheetDialog titleBackgroundColor(int color) {
        titleBackgroundColor = color;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        itemTextColor = color;
        return this;
    }

    public ActionSheetDialog itemTextSize(float sizeSp) {
        itemTextSize = sizeSp;
        return this;
    }

    public ActionSheetDialog cancelTextColor(int color) {
        cancelTextColor = color;
        return this;
    }

    public ActionSheetDialog cancelTextSize(float sizeSp) {
        cancelTextSize = sizeSp;
        return this;
    }

    public ActionSheetDialog cancelBackgroundColor(int color) {
        cancelBackgroundColor = color;
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // This one 10dp value is both the root padding and the gap above the cancel button.
        int padding = dp(10);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        // The card has its own white rounded background, so list rows, which set none, appear on
        // white.
        sheet.setBackground(rounded(Color.WHITE));
        if (showTitle) {
            TextView titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER);
            titleView.setMinHeight(dp(44));
            titleView.setText(title);
            titleView.setTextColor(titleTextColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            // The title gets a separate rounded drawable, so a coloured title background has
            // rounded corners on all four sides inside the card.
            titleView.setBackground(rounded(titleBackgroundColor));
            sheet.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final ListView listView = new ListView(context);
        listView.setDivider(new ColorDrawable(Color.parseColor("#E5E5E5")));
        // The divider height is in raw pixels, so it is one pixel at any density.
        listView.setDividerHeight(1);
        if (layoutAnimation != null) {
            listView.setLayoutAnimation(layoutAnimation);
        }
        listView.setAdapter(new ItemAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, tapping an item does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        sheet.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancelView = new TextView(context);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setMinHeight(dp(48));
        cancelView.setText("取消");
        cancelView.setTextColor(cancelTextColor);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSize);
        cancelView.setBackground(rounded(cancelBackgroundColor));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Reusing the padding as top margin separates the cancel button from the card.
        cancelParams.topMargin = padding;
        root.addView(cancelView, cancelParams);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the root padding show as empty space around the
            // card and button instead of a dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Setting the layout after setContentView stretches the window to full screen width,
            // while the height follows the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Each call returns a new drawable, so the card, title and cancel button never share one
     * drawable's colour; the 8dp radius is 24 px at density 3.
     */
    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    private int dp(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 1.75 is 17.5,
        // plus 0.5 gives 18 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Serves the items array; each row's id equals its position, so the click callback gets
     * matching values.
     */
    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a TextView, and its text is always
            // overwritten for the new position.
            TextView itemView = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setMinHeight(dp(48));
            itemView.setText(items[position]);
            itemView.setTextColor(itemTextColor);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
            return itemView;
        }
    }
}
