/*
 * Turns touch into a selection through three shared fields: a GestureDetector moves offset on
 * drags and starts Scroller flings, onTouchEvent settles on release unless flinging, and
 * computeScroll steps the Scroller each frame, settles a finished fling, then commits settleRow as
 * selectedItem. onDown and setCurrentItem reset scroller motion, flinging and settleRow,
 * cancelling any scroll in progress. Cyclic wheels let rows run unbounded and wrap them with
 * indexAt.
 */
package com.application.classroom0523.android53classroom.views.Picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.application.classroom0523.android53classroom.adapter.PickerAdapter.WheelAdapter;
import com.application.classroom0523.android53classroom.listener.OnItemSelectedListener;

/**
 * One wheel of a picker: the items of a WheelAdapter in a vertical column that is dragged or
 * flung and always comes to rest with one item in the middle band, the selected one. The
 * OnItemSelectedListener hears the index each time the wheel settles on a new item.
 */
public class WheelView extends View {

    /** Rows shown at once; odd, so one row is in the middle. */
    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic;
    private String label = "";

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * 40dp in pixels; row positions, the middle band and the measured height all derive from it.
     */
    private final float itemHeight;

    /** Scroll position in pixels: item i is in the middle when offset == i * itemHeight. */
    private float offset;
    /**
     * Committed index; for cyclic wheels it is wrapped, so offset can differ from selectedItem *
     * itemHeight.
     */
    private int selectedItem;
    /**
     * Set while a fling runs so that lifting the finger does not settle early.
     */
    private boolean flinging;
    /** Row the wheel is scrolling to after a drag or fling, or null. */
    private Integer settleRow;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text sizes follow the font scale, row height only density: density 2 with font scale 1.3
        // gives 46.8px center text in 80px rows.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(18 * density);
        centerPaint.setColor(0xFF333333);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(16 * density);
        outerPaint.setColor(0xFFAAAAAA);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(Math.max(1, density / 2));
        itemHeight = 40 * context.getResources().getDisplayMetrics().density;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or settle and drops the pending row, so the wheel
                // stays under the finger.
                scroller.forceFinished(true);
                flinging = false;
                settleRow = null;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is previous minus current y, so dragging up raises offset and brings
                // later items to the middle.
                offset = clamp(offset + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) maxOffset();
                flinging = true;
                // Velocity is negated because offset grows as content moves up; an upward fling
                // moves toward later items.
                scroller.fling(0, (int) offset, 0, (int) -velocityY, 0, 0, min, max);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Text drawn after each item, such as "年". */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        flinging = false;
        settleRow = null;
        int count = count();
        // Clamped without calling the listener: on a 12-item wheel 15 selects 11, -3 selects 0; an
        // empty adapter gives 0.
        selectedItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        offset = selectedItem * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float maxOffset() {
        return Math.max(0, (count() - 1) * itemHeight);
    }

    private float clamp(float value) {
        return cyclic ? value : Math.max(0, Math.min(value, maxOffset()));
    }

    /** Index of the item at a (possibly cyclic) row number, or -1 where there is none. */
    private int indexAt(int row) {
        int count = count();
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            // Wraps negative rows too: with 12 items, row -1 gives 11 and row 25 gives 1.
            return ((row % count) + count) % count;
        }
        return row >= 0 && row < count ? row : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows, 280dp, unless the parent's spec rules otherwise.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector ran first, so a fling seen on this same ACTION_UP has already set flinging
        // and computeScroll settles later.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            settle();
        }
        // Stops parent scroll containers from intercepting the vertical drag.
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    /** Scrolls to the nearest row so that it sits in the middle band. */
    private void settle() {
        // With 80px rows, offset 130 rounds to row 2 (1.625), giving a 30px scroll to 160 over 200
        // ms.
        int row = Math.round(offset / itemHeight);
        if (!cyclic) {
            row = Math.max(0, Math.min(row, count() - 1));
        }
        settleRow = row;
        int target = Math.round(row * itemHeight);
        scroller.startScroll(0, Math.round(offset), 0, target - Math.round(offset), 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            invalidate();
            return;
        }
        // A finished fling may stop between rows, so it is followed by a settle.
        if (flinging) {
            flinging = false;
            settle();
            return;
        }
        if (settleRow != null) {
            // At rest: the row is exactly in the middle and becomes the selection.
            offset = settleRow * itemHeight;
            // Only a change of the wrapped index is reported, so settling back on the current item
            // stays silent.
            int index = indexAt(settleRow);
            settleRow = null;
            invalidate();
            if (index >= 0 && index != selectedItem) {
                selectedItem = index;
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(index);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int middleRow = Math.round(offset / itemHeight);
        // One extra row on each side, rows middleRow-4 to middleRow+4, so rows half off the edge
        // are drawn while scrolling.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int row = middleRow - half; row <= middleRow + half; row++) {
            int index = indexAt(row);
            if (index < 0) {
                continue;
            }
            Object item = adapter.getItem(index);
            if (item == null) {
                continue;
            }
            // At offset 160 with 80px rows, row 2 lands at the center and row 3 80px below.
            float y = centerY + row * itemHeight - offset;
            boolean center = row == middleRow;
            Paint paint = center ? centerPaint : outerPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // drawText takes a baseline; subtracting the mean of ascent and descent centers the
            // glyphs on y.
            canvas.drawText(item + label, centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
