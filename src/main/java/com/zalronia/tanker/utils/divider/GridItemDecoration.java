/*
 * Reserves space for grid dividers and draws them with the theme's list divider. getItemOffsets
 * adds the divider's width on the right and its height at the bottom of each item. Items in the
 * last column or last row get no space on those sides, judged from the layout position and the
 * span count. onDraw then paints a line below and a line right of every attached child, sized to
 * fill those gaps.
 */
package com.zalronia.tanker.utils.divider;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    /**
     * Reads the drawable from the theme on first use and caches it. getItemOffsets and onDraw both
     * call this before reading the field directly.
     */
    private Drawable getDivider(RecyclerView parent) {
        if (divider == null) {
            TypedArray a = parent.getContext().obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            divider = a.getDrawable(0);
            a.recycle();
        }
        return divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int bottom = getDivider(parent).getIntrinsicHeight();
        // Reads the field directly, which depends on the getDivider call just above having filled
        // it.
        int right = divider.getIntrinsicWidth();

        boolean isLastColumn = isLastColumn(view, parent);
        boolean isLastRow = isLastRow(view, parent);

        // With 3 spans, position 2 gives (2 + 1) % 3 == 0, so the third item of each row gets no
        // right gap.
        if (isLastColumn) {
            right = 0;
        }
        if (isLastRow) {
            bottom = 0;
        }

        //item在绘制的时候多加了divider的高度和宽度
        outRect.bottom = bottom;
        outRect.right = right;
    }

    private boolean isLastRow(View view, RecyclerView parent) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        int spanCount = getSpanCount(parent);
        int maxCount;
        // maxCount is the number of rows, rounded up: 7 items over 3 spans gives 7 / 3 + 1 = 3
        // rows, while 6 items give exactly 2.
        if (parent.getAdapter().getItemCount() % spanCount == 0) {
            maxCount = parent.getAdapter().getItemCount() / spanCount;
        } else {
            maxCount = parent.getAdapter().getItemCount() / spanCount + 1;
        }

        // An item is in the last row when its 1-based position exceeds the items in all earlier
        // rows. With 7 items and 3 spans, (3 - 1) * 3 = 6, so only position 6 (the seventh item)
        // counts.
        if (position + 1 > (maxCount - 1) * spanCount) {
            return true;
        }

        return false;
    }

    private boolean isLastColumn(View view, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();

        int spanCount = getSpanCount(parent);

        if ((position + 1) % spanCount == 0) {
            return true;
        }

        return false;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Any non-grid layout manager falls back to 1 span. Then every item counts as the last
        // column, and only the final item counts as the last row.
        int spanCountLast = 1;

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanCountLast = gridLayoutManager.getSpanCount();
        }

        return spanCountLast;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        getDivider(parent);

        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

            //描绘底部的分割线
            left = view.getLeft() - layoutParams.leftMargin;
            // The bottom line is stretched right by the divider width, so it also fills the corner
            // where it meets the right-hand line.
            right = view.getRight() + divider.getIntrinsicWidth() + layoutParams.rightMargin;

            top = view.getBottom() + layoutParams.bottomMargin;
            bottom = top + divider.getIntrinsicHeight();

            //描绘和设置好大小后画出来，也可以用canvas.drawLine
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        //开始描绘竖直方向的分割线
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            //描绘右边的分割线
            left = view.getRight() + layoutParams.rightMargin;
            right = left + divider.getIntrinsicWidth();

            top = view.getTop() - layoutParams.topMargin;
            bottom = view.getBottom() + layoutParams.bottomMargin;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
