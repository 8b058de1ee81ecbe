/*
 * Behaves like the start-time wheel but with its own listener type. Text is looked up via indexOf
 * for selection from code, which never calls back, and the listener hears each finished drag from
 * the base class.
 */
package com.zalronia.tanker.widget.timepick;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 结束时间的滚轮（时或分），按文字选中，例如 "5分" 选中 "05分"
 */
public class TKPickerViewEnd extends WheelPickerView {

    private TKPickerViewEndSelectListener listener;

    public TKPickerViewEnd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 没有对应的项时选中项不变
     */
    public void setSelected(String text) {
        select(indexOf(text));
    }

    public void setOnSelectListener(TKPickerViewEndSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSelected(String text) {
        if (listener != null) {
            listener.onSelect(text);
        }
    }

    public interface TKPickerViewEndSelectListener {
        void onSelect(String text);
    }
}
