/*
 * On creation the view model loads its data and starts its timer, and the alarm audio starts
 * playing, before any view exists. The layout binds to that view model, touches on the timer ring
 * drive TimerView's countdown, and TimerView's animStop callback ends the alarm and the activity.
 */
package com.melraro.dreamcloud.viewController;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melraro.base.ViewController;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.audioPlayer.AlarmAudioPlayer;
import com.melraro.dreamcloud.datamgr.AlarmMgr;
import com.melraro.dreamcloud.databinding.ActivityAlarmBinding;
import com.melraro.dreamcloud.viewModel.AlarmViewModel;
import com.melraro.dreamcloud.widget.TimerView;

import java.io.IOException;

/**
 * Alarm screen: clock, greeting and the alarm audio's background. It rings until the user holds the
 * timer ring long enough for the countdown sweep to go round once, then stops the alarm and closes.
 */
public class AlarmViewController extends ViewController {

    private static final String TAG = "AlarmViewController";

    private AlarmViewModel alarmVM;
    private ActivityAlarmBinding binding;
    private AlarmAudioPlayer alarmAudioPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new instance per controller, not one shared through ViewModelMgr; its timer runs until
        // onDestroy stops it.
        alarmVM = new AlarmViewModel(getContext());
        alarmVM.queryData();
        alarmVM.startTimer();

        alarmAudioPlayer = new AlarmAudioPlayer(getContext());
        // A failed start only logs, so the screen still shows and can be dismissed without sound.
        try {
            alarmAudioPlayer.start();
        } catch (IOException e) {
            Log.e(TAG, "start alarm audio failed", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated straight into container, so the returned root already has a parent and
        // ViewControllerManager.add does not add it a second time.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_alarm, container, true);
        binding.setAlarmVM(alarmVM);

        // Holding the ring runs the countdown sweep; letting go before it completes resets it.
        binding.rlTimer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        binding.timerView.startCountDownAnim();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        binding.timerView.stopCountDownAnim();
                        break;
                }
                // Consuming every event, DOWN included, is what makes the later UP or CANCEL reach
                // this listener.
                return true;
            }
        });
        binding.timerView.setAnimListener(new TimerView.TimerAnimCallBack() {
            @Override
            public void animStop() {
                stopAlarm();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        alarmVM.stopTimer();
    }

    /**
     * Back does not close the screen; the alarm only stops from the timer ring.
     */
    @Override
    public boolean onBackPressed() {
        // Claiming the press stops older controllers and the activity from handling it.
        return true;
    }

    /**
     * Silences the audio first, then asks AlarmMgr for its alarm and passes it back to stopAlarm,
     * then closes the activity.
     */
    private void stopAlarm() {
        alarmAudioPlayer.stop();
        AlarmMgr alarmMgr = new AlarmMgr(getContext());
        alarmMgr.stopAlarm(alarmMgr.getAlarm());
        finish();
    }
}
