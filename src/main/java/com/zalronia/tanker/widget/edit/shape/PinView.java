/*
 * An EditText that draws no default text or cursor and instead paints six rounded square outlines,
 * each with one centred digit. Input is limited to six numeric characters. The box at the current
 * text length is outlined in the text colour as the next slot. When animation is on, each appended
 * character starts a 150 ms animator that scales the last digit from half size to full and redraws
 * on every step.
 */
package com.zalronia.tanker.widget.edit.shape;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 验证码输入框：6 个方格，每格一位数字；开启动画时新输入的数字从小放大到正常大小
 */
public class PinView extends AppCompatEditText {

    private static final int ITEM_COUNT = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private boolean animationEnable;
    /**
     * Only one animator is kept, and a new digit cancels the one still running.
     */
    private ValueAnimator scaleAnimator;
    /**
     * Scale for the newest digit only; every other digit is drawn at 1.
     */
    private float lastItemScale = 1f;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        // Passing editTextStyle gives the view the theme's standard edit-text style.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(ITEM_COUNT)});
        setCursorVisible(false);
        // The background is removed because onDraw paints the boxes itself.
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAnimationEnable(boolean enable) {
        animationEnable = enable;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 只有新加字符时才播放放大动画
        if (animationEnable && lengthAfter > lengthBefore && start + lengthAfter == text.length()) {
            if (scaleAnimator != null) {
                scaleAnimator.cancel();
            }
            scaleAnimator = ValueAnimator.ofFloat(0.5f, 1f);
            scaleAnimator.setDuration(150);
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    lastItemScale = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            scaleAnimator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // With a content width of 600 the gap is 20, and each box gets (600 − 5 × 20) / 6, about
        // 83.3, unless the height is smaller.
        float gap = width / (ITEM_COUNT * 5f);
        float size = Math.min((width - gap * (ITEM_COUNT - 1)) / ITEM_COUNT, (float) height);
        // Boxes are centred vertically in the padded area.
        float top = getPaddingTop() + (height - size) / 2f;
        CharSequence text = getText() == null ? "" : getText();
        float textSize = getTextSize();
        textPaint.setColor(getCurrentTextColor());
        for (int i = 0; i < ITEM_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            box.set(left, top, left + size, top + size);
            // 下一个要输入的格子高亮
            boxPaint.setColor(i == text.length() ? getCurrentTextColor() : Color.parseColor("#DDDDDD"));
            canvas.drawRoundRect(box, size / 8f, size / 8f, boxPaint);
            if (i < text.length()) {
                // Only the newest digit uses the animated scale.
                float scale = (i == text.length() - 1) ? lastItemScale : 1f;
                textPaint.setTextSize(textSize * scale);
                // Moving the baseline by half of ascent plus descent centres the glyph vertically
                // in the box.
                float baseline = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, textPaint);
            }
        }
    }
}
