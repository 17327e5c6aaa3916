/*
 * Draws a flat horizontal progress bar: a dark track line with a lighter line on top whose length
 * follows a fraction from 0 to 1. The fraction is stored in percent and turned into pixels only
 * once a width is known, which is why onMeasure applies it again. setPause only changes the fill
 * colour until the next setProgress.
 */
package com.melraro.dreamcloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBarView extends View {
    private int width;
    private int height;

    private int progress = 0;
    private float strokeWidth = 15;
    private boolean isPause = false;

    private float percent = 0;


    public ProgressBarView(Context context) {
        this(context,null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint trackPaint = new Paint();
        trackPaint.setColor(0xFF005FB8);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);

        Paint progressPaint = new Paint();
        progressPaint.setColor(isPause?0xFF54739C:0xFFFFFFFF);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);

        canvas.drawLine(strokeWidth,strokeWidth,width-strokeWidth,strokeWidth,trackPaint);

        if(progress > 0) {
            canvas.drawLine(strokeWidth, strokeWidth, progress+strokeWidth, strokeWidth, progressPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // The stroke is half the view height and the line is drawn at y = strokeWidth, which
        // centres it vertically; a height of 30 gives a stroke of 15.
        strokeWidth = height/2;

        setProgress(percent);
    }

    /**
     *
     * @param value 范围 0~1
     */
    public void setProgress(float value){
        percent = value;
        // Before the first measure the width is 0; the fraction is kept and converted when
        // onMeasure calls back here.
        if(width == 0){
            return;
        }
        // The usable length is the width minus one stroke at each end: width 300, stroke 15 and
        // value 0.5 give (int)(0.5 * 270) = 135, so the fill runs from x 15 to 150 and the track
        // from 15 to 285.
        progress = (int) (value * (width-strokeWidth*2));
        isPause = false;
        // invalidate may only be called on the UI thread, so calls from other threads post the
        // redraw to it.
        if(Looper.getMainLooper() == Looper.myLooper()){
            invalidate();
        }else {
            postInvalidate();
        }
    }

    @Deprecated
    public void setPause(){
        isPause = true;
        if(Looper.getMainLooper() == Looper.myLooper()){
            invalidate();
        }else {
            postInvalidate();
        }
    }
}
