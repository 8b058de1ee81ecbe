/*
 * Trims an Editable back to max characters after each change and reports when the result is
 * exactly max long and differs from the text before the change. beforeTextChanged saves the old
 * text, and afterTextChanged trims and then compares against it.
 */
package com.zalronia.tanker.widget.edit;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 限制输入长度的 TextWatcher：超出 max 的部分被删掉；改动后内容长度为 max 且与改动前不同时回调
 */
public class MaxLengthWatcher implements TextWatcher {

    private final int max;
    private String textBefore;
    private boolean truncating;
    private OnMaxLengthReachedListener listener;

    public MaxLengthWatcher(int max) {
        this.max = max;
    }

    public void setListener(OnMaxLengthReachedListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        textBefore = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 删除多余字符会再次进入本方法，这次进入不处理
        if (truncating) {
            return;
        }
        // The old text is copied first because the delete below runs beforeTextChanged again and
        // overwrites textBefore.
        String previous = textBefore;
        if (s.length() > max) {
            truncating = true;
            // With max 4, pasting 345 after 12 gives 12345, which is cut to 1234; that differs
            // from 12, so the listener fires.
            s.delete(max, s.length());
            truncating = false;
        }
        // 已满时再多输入的字符被删掉后内容不变，不再回调
        if (s.length() == max && !s.toString().equals(previous) && listener != null) {
            listener.onMaxLengthReached(s.toString());
        }
    }

    public interface OnMaxLengthReachedListener {
        void onMaxLengthReached(String string);
    }
}
