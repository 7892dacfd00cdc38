package com.application.classroom0523.android53classroom.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin busy line: a bright segment runs from left to right over a pale track for as long as the
 * view is shown, telling the user that an upload is under way (UploadCourseActivity).
 */
public class LoadingLine extends View {

    /** Time for the segment to cross the view once, in milliseconds. */
    private static final long PERIOD = 1500;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingLine(Context context) {
        this(context, null);
    }

    public LoadingLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0xFFE5E5E5);
        barPaint.setColor(0xFF7EBD28);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 3dp high when the layout says wrap_content.
        int defaultHeight = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, trackPaint);
        float fraction = (SystemClock.uptimeMillis() % PERIOD) / (float) PERIOD;
        float barWidth = width / 3f;
        float start = -barWidth + fraction * (width + barWidth);
        canvas.drawRect(Math.max(0, start), 0, Math.min(width, start + barWidth), height, barPaint);
        if (getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
