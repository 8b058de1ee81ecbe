/*
 * A wheel selected by position. setSelected moves the highlight without notifying anyone, while a
 * finished drag passes the chosen text to the listener if one is set.
 */
package com.zalronia.tanker.widget.timepick;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 日期滚轮（今天 / 明天 / 工作日 / 双休日），按下标选中
 */
public class DayPickerView extends WheelPickerView {

    private DayPickerSelectListener listener;

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelected(int index) {
        // Out-of-range indexes leave the selection as it was.
        select(index);
    }

    public void setOnSelectListener(DayPickerSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSelected(String text) {
        if (listener != null) {
            listener.onSelect(text);
        }
    }

    public interface DayPickerSelectListener {
        void onSelect(String text);
    }
}
