/*
 * Keeps the text in 3-4-4 groups while the user types or deletes, and reports the bare digits
 * after each edit. beforeTextChanged marks whether the user is deleting a single space.
 * afterTextChanged then calls format, which removes the digit before such a space, strips
 * non-digits, caps them at 11, regroups them, rewrites the text only if it changed, puts the
 * cursor back by digit count and notifies the listener. The formatting flag marks format's own
 * edits so the watcher skips them.
 */
package com.zalronia.tanker.widget.edit;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.zalronia.tanker.utils.PhoneValidator;

/**
 * 手机号输入框：输入时按 3 4 4 加空格（138 0013 8000），回调时给出去掉空格的数字
 */
public class PhoneEditText extends AppCompatEditText {

    private static final int PHONE_LENGTH = 11;

    private PhoneNumListener listener;
    /**
     * True only while format edits the Editable itself, so the nested watcher callbacks return
     * early.
     */
    private boolean formatting;
    /**
     * 刚被退格删掉的是空格时，记下空格的位置，再删掉它前面的那位数字
     */
    private int deletedSpaceAt = -1;

    public PhoneEditText(Context context) {
        super(context);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 11 位数字加 2 个空格
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PHONE_LENGTH + 2)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only a one-character deletion of a space counts; any other edit clears the mark.
                deletedSpaceAt = (!formatting && count == 1 && after == 0 && s.charAt(start) == ' ')
                        ? start : -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                format(s);
            }
        });
    }

    public void setPhoneNumListener(PhoneNumListener listener) {
        this.listener = listener;
    }

    private void format(Editable s) {
        int cursor = getSelectionEnd();
        // Position 0 is excluded because no digit comes before it, and the length check keeps the
        // delete inside the text.
        if (deletedSpaceAt > 0 && deletedSpaceAt <= s.length()) {
            // Backspacing the space in 138 0013 leaves 1380013, deleting index 2 gives 130013, and
            // the cursor ends up after 13 in 130 013.
            cursor = deletedSpaceAt - 1;
            formatting = true;
            s.delete(deletedSpaceAt - 1, deletedSpaceAt);
            formatting = false;
        }
        // The mark is cleared so it affects this one edit only.
        deletedSpaceAt = -1;
        String text = s.toString();
        // 光标前有几位数字，格式化后光标仍放在这几位数字之后
        int digitsBeforeCursor = digitsOf(text.substring(0, Math.max(0, Math.min(cursor, text.length())))).length();
        String digits = digitsOf(text);
        // A 13-digit paste without spaces fits the 13-character filter, so the cut to 11 is still
        // needed.
        if (digits.length() > PHONE_LENGTH) {
            digits = digits.substring(0, PHONE_LENGTH);
        }
        String formatted = addSpaces(digits);
        // Text that is already grouped is left alone, as when typing the 11th digit after 138 0013
        // 800, so the cursor is not moved.
        if (!formatted.equals(text)) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            // The cursor goes after the same number of digits it followed before, so inserted or
            // removed spaces do not displace it.
            setSelection(cursorAfterDigits(formatted, digitsBeforeCursor));
        }
        // Runs on every user edit, even one that leaves the text unchanged.
        notifyListener(digits);
    }

    private void notifyListener(String digits) {
        if (listener == null) {
            return;
        }
        listener.onInputChanged(digits);
        // Both the length and PhoneValidator must pass; shorter input, empty input included, goes
        // to onInvalidPhoneNumber.
        if (digits.length() == PHONE_LENGTH && PhoneValidator.isPhoneNumberValid(digits)) {
            listener.onValidPhoneNumber(digits);
        } else {
            listener.onInvalidPhoneNumber(digits);
        }
    }

    private static String digitsOf(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    /**
     * 13800138000 -> 138 0013 8000；空格只加在后面还有数字的地方
     */
    private static String addSpaces(String digits) {
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before digit indexes 3 and 7, so 1380 becomes 138 0.
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }

    /**
     * Returns the index just past the digitCount-th digit: in 138 0013, five digits end at index
     * 6. If there are fewer digits, the end of the text is returned.
     */
    private static int cursorAfterDigits(String formatted, int digitCount) {
        if (digitCount <= 0) {
            return 0;
        }
        int seen = 0;
        for (int i = 0; i < formatted.length(); i++) {
            if (formatted.charAt(i) != ' ' && ++seen == digitCount) {
                return i + 1;
            }
        }
        return formatted.length();
    }

    /**
     * 每次输入变化都回调 onInputChanged，随后按是否为有效的 11 位手机号回调其余两个方法之一；参数都是去掉空格的数字
     */
    public interface PhoneNumListener {
        void onInputChanged(String phone);

        void onValidPhoneNumber(String phone);

        void onInvalidPhoneNumber(String phone);
    }
}
