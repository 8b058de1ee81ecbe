/*
 * Draws grid lines for a RecyclerView from the children attached at draw time. The first onDraw
 * caches the divider drawable and its thickness. After that, each onDraw runs the horizontal pass
 * and then the vertical pass, so vertical lines paint over horizontal ones where they cross. No
 * item offsets are reserved, and ItemDecoration.onDraw paints before the children. As a result,
 * any part of a line that lies inside an item's bounds is hidden by that item.
 */
package com.zalronia.tanker.utils.divider;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines for a layout with exactly three columns. Row and column come from the index among
 * attached children, not the adapter position, so they only line up while that index matches the
 * adapter position. The lines are the theme's list divider, as thick as its height. When paint is
 * set, each line is also filled with it after the drawable is drawn.
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    //The divider
    private Drawable divider;
    /**
     * Stays 0 until the first onDraw reads it, so the draw methods called on their own before that
     * would produce zero-thickness lines.
     */
    private int dividerSize;
    private Paint paint;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Loaded only once, because the field is non-null from then on. Later draws reuse the same
        // drawable and size without touching the theme again.
        if (divider == null) {
            TypedArray a = parent.getContext().obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            divider = a.getDrawable(0);
            dividerSize = divider.getIntrinsicHeight();
            // The TypedArray has to be recycled after reading. The drawable taken from it is kept
            // in the field.
            a.recycle();
        }
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        //遍历每个item
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Vertical lines cover the child's full height, including its top and bottom margins.
            final int top = child.getTop() - layoutParams.topMargin;
            final int bottom = child.getBottom() + layoutParams.bottomMargin;
            //第一列的left在item左侧
            if (i % 3 == 0) { //每行的第一列
                //left是item的左侧
                final int left = child.getLeft();
                //right为左侧+分割线的高度
                final int right = left  + dividerSize;
                // The first-column left line lies inside the item, starting at its left edge. A
                // child with left 0 and dividerSize 2 gets a line from 0 to 2. This edge ignores
                // leftMargin, while the right edge below includes rightMargin.
                divider.setBounds(left, top, right, bottom); //描绘好大小后白画出来
                divider.draw(canvas);
                if (paint != null){
                    canvas.drawRect(left, top, right, bottom,paint);
                }
                //下面绘制该item右侧的线
                //right为item的右侧
                final int right2 = child.getRight() + layoutParams.rightMargin;
                //left向左移动一个分割线的距离
                final int left2 = right2 - dividerSize;
                // The right line also lies inside the item, ending at the right margin: with right
                // 300 and size 2 it covers 298 to 300. Only the left item of each neighbouring
                // pair draws the line between them.
                divider.setBounds(left2, top, right2, bottom);
                divider.draw(canvas);
                if (paint != null){
                    canvas.drawRect(left2, top, right2, bottom,paint);
                }
                //如果不是每行第一列则只画右侧的线
            } else {
                //right为item的右侧
                final int right = child.getRight() + layoutParams.rightMargin;
                //left向左移动一个分割线的距离
                final int left = right - dividerSize;
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
                if (paint != null){
                    canvas.drawRect(left, top, right, bottom,paint);
                }
            }
        }


    }

    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) { //遍历每个item
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each horizontal line starts dividerSize beyond the left margin, so it also covers
            // the strip just left of the child where the previous column's right line sits.
            final int left = child.getLeft() - layoutParams.leftMargin - dividerSize;
            final int right = child.getRight() + layoutParams.rightMargin;
            //将第一行的上部巳制一个分割线
            if (i / 3 == 0) {
                //top是item的上部
                int top = child.getTop();

                //bottom是item的上部+分割线的高度
                int bottom = top + dividerSize;
                // The top line lies inside the item, from its top edge down by dividerSize.
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
                if (paint != null){
                    canvas.drawRect(left, top, right, bottom,paint);
                }
                //将item的底部巳制一个分割线
                //top为item的底部+下边距
                int top2 = child.getBottom() + layoutParams.bottomMargin;
                //bottom是top+高度
                int bottom2 = top2 + dividerSize;
                divider.setBounds(left, top2, right, bottom2);
                divider.draw(canvas);
                if (paint != null){
                    canvas.drawRect(left, top2, right, bottom2,paint);
                }
            } else { //画除了第一行的分割线
                //top为item的底部+下边距
                int top = child.getBottom() + layoutParams.bottomMargin;
                //bottom是top+高度
                int bottom = top + dividerSize;
                divider.setBounds(left, top, right, bottom); //描绘好大小
                divider.draw(canvas); //画出来
                if (paint != null){
                    canvas.drawRect(left, top, right, bottom,paint);
                }
            }
        }


    }
}
