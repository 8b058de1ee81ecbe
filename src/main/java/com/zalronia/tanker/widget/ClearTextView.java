/*
 * Shows a clear icon at the right edge while the view holds text and reports taps on that icon to
 * an OnDelListener. init picks the icon, hides it and registers the view as its own TextWatcher.
 * onTextChanged then toggles the icon, and onTouchEvent hit-tests a strip at the right edge. The
 * view never clears its text; the listener must do that.
 */
package com.zalronia.tanker.widget;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalronia.tanker.R;

/**
 * 清空edittext的组件
 *
 */
public class ClearTextView extends AppCompatTextView implements TextWatcher {
    private Drawable clearDrawable;
    private OnDelListener delListener;

    public ClearTextView(Context context) {
        super(context);
        init();
    }

    public ClearTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right-hand compound drawable, so an icon set in the layout is used
        // instead of the resource fallback.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.ic_num_delete);
        }

        // setCompoundDrawables draws each drawable within its own bounds, so the icon needs bounds
        // at its intrinsic size to be visible.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(this);
        setDrawableVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both the raw event coordinates and the rect are in screen space. Every event inside the
        // strip is consumed, even while the icon is hidden. onDelete fires only on ACTION_UP while
        // the icon is shown and a listener is set.
        if (getDrawableRect(this).contains(event.getRawX(), event.getRawY())) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (getCompoundDrawables()[2] != null) {
                    if (delListener != null) {
                        delListener.onDelete(ClearTextView.this);
                    }
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The strip covers the full height and ends at the right edge; its width is 40 px plus right
     * padding, whatever the icon size. E.g. screen x 100, width 300, paddingRight 10 gives left
     * 350 and right 400.
     */
    private RectF getDrawableRect(ClearTextView editText) {
        int[] editLocation = new int[2];
        editText.getLocationOnScreen(editLocation);
        int left = editLocation[0] + getWidth() - getPaddingRight() - 40;
        int top = editLocation[1];
        int right = editLocation[0] + getWidth();
        int bottom = editLocation[1] + getHeight();
        return new RectF(left, top, right, bottom);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setDrawableVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Only the right slot changes; the other three drawables are read back and passed through.
     */
    protected void setDrawableVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    public interface OnDelListener {
        void onDelete(ClearTextView editText);
    }

    public void setOnDelListener(OnDelListener onDelListener) {
        this.delListener = onDelListener;
    }
}
