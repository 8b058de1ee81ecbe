/*
 * A wheel selected by text. setSelected looks the text up through indexOf and moves the highlight
 * silently. The base class reports each finished drag's text to the listener when one is set.
 */
package com.zalronia.tanker.widget.timepick;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 开始时间的滚轮（时或分），按文字选中，例如 "9点" 选中 "09点"
 */
public class TKPickerView extends WheelPickerView {

    private TKPickerSelectListener listener;

    public TKPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 没有对应的项时选中项不变
     */
    public void setSelected(String text) {
        select(indexOf(text));
    }

    public void setOnSelectListener(TKPickerSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSelected(String text) {
        if (listener != null) {
            listener.onSelect(text);
        }
    }

    public interface TKPickerSelectListener {
        void onSelect(String text);
    }
}
