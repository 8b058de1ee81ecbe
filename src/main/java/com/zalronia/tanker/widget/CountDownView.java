/*
 * Draws a circular countdown: a filled disc, a full track ring, a progress arc that shrinks as
 * time runs out, and a time text with an optional caption. Colours and sizes are read from
 * attributes once and baked into paints. onSizeChanged derives the radius, arc rect and text
 * baselines from the view size. A main-looper handler ticks once per second, lowering
 * remainingMillis and recomputing the arc, then reposts itself until time is used up. The callback
 * and each tick are synchronized on the view.
 */
package com.zalronia.tanker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zalronia.tanker.R;
import com.zalronia.tanker.utils.DateUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.utils.WeakHandler;

public class CountDownView extends View {
    private static final String TAG = CountDownView.class.getSimpleName();

    public static final int DEFAULT_COLOR = Color.parseColor("#FFE700");

    /**
     * Each message with what 0 is one tick; a message with any other what only schedules a what-0
     * message one second later. No further message is posted once remainingMillis is at or below
     * zero, so the loop stops there.
     */
    private WeakHandler timer = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            synchronized (CountDownView.this) {
                if (finished) return true;
                // The check runs before the decrement. With 1500 left, ticks give 500 and then
                // -500, both formatted and drawn, and the next message finishes.
                if (remainingMillis <= 0) {
                    if (finishListener == null) {
                        // With no listener, finished is set and later messages return at once.
                        // With a listener, onFinish runs instead and finished stays false.
                        finished = true;
                    } else {
                        finishListener.onFinish();
                    }
                } else {
                    if (msg.what == 0) {
                        remainingMillis -= 1000;
                        timeText = DateUtils.formatMinuteSecond(remainingMillis);

                        // Sweep is 360 minus the elapsed fraction of a full turn. E.g. total 60000
                        // and remaining 45000: elapsed 0.25, so the sweep is 270.
                        sweepAngle = (360 - (float) ((totalMillis - remainingMillis) * 1.0 / totalMillis) * 360);

                        //刷新界面
                        postInvalidate();
                    }

                    Message message = Message.obtain();
                    message.what = 0;
                    timer.sendMessageDelayed(message, 1000);
                }
            }
            return true;
        }
    });

    //背景色
    private int bgColor;
    // 控件大小
    private int size;
    // 圆弧轨道颜色
    private int trackColor;
    // 圆弧线宽度
    private int strokeWidth;
    // 圆弧底部空出的空间（用于副文案的展示）
    private float bottomSpace;
    // 圆弧进度颜色
    private int progressColor;
    // 副文案颜色
    private int subTextColor;
    // 副文案字体大小
    private int subTextSize;
    // 圆弧起点角度，按照标准坐标系，水平向右为0度，顺时针角度增加
    private float startAngle;
    // 圆弧扫过角度
    private float sweepAngle;
    // 圆的外接矩形，用于描绘进度圆弧
    private RectF arcRect;
    // 圆心坐标
    private Point center;
    // 圆半径
    private int radius;
    // 时间颜色
    private int timeColor;
    // 时间大小
    private float timeSize;
    // 副文案文本
    private String subText;
    // 副文案偏移量
    private float subTextOffsetRatio;
    // 时间文案
    private String timeText;
    // 时间字符串的基线（时间字符串的垂直位置）
    private float timeBaseline;
    // 副文案的基线（副文案的垂直位置）
    private float subTextBaseline;
    private long remainingMillis;
    private long totalMillis;
    private OnFinishListener finishListener;
    // 背景画笔
    private Paint bgPaint;
    // 圆弧轨道画笔
    private Paint trackPaint;
    // 圆弧进度画笔
    private Paint progressPaint;
    // 副文案画笔
    private Paint subTextPaint;
    // 时间画笔
    private Paint timePaint;

    /**
     * Once true, the handler ignores every message, so it cannot be restarted through this flag.
     */
    private boolean finished;

    public CountDownView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        // Paints, center and arcRect are created after this branch, through initPaints.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
            bgColor = typedArray.getColor(0, Color.WHITE);
            bottomSpace = typedArray.getDimension(1, dp2px(context, 18));

            trackColor = typedArray.getColor(2, Color.WHITE);
            progressColor = typedArray.getColor(4, DEFAULT_COLOR);
            strokeWidth = typedArray.getDimensionPixelSize(3, dp2px(context, 6));
            // Per the startAngle field comment, 90 points straight down. The default sweep of 450
            // exceeds 360, so the arc starts as a full ring.
            startAngle = typedArray.getColor(8, 90);
            sweepAngle = typedArray.getColor(9, 450);   //起始值为 360 + startAngle = 450

            subTextColor = typedArray.getColor(7, Color.parseColor("#999999"));
            subTextSize = typedArray.getDimensionPixelSize(6, dp2px(context, 11));
            subText = typedArray.getString(5);

            timeColor = typedArray.getColor(10, Color.parseColor("#333333"));
            timeSize = typedArray.getDimension(11, dp2px(context, 30));
            timeText = typedArray.getString(12);

            subTextOffsetRatio = typedArray.getFloat(13, 0.4f);

            typedArray.recycle();
        }

        initPaints();
    }

    private void initPaints() {
        // The 140 dp default size is fixed and does not come from any attribute.
        size = dp2px(getContext(), 140);
        center = new Point();
        arcRect = new RectF();

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        subTextPaint = new Paint();
        subTextPaint.setColor(subTextColor);
        subTextPaint.setAntiAlias(true);
        subTextPaint.setTextAlign(Paint.Align.CENTER);
        subTextPaint.setTextSize(subTextSize);

        timePaint = new Paint();
        timePaint.setColor(timeColor);
        timePaint.setAntiAlias(true);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setTextSize(timeSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Each dimension is resolved against the 140 dp default through ViewUtils.
        int resolveWidth = ViewUtils.resolveMeasuredSize(widthMeasureSpec, size);
        int resolveHeight = ViewUtils.resolveMeasuredSize(heightMeasureSpec, size);

        setMeasuredDimension(resolveWidth, resolveHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Log.e(TAG, "onSizeChanged: w = " + w + "; h = " + h + "; oldw = " + oldw + "; oldh = " + oldh);
        // 圆的半径
        int temp = Math.min(w - getPaddingLeft() - getPaddingRight() - strokeWidth * 2, h - getPaddingTop() - getPaddingBottom() - strokeWidth * 2 - (int) bottomSpace / 2);
        // bottomSpace is cast to int before halving. E.g. 420x420 with no padding, stroke 18 and
        // bottomSpace 54 gives min(384, 357) = 357, so radius 178.
        radius = temp / 2;
        // 圆心坐标
        center.x = w / 2;
        center.y = h / 2;
        // 圆的外切矩形
        arcRect.left = center.x - radius - strokeWidth / 2;
        arcRect.top = center.y - radius - strokeWidth / 2;
        arcRect.right = center.x + radius + strokeWidth / 2;
        arcRect.bottom = center.y + radius + strokeWidth / 2;

        // Adding half the text height moves the baseline down, centring the time text vertically
        // on the circle.
        timeBaseline = center.y + getTextOffset(timePaint);
        // The caption sits radius times the ratio above the centre: with ratio 0.4 and radius 178,
        // about 71 px up.
        subTextBaseline = center.y - radius * subTextOffsetRatio + getTextOffset(subTextPaint);

        LogUtils.error(TAG, "onSizeChanged: 控件大小 = (" + w + ", " + h + ")"
                + "圆心坐标 = " + center.toString()
                + ";圆半径 = " + radius
                + ";圆的外接矩形 = " + arcRect.toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Background, then track, then arc, then text, so each later layer paints over the earlier
        // ones.
        super.onDraw(canvas);

        //绘制背景
        drawBackground(canvas);

        //绘制进度条
        drawProgress(canvas);

        //绘制文本
        drawTexts(canvas);
    }

    private void drawBackground(Canvas canvas) {
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();
        // The disc's radius is half the view width, whatever the height or padding.
        canvas.drawCircle(canvasWidth / 2, canvasHeight / 2, canvasWidth / 2, bgPaint);
    }

    // 画进度
    private void drawProgress(Canvas canvas) {
        canvas.save();

        // The full-circle track is drawn first so the progress arc covers it over the remaining
        // sweep.
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressPaint);
        canvas.restore();
    }

    // 画时间文本及副文案
    private void drawTexts(Canvas canvas) {
        float timeY = timeBaseline;

        // Like subText, timeText is drawn only once it has a value from the attribute or from a
        // tick.
        if (timeText != null) {
            canvas.drawText(timeText, center.x, timeY, timePaint);
        }

        if (subText != null) {
            canvas.drawText(subText, center.x, subTextBaseline, subTextPaint);
        }
    }

    public static int dp2px(Context context, float dpVal) {
        // Adding ±0.5 before the truncating cast rounds to nearest for both signs. E.g. 18 dp at
        // density 2.625 gives 47.25 + 0.5, so 47.
        return (int) ((dpVal >= 0 ? 1 : -1) * 0.5f + dpVal * context.getResources().getDisplayMetrics().density);
    }

    // 获取文本偏移量
    private float getTextOffset(Paint paint) {
        return ViewUtils.getTextHeight(paint) / 2.0f;
    }

    public void setonFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
