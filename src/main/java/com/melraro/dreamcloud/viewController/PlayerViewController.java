/*
 * Drives a player view with a pendulum view that swings while audio plays and a TimerView that
 * shows a wake-up time. A tap on the root view asks the registered OnClickListener whether to flip
 * the playing state. Changes to the playing property of the shared MainViewModel are mirrored as
 * well, so both paths end in setState. setState starts the swing animation or marks it to stop,
 * and onAnimationEnd restarts it at each end of a cycle until that mark is set. The model callback
 * is registered in onCreate, but setState needs the animation and the pendulum view set up in
 * onCreateView.
 */
package com.melraro.dreamcloud.viewController;

import android.databinding.Observable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melraro.base.ViewController;
import com.melraro.base.ViewModelMgr;
import com.melraro.dreamcloud.BR;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.viewModel.MainViewModel;
import com.melraro.dreamcloud.viewModel.PlayerViewModel;
import com.melraro.dreamcloud.widget.TimerView;

public class PlayerViewController extends ViewController implements Animation.AnimationListener{

    private static final String TAG = "PlayerViewController";

    public interface OnClickListener {
        /**
         * 点击
         * @param state false:暂停 true:播放
         * @return true: 允许点击
         */
        boolean onClick(boolean state);
    }

    @BindView(R.id.relativeLayout_pendulum)
    View viewPendulum;

    @BindView(R.id.timerView)
    TimerView timerView;

    private Unbinder unbinder;

    /**
     * Loaded in onCreateView with this class as its listener, so each end of a swing cycle comes
     * back to onAnimationEnd.
     */
    private Animation shake;

    /**
     * Set by setState(false) so the next onAnimationEnd plays the stop animation instead of
     * looping; onAnimationStart and the stop branch reset it.
     */
    private boolean animStop = false;

    private MainViewModel mainVM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainVM = ViewModelMgr.getViewModel(MainViewModel.class);
        mainVM.addOnPropertyChangedCallback(onPropertyChangedCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_player, parent);
        unbinder = ButterKnife.bind(this, view);
        shake = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        shake.setAnimationListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewModelMgr.removeViewModel(PlayerViewModel.class);
        // The callback is unregistered before mainVM is nulled, so a late playing change cannot
        // reach a callback that reads mainVM.
        mainVM.removeOnPropertyChangedCallback(onPropertyChangedCallback);
        mainVM = null;
        unbinder.unbind();
    }

    public void setTimer(int hour, int minute){
        timerView.setWakeupTime(hour, minute);
    }

    public void cancelTimer(){
        timerView.cancelTimer();
    }

    public void setTimerAlpha(int alpha){
        timerView.setTimerAlpha(alpha);
    }

    public void setVisibility(int visibility){
        timerView.setVisibility(visibility);
        viewPendulum.setVisibility(visibility);
    }

    @OnClick(R.id.root)
    void onPlayAudioClick(){
        // With no listener set, taps change nothing.
        if(onClickListener != null){
            boolean state = !isPlaying; // read before onClick, whose property callback may set isPlaying
            if(onClickListener.onClick(state)){ //需要切换状态才设置
                setState(state);
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        animStop = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The swing loops because it is restarted here at each end; once animStop is set,
        // shake_stop is started instead and the flag is cleared.
        if(!animStop){
            viewPendulum.startAnimation(shake);
        }else {
            Animation shakeStop = AnimationUtils.loadAnimation(getContext(), R.anim.shake_stop);
            viewPendulum.startAnimation(shakeStop);
            viewPendulum.clearAnimation();
            animStop = false;
        }
    }

    private OnClickListener onClickListener;
    private boolean isPlaying = false;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setState(boolean isPlaying){
        // Equal states return early, so a tap and the model callback reporting the same change do
        // not restart the animation twice.
        if(this.isPlaying != isPlaying){
            this.isPlaying = isPlaying;
            if(isPlaying){
                shake.setFillAfter(true);
                viewPendulum.startAnimation(shake);
            }else {
                animStop = true;
                viewPendulum.clearAnimation();
            }
        }
    }

    /**
     * Only BR.playing is handled; other property ids fall through the switch with no effect.
     */
    private Observable.OnPropertyChangedCallback onPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            switch (propertyId) {
                case BR.playing:
                    setState(mainVM.isPlaying());
                    break;
            }
        }
    };
}
