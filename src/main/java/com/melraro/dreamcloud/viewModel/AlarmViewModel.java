/*
 * Holds bindable state for an alarm screen: the current clock text refreshed by a timer, a
 * greeting chosen by hour of day, and the alarm audio loaded from UserConfigMgr. Each setter
 * notifies data binding of its property. stopTimer unsubscribes the subscription stored by
 * startTimer, so startTimer must run first.
 */
package com.melraro.dreamcloud.viewModel;

import android.content.Context;
import android.databinding.Bindable;

import com.melraro.base.ViewModel;
import com.melraro.dreamcloud.BR;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.datamgr.UserConfigMgr;
import com.melraro.dreamcloud.model.Audio;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class AlarmViewModel extends ViewModel {

    private String timeText = "";
    private Audio currentAudio;
    private Subscription timerSubscription;
    /**
     * Null means the greeting is not yet chosen. getHelloText fills it once and keeps it, so it
     * does not follow the clock past a boundary.
     */
    private String helloText = null;

    public AlarmViewModel(Context context) {
        super(context);
    }

    @Bindable
    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
        notifyPropertyChanged(BR.timeText);
    }

    @Bindable
    public String getHelloText() {
        if (helloText == null) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Hours 0 to 11 select morning, 12 to 17 afternoon, and 18 to 23 night. For example,
            // hour 18 selects night.
            if (hour < 12) {
                helloText = context.get().getString(R.string.morning);
            } else if (hour >= 12 && hour < 18) {

                helloText = context.get().getString(R.string.afternoon);
            } else {

                helloText = context.get().getString(R.string.night);
            }
        }
        return helloText;
    }

    public void setHelloText(String helloText) {
        this.helloText = helloText;
        notifyPropertyChanged(BR.helloText);
    }

    @Bindable
    public Audio getCurrentAudio() {
        return currentAudio;
    }

    public void setCurrentAudio(Audio currentAudio) {
        this.currentAudio = currentAudio;
        notifyPropertyChanged(BR.currentAudio);
    }

    /**
     * The interval first emits after 20 seconds, so without this immediate update the time text
     * would stay empty until then.
     */
    public void startTimer() {
        // 先刷新一次
        updateTime();

        timerSubscription = Observable.interval(20, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        updateTime();
                    }
                });
    }

    /**
     * Relies on startTimer having stored the subscription.
     */
    public void stopTimer() {
        timerSubscription.unsubscribe();
    }

    private void updateTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Zero-pads both parts, so 7:05 gives "07:05". With a 20-second refresh, the shown minute
        // can lag by up to 20 seconds.
        String time = String.format("%02d:%02d", hour, minute);
        setTimeText(time);
    }

    public void queryData() {
        // Replaces the bound audio with whatever UserConfigMgr returns for the alarm.
        Audio currentAudio = new UserConfigMgr().getAlarmAudio(context.get());
        setCurrentAudio(currentAudio);
    }
}
