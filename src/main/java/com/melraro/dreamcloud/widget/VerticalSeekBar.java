/*
 * A hand-drawn vertical slider: a grey track, a white fill rising from the bottom to the thumb,
 * and a round white thumb. onMeasure sizes the view and then calls initRectF, which derives the
 * touch limits and the pixel travel that maps progress 0..100 onto thumbPos, the thumb's height
 * above the bottom. Touches set thumbPos directly and computeProgress turns it back into progress.
 * setProgress goes the other way. Both paths notify the OnSeekBarChangeListener, with fromUser
 * telling them apart, and both end by redrawing, since onDraw reads only thumbPos.
 */
package com.melraro.dreamcloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melraro.dreamcloud.util.DensityUtil;

public class VerticalSeekBar extends View {

    // Constants
    private final int   DEFAULT_HEIGHT = 657 ;
    /**
     * DEFAULT_WIDTH and DEFAULT_HEIGHT are the fallback pixel size used when the parent gives an
     * UNSPECIFIED width.
     */
    private final int   DEFAULT_WIDTH = 90;
    /**
     * The track thickness and thumb diameter are in dp and are turned into pixel fields in
     * onMeasure.
     */
    private final float DEFAULT_SEEKBAR_WIDTH_DP = 2.3f;
    private final int   SEEKBAR_BUTTON_WIDTH_DP = 11;
    private final int   SEEKBAR_BG_COLOR = 0xff999999;
    private final int   SEEKBAR_PROGRESS_COLOR = 0xffffffff;
    private final int   SEEKBAR_BUTTON_COLOR = 0xffffffff;


    private Paint paint;

    // Values
    private int seekBarWidth = 0;
    private int seekBarButtonWidth = 0;
    private int width = DEFAULT_WIDTH;
    private int height = DEFAULT_HEIGHT;
    /**
     * This is the thumb's height in pixels above the bottom of the view, and the fill and the
     * circle are drawn from it. initRectF replaces this starting value on each measure.
     */
    private int thumbPos = DEFAULT_WIDTH / 2;
    private int maxProgress;
    /**
     * The touch y is clamped between topY and bottomY, where bottomY is the lower edge on screen.
     * eventStartY is the y that counts as zero travel.
     */
    private int bottomY;
    private int topY;
    private int eventLastY;
    private int eventStartY;

    /**
     * It is held as a float but only ever assigned whole numbers, so the cast in getProgress loses
     * nothing.
     */
    private float progress;
    private boolean isDisabled = false;

    // Rectangles
    private RectF bgRect;
    private RectF progressRect;
    private RectF thumbRect;

    private OnSeekBarChangeListener mOnSeekBarChangeListener;

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public VerticalSeekBar(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Measure Width
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // Measure Height
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only the width mode chooses the branch. Under AT_MOST or EXACTLY the height still comes
        // from the height spec's size, whatever its mode.
        if(widthMode == MeasureSpec.AT_MOST){
            // Fills the space the parent offers.
            width = measureWidth(widthMeasureSpec);
            height = measureHeight(heightMeasureSpec);
        }else if(widthMode == MeasureSpec.EXACTLY){
            width = measureWidth(widthMeasureSpec);
            height = measureHeight(heightMeasureSpec);
        }else if(widthMode == MeasureSpec.UNSPECIFIED){
            height = DEFAULT_HEIGHT;
            width = DEFAULT_WIDTH;
        }

        // Calculate the sizes of the seekbar button and the seekbar bg
        seekBarWidth = DensityUtil.dip2px(getContext(), DEFAULT_SEEKBAR_WIDTH_DP);
        seekBarButtonWidth = DensityUtil.dip2px(getContext(), SEEKBAR_BUTTON_WIDTH_DP);

        setMeasuredDimension(width, height);
        // This runs on every measure, so the limits and thumbPos always follow the latest size.
        initRectF();
    }

    // Init the rectangles
    private void initRectF(){
        // The track is centred horizontally, and each end is inset by half its thickness.
        int seekbarLeft = (width - seekBarWidth)/2;
        int seekbarRight = seekbarLeft + seekBarWidth;
        int seekbarTop = seekBarWidth/2;
        int seekbarBottom = height - seekBarWidth / 2;

        bgRect = new RectF(seekbarLeft, seekbarTop, seekbarRight, seekbarBottom);

        progressRect = new RectF();
        thumbRect = new RectF();

        // With height 657, seekBarWidth 6 and seekBarButtonWidth 30, this gives eventStartY 654,
        // topY 30 and bottomY 651.
        eventStartY=height-seekBarWidth/2;

        topY=seekBarButtonWidth;

        bottomY=eventStartY-seekBarWidth/2;

        // This is the pixel travel that maps to progress 0..100, from the lowest touch to the
        // highest.
        maxProgress=eventStartY-topY-seekBarWidth/2;

        // Example: height 657, seekBarWidth 6 and seekBarButtonWidth 30 give maxProgress 621, so
        // progress 50 gives thumbPos 310 + 3 = 313. A progress set before layout is placed here
        // once sizes are known.
        thumbPos = (int)((progress*maxProgress)/100f)
                + seekBarWidth / 2;
    }

    private int measureWidth(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    private int measureHeight(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Init the paint
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // Background
        paint.setColor(SEEKBAR_BG_COLOR);
        canvas.drawRoundRect(bgRect, width / 2, width / 2, paint);

        // The fill runs from the thumb down to the track's bottom end, and its top moves up as
        // thumbPos grows.
        progressRect.set(
                (width - seekBarWidth)/2,
                height - seekBarWidth -thumbPos,
                (width - seekBarWidth)/2 + seekBarWidth,
                height - seekBarWidth/2
        );

        // Draw the progress
        if(isDisabled){
            // When the bar is disabled, the fill takes the track colour, so only the thumb stands
            // out.
            paint.setColor(SEEKBAR_BG_COLOR);
        }else{
            paint.setColor(SEEKBAR_PROGRESS_COLOR);
        }

        canvas.drawRoundRect(progressRect, seekBarWidth /2, seekBarWidth /2, paint);

        // Draw the handler
        paint.setColor(SEEKBAR_BUTTON_COLOR);
        // Example: thumbPos 3, height 657 and seekBarButtonWidth 30 put the circle's centre at y
        // 639 with radius 15.
        canvas.drawCircle(width/2, height-seekBarButtonWidth/2-thumbPos, seekBarButtonWidth/2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A disabled bar still returns true, so it takes the gesture without moving.
                if(isDisabled) return true;
                // There is no break after this, so a plain tap jumps the thumb straight to the
                // touch point.
                if(mOnSeekBarChangeListener != null)mOnSeekBarChangeListener.onStartTrackingTouch(this);
                // falls through to the move handling
            case MotionEvent.ACTION_MOVE:
                if (!isDisabled) {
                    // Get the current Y position
                    eventLastY = (int)event.getY();

                    // Clamp the position to the track
                  if(eventLastY>bottomY){
                      eventLastY=bottomY;
                  }else if(eventLastY<topY)
                  {
                      eventLastY=topY;
                  }
                    // Example with the sizes above: touch y 400 gives thumbPos 254, and progress
                    // 100*251/621 = 40. A touch at topY gives exactly 100, and one at bottomY
                    // gives 0.
                    thumbPos = eventStartY-eventLastY;

                    computeProgressAndFireEvent();
                    invalidateView();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Stop is reported only when the bar is enabled, matching the start sent on
                // ACTION_DOWN.
                if(!isDisabled && mOnSeekBarChangeListener != null)mOnSeekBarChangeListener.onStopTrackingTouch(this);
                break;
        }
        // Returning true for every action keeps the later MOVE and UP events of the gesture coming
        // to this view.
        return true;
    }

    private void invalidateView() {
        // invalidate must run on the UI thread. From any other thread the redraw is posted
        // instead, so setProgress also works off the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }


    public void setProgress(int progress){
        // An unchanged value does nothing and fires no callback.
        if(this.progress != progress){
            this.progress = progress;
            // The multiply happens before the divide, so progress 1 with maxProgress 621 gives 6,
            // not 0. Before the first measure maxProgress is 0.
            this.thumbPos = maxProgress * progress /100
                    +seekBarWidth/2 ;
            invalidateView();
            // fromUser false marks a change made in code rather than by touch.
            if(mOnSeekBarChangeListener != null)mOnSeekBarChangeListener.onProgressChanged(this,progress, false);
        }
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener mOnSeekBarChangeListener){
        this.mOnSeekBarChangeListener = mOnSeekBarChangeListener;
    }

    public int getProgress(){
        return (int)progress;
    }

    /**
     * Compute progress and notify the listener when it changed
     */
    private void computeProgressAndFireEvent(){
        int currentProgress = computeProgress();

        // onProgressChanged fires only when the whole-number progress changes, so small moves
        // within one step stay quiet.
        if(currentProgress != progress){
            progress = currentProgress;
            if(mOnSeekBarChangeListener != null)mOnSeekBarChangeListener.onProgressChanged(this,currentProgress,true);
        }
    }

    private int computeProgress(){
        // This is the inverse of setProgress: thumbPos 313, seekBarWidth 6 and maxProgress 621
        // give 100*310/621 = 49. Negative results are clamped to 0.
        int p = 100 * (thumbPos - seekBarWidth / 2) / maxProgress;
        return p < 0 ? 0 : p;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
        invalidate();
    }

    // Listener
    public interface OnSeekBarChangeListener{
        /**
         * fromUser is true for touch changes and false for changes from setProgress.
         */
        void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

        /**
         * This is sent on an enabled ACTION_DOWN, before the first onProgressChanged of that
         * gesture.
         */
        void onStartTrackingTouch(VerticalSeekBar seekBar);

        /**
         * This is sent on an enabled ACTION_UP.
         */
        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }
}
