/*
 * Draws strings as a five-row wheel with the selection in the middle row and up to three
 * neighbours on each side, and turns vertical drags into selection changes. Dragging builds up
 * offset. Each time offset passes half a row, selected moves by one and offset drops by a row. The
 * remaining offset shifts the drawing. On release, offset snaps to zero and onSelected receives
 * the selected text.
 */
package com.zalronia.tanker.widget.timepick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器的公共部分：竖直排列的文字，中间一行为选中项；上下拖动换项，松手后回调选中文字
 */
public abstract class WheelPickerView extends View {

    private static final int VISIBLE_ROWS = 5;

    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected;
    private float lastY;
    private float offset;

    public WheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // A selection still in range survives a data change. A selection past the end is pinned to
        // the last item. Empty data resets it to 0.
        selected = data.isEmpty() ? 0 : Math.min(selected, data.size() - 1);
        invalidate();
    }

    /**
     * 只改变选中项，不回调监听
     */
    protected void select(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    /**
     * 先找文字完全相同的项，找不到再按数字相等找（"9点" 对应 "09点"）；都没有返回 -1
     */
    protected int indexOf(String text) {
        int index = data.indexOf(text);
        if (index >= 0 || text == null) {
            return index;
        }
        // Keeps only the digits, so "9点" becomes "9".
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            String itemDigits = data.get(i).replaceAll("[^0-9]", "");
            // The numbers are compared as values so leading zeros do not matter, and the non-digit
            // parts must match. So "9点" finds "09点" but not "09分".
            if (!itemDigits.isEmpty() && Long.parseLong(itemDigits) == Long.parseLong(digits)
                    && data.get(i).replaceAll("[0-9]", "").equals(text.replaceAll("[0-9]", ""))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 用户选定一项后调用
     */
    protected abstract void onSelected(String text);

    private float rowHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                // 往下拖一整行选中上一项，往上拖一整行选中下一项
                while (offset > row / 2 && selected > 0) {
                    selected--;
                    offset -= row;
                }
                // At either end of the list, selected stops changing while offset keeps growing,
                // so the items still follow the finger until release.
                while (offset < -row / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                // This fires on every release, even a tap that changed nothing.
                onSelected(data.get(selected));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty() || getHeight() == 0) {
            return;
        }
        float row = rowHeight();
        // offset moves every row together, so the text tracks the finger between row changes.
        float centerY = getHeight() / 2f + offset;
        float x = getWidth() / 2f;
        for (int i = 0; i < data.size(); i++) {
            int distance = i - selected;
            // Rows more than three from the centre are skipped. With 60 px rows on a 300 px view,
            // distance 3 sits 180 px from the middle, just outside the view, so it can slide in
            // during a drag.
            if (Math.abs(distance) > VISIBLE_ROWS / 2 + 1) {
                continue;
            }
            boolean current = distance == 0;
            paint.setColor(current ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            paint.setTextSize(row * (current ? 0.5f : 0.4f));
            // Subtracting half of descent plus ascent centres each line of text vertically on its
            // row.
            float y = centerY + distance * row - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(data.get(i), x, y, paint);
        }
    }
}
