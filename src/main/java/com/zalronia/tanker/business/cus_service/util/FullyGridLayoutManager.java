/*
 * Grid layout manager that sizes itself to fit all of its items, measuring each adapter item
 * through the recycler. For a vertical grid, the height is the sum of one child height per row and
 * the width is the first child's width; a horizontal grid swaps the two. An EXACTLY spec from the
 * parent overrides the computed size on that axis.
 */
package com.zalronia.tanker.business.cus_service.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch buffer of width and height that measureItem fills and onMeasure reads right after.
     * If a measurement is skipped or fails, the previous item's values stay in it.
     */
    private int[] childSize = new int[2];
    final RecyclerView.State emptyState = new RecyclerView.State();

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int widthMeasureSpec = 0;
        int heightMeasureSpec = 0;
        int count = this.getItemCount();
        int spanCount = this.getSpanCount();

        for (int i = 0; i < count; ++i) {
            this.measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), this.childSize);
            if (this.getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    widthMeasureSpec += this.childSize[0];
                }

                if (i == 0) {
                    heightMeasureSpec = this.childSize[1];
                }
            } else {
                // Only the first item of each row adds to the height. For example, 7 items with
                // spanCount 3 count items 0, 3 and 6, so three child heights of 100 give 300.
                if (i % spanCount == 0) {
                    heightMeasureSpec += this.childSize[1];
                }

                if (i == 0) {
                    widthMeasureSpec = this.childSize[0];
                }
            }
        }

        // Only EXACTLY replaces the computed width; falling through into the empty cases changes
        // nothing, so AT_MOST and UNSPECIFIED keep the summed value.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                widthMeasureSpec = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
            default:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                heightMeasureSpec = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
            default:
        }

        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Positions past the item count are ignored and leave measuredDimension unchanged.
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        if (position < this.getItemCount()) {
            try {
                View e = recycler.getViewForPosition(position);
                if (e != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) e.getLayoutParams();
                    // Passes the manager's padding so the child spec accounts for it the way a
                    // ViewGroup would.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, this.getPaddingLeft() + this.getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, this.getPaddingTop() + this.getPaddingBottom(), p.height);
                    e.measure(childWidthSpec, childHeightSpec);
                    // Margins are added so the recorded size is the space the item takes in the
                    // grid, not just its view.
                    measuredDimension[0] = e.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = e.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Returns the view to the recycler so measuring does not hold on to extra
                    // views.
                    recycler.recycleView(e);
                }
            } catch (Exception e) {
                // Any failure while getting or measuring the view is printed and swallowed, and
                // onMeasure continues with the values left in childSize.
                e.printStackTrace();
            }
        }

    }
}
