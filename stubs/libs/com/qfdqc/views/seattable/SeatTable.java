package com.qfdqc.views.seattable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the seat table view of com.qfdqc.views.seattable, which no registry serves.
 * Draws plainly with Canvas: the screen name in a bar on top, then rows x columns seats (one
 * rounded rect each, row numbers on the left). Free seats are white with a grey edge, checked
 * seats green (#7EBD28), sold seats red (#F25B5B); cells the checker says are not valid seats
 * are left empty. One seat is chosen at a time: a tap on a free valid seat unchecks the seat
 * already checked, calling {@link SeatChecker#unCheck}, then checks it and calls
 * {@link SeatChecker#checked}; a tap on a checked seat unchecks it and calls
 * {@link SeatChecker#unCheck}. Rows and columns are numbered from 0.
 */
public class SeatTable extends View {

    private static final int COLOR_FREE = Color.WHITE;
    private static final int COLOR_FREE_EDGE = Color.parseColor("#BBBBBB");
    private static final int COLOR_CHECKED = Color.parseColor("#7EBD28");
    private static final int COLOR_SOLD = Color.parseColor("#F25B5B");
    private static final int COLOR_SCREEN = Color.parseColor("#DDDDDD");
    private static final int COLOR_TEXT = Color.parseColor("#666666");

    private int row;
    private int column;
    private String screenName = "";
    private boolean choose = true;
    private SeatChecker seatChecker;
    /**
     * Checked seats, each as row << 32 | column, in the order they were checked.
     */
    private final Set<Long> checkedSeats = new LinkedHashSet<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final GestureDetector gestureDetector;

    private final float maxSeatSize;
    private final float screenHeight;
    private final float rowNumberWidth;
    private final float padding;

    // Geometry of the last layout, used by drawing and by tap lookup.
    private float seatSize;
    private float gap;
    private float gridLeft;
    private float gridTop;

    public SeatTable(Context context) {
        this(context, null);
    }

    public SeatTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxSeatSize = dp(36);
        screenHeight = dp(28);
        rowNumberWidth = dp(24);
        padding = dp(10);
        textPaint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }
        });
    }

    public interface SeatChecker {

        boolean isValidSeat(int row, int column);

        boolean isSold(int row, int column);

        void checked(int row, int column);

        void unCheck(int row, int column);

        /**
         * Lines drawn on a checked seat, or null for none.
         */
        String[] checkedSeatTxt(int row, int column);
    }

    /**
     * Sets the grid size and redraws.
     */
    public void setData(int row, int column) {
        this.row = Math.max(0, row);
        this.column = Math.max(0, column);
        requestLayout();
        invalidate();
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName == null ? "" : screenName;
        invalidate();
    }

    public void setSeatChecker(SeatChecker seatChecker) {
        this.seatChecker = seatChecker;
        invalidate();
    }

    /**
     * false makes the table read-only: taps no longer check or uncheck seats.
     */
    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * Marks a seat as checked without calling the checker, e.g. a seat already bought by this
     * user.
     */
    public void addChooseSeat(int row, int column) {
        checkedSeats.add(key(row, column));
        invalidate();
    }

    private boolean isChecked(int row, int column) {
        return checkedSeats.contains(key(row, column));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (padding * 2 + rowNumberWidth + column * maxSeatSize * 1.2f);
        }
        float seat = seatSizeForWidth(width);
        int wanted = (int) Math.ceil(padding * 2 + screenHeight + padding + row * seat * 1.2f);
        int height = resolveSize(wanted + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float seatSizeForWidth(int width) {
        if (column == 0) {
            return maxSeatSize;
        }
        float available = width - getPaddingLeft() - getPaddingRight() - padding * 2 - rowNumberWidth;
        return Math.max(1f, Math.min(maxSeatSize, available / (column * 1.2f)));
    }

    private void layoutGrid() {
        float seat = seatSizeForWidth(getWidth());
        if (row > 0) {
            float available = getHeight() - getPaddingTop() - getPaddingBottom() - padding * 3 - screenHeight;
            seat = Math.max(1f, Math.min(seat, available / (row * 1.2f)));
        }
        seatSize = seat;
        gap = seat * 0.2f;
        float gridWidth = column * (seatSize + gap);
        float contentLeft = getPaddingLeft() + padding + rowNumberWidth;
        float contentWidth = getWidth() - getPaddingRight() - padding - contentLeft;
        gridLeft = contentLeft + Math.max(0, (contentWidth - gridWidth) / 2);
        gridTop = getPaddingTop() + padding + screenHeight + padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutGrid();
        drawScreen(canvas);
        for (int r = 0; r < row; r++) {
            float top = gridTop + r * (seatSize + gap);
            // Set for each row, as the text on checked seats changes the paint.
            textPaint.setColor(COLOR_TEXT);
            textPaint.setTextSize(Math.min(dp(12), seatSize * 0.6f));
            canvas.drawText(String.valueOf(r + 1), gridLeft - rowNumberWidth / 2,
                    top + seatSize / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            for (int c = 0; c < column; c++) {
                drawSeat(canvas, r, c, top);
            }
        }
    }

    private void drawScreen(Canvas canvas) {
        float width = Math.max(dp(120), Math.min(getWidth() / 2f, column * (seatSize + gap)));
        float left = (getWidth() - width) / 2;
        float top = getPaddingTop() + padding;
        rect.set(left, top, left + width, top + screenHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_SCREEN);
        canvas.drawRoundRect(rect, dp(4), dp(4), paint);
        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextSize(dp(14));
        canvas.drawText(screenName, rect.centerX(),
                rect.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    private void drawSeat(Canvas canvas, int r, int c, float top) {
        if (seatChecker != null && !seatChecker.isValidSeat(r, c)) {
            return;
        }
        float left = gridLeft + c * (seatSize + gap) + gap / 2;
        rect.set(left, top, left + seatSize, top + seatSize);
        float radius = seatSize / 6;
        paint.setStyle(Paint.Style.FILL);
        boolean sold = seatChecker != null && seatChecker.isSold(r, c);
        boolean checked = !sold && isChecked(r, c);
        if (sold) {
            paint.setColor(COLOR_SOLD);
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else if (checked) {
            paint.setColor(COLOR_CHECKED);
            canvas.drawRoundRect(rect, radius, radius, paint);
            String[] lines = seatChecker == null ? null : seatChecker.checkedSeatTxt(r, c);
            if (lines != null && lines.length > 0) {
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(seatSize / (lines.length + 1.5f));
                float lineHeight = textPaint.descent() - textPaint.ascent();
                float y = rect.centerY() - lineHeight * lines.length / 2 - textPaint.ascent();
                for (String line : lines) {
                    canvas.drawText(line == null ? "" : line, rect.centerX(), y, textPaint);
                    y += lineHeight;
                }
            }
        } else {
            paint.setColor(COLOR_FREE);
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, dp(1)));
            paint.setColor(COLOR_FREE_EDGE);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    private boolean onTap(float x, float y) {
        if (!choose || row == 0 || column == 0) {
            return false;
        }
        layoutGrid();
        int c = (int) Math.floor((x - gridLeft) / (seatSize + gap));
        int r = (int) Math.floor((y - gridTop) / (seatSize + gap));
        if (x < gridLeft || y < gridTop || r < 0 || r >= row || c < 0 || c >= column) {
            return false;
        }
        // A tap in the gap under a seat belongs to no seat.
        if (y - gridTop - r * (seatSize + gap) > seatSize) {
            return false;
        }
        performClick();
        toggle(r, c);
        return true;
    }

    /**
     * Checks or unchecks a seat as a tap does; sold and invalid seats are left alone.
     */
    private void toggle(int r, int c) {
        if (seatChecker != null && (!seatChecker.isValidSeat(r, c) || seatChecker.isSold(r, c))) {
            return;
        }
        long key = key(r, c);
        if (checkedSeats.remove(key)) {
            if (seatChecker != null) {
                seatChecker.unCheck(r, c);
            }
        } else {
            for (long old : checkedSeats) {
                if (seatChecker != null) {
                    seatChecker.unCheck((int) (old >> 32), (int) old);
                }
            }
            checkedSeats.clear();
            checkedSeats.add(key);
            if (seatChecker != null) {
                seatChecker.checked(r, c);
            }
        }
        invalidate();
    }

    private static long key(int row, int column) {
        return ((long) row << 32) | (column & 0xffffffffL);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
