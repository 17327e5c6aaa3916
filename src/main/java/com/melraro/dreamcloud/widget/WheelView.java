/*
 * State is a selected index plus a pixel offset from the middle row. Drags and scroller frames
 * both go through moveBy, which shifts the index whenever the offset passes half a row. A release
 * starts either a fling or a snap, and scrollStep runs frame by frame until the offset rounds to
 * zero, then reports the selection.
 */
package com.melraro.dreamcloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.melraro.dreamcloud.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text labels. The selected label sits in the middle row with its neighbours
 * above and below; a drag or fling turns the wheel, it then snaps to the nearest label and tells the
 * listener. With cycling on, the labels wrap around.
 */
public class WheelView extends View {

    public interface WheelItemSelectedListener {
        void onItemSelected(int position, String label);
    }

    /**
     * Rows that fit in the height; the row height is the view's height divided by this.
     */
    private static final int VISIBLE_ITEMS = 5;

    private List<String> labels = new ArrayList<>();
    private boolean cycleEnable = false;
    private int dividerColor = Color.TRANSPARENT;
    private int dividerWidth = 0;
    private int labelColor = Color.GRAY;
    private int labelSelectColor = Color.BLACK;
    private WheelItemSelectedListener listener;

    /**
     * Always a valid index into labels when any exist, since it only takes indexAt results or 0.
     */
    private int selection = 0;
    // How far, in px, the selected label is dragged from the middle row (down is positive).
    private float offset = 0;
    private float lastY;
    /**
     * The scroller reports positions from 0, so each frame moves the wheel by the change since
     * this value.
     */
    private int lastScrollerY;
    private VelocityTracker velocityTracker;
    private final Scroller scroller;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLabels(List<String> labels) {
        // Copied so later changes to the caller's list do not reach the wheel; the wheel resets to
        // the first label without telling the listener.
        this.labels = new ArrayList<>(labels);
        selection = 0;
        offset = 0;
        invalidate();
    }

    public void setCycleEnable(boolean cycleEnable) {
        this.cycleEnable = cycleEnable;
        invalidate();
    }

    /**
     * Colour and width (px) of the lines above and below the middle row; width 0 draws none.
     */
    public void setDivider(int color, int width) {
        this.dividerColor = color;
        this.dividerWidth = width;
        invalidate();
    }

    public void setLabelColor(int color) {
        this.labelColor = color;
        invalidate();
    }

    public void setLabelSelectColor(int color) {
        this.labelSelectColor = color;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Moves straight to the label at position and tells the listener, as a finished turn does.
     */
    public void setSelection(int position) {
        // Stops a running fling or snap so it cannot move the wheel afterwards. With 5 labels and
        // cycling, 7 selects index 2 and -1 selects 4; without cycling, an out-of-range position
        // selects 0. The listener is told even when nothing changed.
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        int index = indexAt(position);
        selection = index < 0 ? 0 : index;
        offset = 0;
        invalidate();
        notifySelected();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 60 dp by five 40 dp rows; resolveSize keeps an exact parent size and caps at an
        // at-most one.
        int width = resolveSize(DensityUtil.dip2px(getContext(), 60), widthMeasureSpec);
        int height = resolveSize(DensityUtil.dip2px(getContext(), 40) * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(itemHeight * 0.5f);
        // Shifts by half the text's height so glyphs centre on y; with ascent -30 and descent 8,
        // the text is drawn 11 px lower.
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        // Seven rows, -3 to 3, one beyond each visible edge, so a label sliding in during a drag
        // is drawn before it reaches the view.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = indexAt(selection + i);
            if (index < 0) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // The highlighted label is whichever lies within half a row of the middle, so the
            // colour follows the drag before any snap.
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? labelSelectColor : labelColor);
            canvas.drawText(labels.get(index), getWidth() / 2f, y + baseline, paint);
        }
        if (dividerWidth > 0) {
            paint.setColor(dividerColor);
            paint.setStrokeWidth(dividerWidth);
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || labels.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching the wheel stops a running fling so the finger can catch it.
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    lastScrollerY = 0;
                    // Unbounded in y; without cycling, the ends are held by moveBy instead.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                    postOnAnimation(scrollStep);
                } else {
                    snap();
                }
                break;
        }
        return true;
    }

    /**
     * One frame of a fling or snap; once the fling stops the wheel snaps, and once it rests on a
     * label the listener is told.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                moveBy(scroller.getCurrY() - lastScrollerY);
                lastScrollerY = scroller.getCurrY();
                postOnAnimation(this);
            } else if (Math.round(offset) != 0) {
                snap();
            } else {
                offset = 0;
                invalidate();
                notifySelected();
            }
        }
    };

    private void snap() {
        lastScrollerY = 0;
        // Even with the offset already 0 this runs its 200 ms, so a tap without movement still
        // notifies after that time.
        scroller.startScroll(0, 0, 0, -Math.round(offset), 200);
        postOnAnimation(scrollStep);
    }

    /**
     * Turns the wheel by dy px. Passing half a row moves the selection on; without cycling the
     * wheel stops at the first and last label.
     */
    private void moveBy(float dy) {
        float itemHeight = itemHeight();
        offset += dy;
        // With 80 px rows, dragging 50 px down from offset 0 passes 40, so the previous label is
        // selected and the offset becomes -30; a large step can cross several rows in one call.
        while (offset > itemHeight / 2 && indexAt(selection - 1) >= 0) {
            selection = indexAt(selection - 1);
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2 && indexAt(selection + 1) >= 0) {
            selection = indexAt(selection + 1);
            offset += itemHeight;
        }
        // At an end without cycling, the offset is held at 0, so the wheel cannot be dragged past
        // the first or last label.
        if ((offset > 0 && indexAt(selection - 1) < 0) || (offset < 0 && indexAt(selection + 1) < 0)) {
            offset = 0;
        }
        invalidate();
    }

    /**
     * The label index shown at position, wrapped when cycling; -1 when there is none.
     */
    private int indexAt(int position) {
        int count = labels.size();
        if (count == 0) {
            return -1;
        }
        if (cycleEnable) {
            // Java's % keeps the sign of the dividend, so -1 % 5 is -1; adding count and taking %
            // again gives 4.
            return (position % count + count) % count;
        }
        return position >= 0 && position < count ? position : -1;
    }

    private float itemHeight() {
        // Before layout the height is 0, so the measured height and then 40 dp serve as fallbacks.
        int height = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        return height > 0 ? height / (float) VISIBLE_ITEMS : DensityUtil.dip2px(getContext(), 40);
    }

    private void notifySelected() {
        if (listener != null && !labels.isEmpty()) {
            listener.onItemSelected(selection, labels.get(selection));
        }
    }
}
