/*
 * Draws a clock-face ring with an arc from the current time to a chosen wake-up time, plus a
 * second arc that sweeps once round from the top as a countdown animation. Times become angles at
 * half a degree per minute, so twelve hours fill the circle. One handler drives both arcs: message
 * 0 recomputes the time arc at each minute boundary after setWakeupTime, and message 1 advances
 * the countdown arc every 25 ms and calls the listener when it completes. The time arc's two
 * angles are kept across state save and restore.
 */
package com.melraro.dreamcloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.melraro.dreamcloud.util.DensityUtil;

import java.util.Calendar;

public class TimerView extends View {

    private Context context;

    private final int DEFAULT_WIDTH = 444;
    private final int DEFAULT_HEIGHT = 444;
    //圆心坐标
    private int x,y;
    private int width,height;
    private int alarme_hour;
    private int alarme_minute;

    private float sweepAngle = 0;//需要画过的圆弧角度
    private float startAngle = 0;//开始角度
    private float sectorSweepAngle = 0;//倒计时扫过的角度

    private int strokeWidth = 12;
    private int alpha = 0xFF;

    private TimerAnimCallBack timerAnimCallBack;

    public TimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public TimerView(Context context) {
        this(context, null);
        this.context = context;
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setAnimListener(TimerAnimCallBack callBack){
        this.timerAnimCallBack = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        switch (widthMode){
            case MeasureSpec.AT_MOST:
                // Fills the space the parent offers.
                width = measureWidth(widthMeasureSpec);
                height = measureHeight(heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                width = DEFAULT_WIDTH;
                height = DEFAULT_HEIGHT;
                break;
            case MeasureSpec.EXACTLY:
                width = measureWidth(widthMeasureSpec);
                height = measureHeight(heightMeasureSpec);
                break;
        }

        // Height is always set to the width, so the view is square and the ring is a circle.
        if(width != height){
            height = width;
        }

        // The ring thickness is recomputed from 12 by DensityUtil on every measure and replaces
        // the field's starting value.
        this.strokeWidth = DensityUtil.getCalculatingValue(context,12);

        setMeasuredDimension(width,height);
    }


    private int measureWidth(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    private int measureHeight(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        x = width/2;
        y = height/2;
        // Half the stroke is subtracted so the ring's outer edge meets the view edge: width 444
        // and stroke 12 give a centre of 222 and a radius of 216.
        int radius = x-strokeWidth/2;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0x4CFFFFFF);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x,y,radius,paint);

        RectF rect = new RectF(x-radius + 1,
                y-radius + 1,
                x + radius - 1,
                y + radius - 1);

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
        // setColor also sets alpha, so the alpha has to be applied after it.
        paint.setAlpha(alpha);
        if(sweepAngle > 0){
            canvas.drawArc(rect,startAngle,sweepAngle,false,paint);
        }

        // The countdown arc starts at -90 degrees, the top of the circle, and grows clockwise.
        canvas.drawArc(rect,-90,sectorSweepAngle,false,paint);

    }

    public void setWakeupTime(int hour, int minute){
        this.alarme_hour = hour;
        this.alarme_minute = minute;

        initTimer();
        invalidateView();
        // The first refresh is timed to the next minute boundary: at 07:15:45 the delay is 60000 -
        // 45000 = 15000 ms.
        handler.sendEmptyMessageDelayed(0,60000-(Calendar.getInstance().get(Calendar.SECOND)*1000));
    }

    public void startCountDownAnim(){
        // Continues from the current sectorSweepAngle; only stopCountDownAnim sets it back to 0.
        handler.sendEmptyMessage(1);
    }

    public void stopCountDownAnim(){
        handler.removeMessages(1);
        sectorSweepAngle = 0;
        invalidateView();
    }

    public void setTimerAlpha(int alpha){
        this.alpha = alpha;
        invalidateView();
    }

    /**
     * Handler() binds to the looper of the thread that constructs the view.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    initTimer();
                    if(sweepAngle >= 0){
                        // Removing pending ticks first leaves only one minute refresh queued, so
                        // duplicates from repeated setWakeupTime calls merge at the first minute
                        // boundary.
                        handler.removeMessages(0);
                        invalidateView();
                        // wait until the start of the next minute
                        handler.sendEmptyMessageDelayed(0,60000-(Calendar.getInstance().get(Calendar.SECOND)*1000));
                    }else {
                        sweepAngle = 0;
                        invalidateView();
                    }
                    break;
                case 1:
                    invalidateView();
                    // Adding four degrees every 25 ms reaches 360 after 90 steps, about 2.25 s.
                    // The step that sees 360 posts nothing more and notifies the listener.
                    if(sectorSweepAngle < 360){
                        sectorSweepAngle += 4;
                        handler.sendEmptyMessageDelayed(1,25);
                    }else if(sectorSweepAngle >= 360){
                        if(timerAnimCallBack != null){
                            timerAnimCallBack.animStop();
                        }
                    }
                    break;
            }

        }
    };
    private float endAngle = 0;

    /**
     * Converts both times to angles as (minute of day - 180) / 2, so 3 o'clock lands on 0, the
     * canvas's rightward axis, and noon on 270. The division is on ints, so an odd total drops
     * half a degree.
     */
    private void initTimer(){
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Midnight hours count as 24 for the current time, so 00:10 gives (1450 - 180) / 2 = 635.
        hour = (hour == 0)?24:hour;
        int minute = calendar.get(Calendar.MINUTE);
        this.startAngle = (hour * 60 + minute - 180)/2;
        this.endAngle = (alarme_hour * 60 + alarme_minute -180)/2;
        // A wake-up time that is earlier on the clock than now is moved two turns ahead: now 22:30
        // gives 585 and an alarm at 07:00 gives 120, which becomes 840, so the sweep is 255
        // degrees, or 8.5 hours.
        if(endAngle < this.startAngle){
            endAngle += 360*2;
        }
        this.sweepAngle = endAngle - startAngle;

        while (sweepAngle < 0){
            sweepAngle += 360;
        }
    }

    public interface TimerAnimCallBack{
        void animStop();
    }

    public void cancelTimer(){
        handler.removeMessages(0);
        this.sweepAngle = 0;
        invalidateView();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            this.startAngle = bundle.getFloat("startAngle");//从bundle中取出数据
            this.sweepAngle = bundle.getFloat("sweepAngle");
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();//创建bundle对象
        // The parent's state is nested under instanceState so onRestoreInstanceState can unwrap it
        // before calling super.
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putFloat("startAngle", this.startAngle);//将float类型的数据放入到bundle中
        bundle.putFloat("sweepAngle", this.sweepAngle);//将float类型的数据放入到bundle中
        return bundle;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The per-minute refresh ends with the view's window.
        handler.removeMessages(0);
    }

    private void invalidateView(){
        if(Looper.getMainLooper() == Looper.myLooper()){
            invalidate();
        }else {
            postInvalidate();
        }
    }
}
