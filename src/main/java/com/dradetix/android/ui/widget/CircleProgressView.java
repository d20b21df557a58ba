/*
 * Draws a grey full ring and, over it, a primary-colour arc that starts at the top and runs
 * clockwise in proportion to progress over max. setProgress clamps the values and redraws.
 */
package com.dradetix.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.suoai.collecting.audiohelper.R;

public class CircleProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int mColor;
    private int mProgress;
    /**
     * Defaults to 100, so drawing before setProgress is called shows an empty ring.
     */
    private long mMax = 100;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public void setProgress(int progress, long max) {
        // A max of zero or less falls back to 100, which also keeps the division in onDraw away
        // from zero.
        mMax = max <= 0 ? 100 : max;
        // Progress is clamped to the range 0 to max. For example, 150 of 100 becomes 100, a full
        // ring.
        mProgress = (int) Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the oval's edge, so the diameter is reduced by one stroke width
        // to keep half a stroke inside the view on each side. For example, in a 200×120 view with
        // a 16 px stroke, the size is 104, with left at 48 and top at 8.
        float size = Math.min(w, h) - mPaint.getStrokeWidth();
        float left = getPaddingLeft() + (w - size) / 2;
        float top = getPaddingTop() + (h - size) / 2;
        mOval.set(left, top, left + size, top + size);
        mPaint.setColor(0xFFE0E0E0);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(mColor);
        // The arc starts at -90, which is 12 o'clock. For example, 30 of 60 sweeps 180°.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
    }
}
