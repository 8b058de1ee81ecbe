/*
 * Colors the first occurrence of a substring within a TextView's current text by wrapping it in a
 * ForegroundColorSpan. When the substring is absent it throws the nested unchecked
 * StringNotFoundException.
 */
package com.zalronia.tanker.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.io.Serializable;

public class TextViewUtils {

    /**
     * @param textView      目标文本
     * @param highlightColor 高亮颜色
     * @param subString     包含要高亮的字符串
     */
    public static void highlightText(TextView textView, int highlightColor, String subString) {

        String msg = textView.getText().toString();

        // 找到subString在msg中的位置，这里可能是前缀字符串，是连续的字符串
        if(!msg.contains(subString)) {
            throw new StringNotFoundException("字符串====>" + msg + "不包含字符串：" + subString);
        }

        // Only the first occurrence is colored: "abcabc" with "bc" spans [1, 3).
        int start = msg.indexOf(subString);
        int end = start + subString.length();

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(msg);
        //setSpan(what, start, end, flags) 方法中的[start,end) 是前闭后开的
        //substring 方法中传递的beginning(起始位置) 和 end(终止位置) 也都是采用相同的机制
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highlightColor);
        //这里通过Flag属性设置字符串前后关系位置不变
        spannableBuilder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableBuilder);
    }



    /**
     * Unchecked, so callers are not forced to catch it.
     */
    public static class StringNotFoundException extends RuntimeException implements Serializable{
        public StringNotFoundException(String message) {
            super(message);
        }
    }
}
