/*
 * Backs the main screen: a clock, the alarm time and switch, the current alarm audio with three
 * volume levels, and a play switch. Turning playing on lazily creates an AudioPlayerWrapper, plays
 * currentAudio, applies the volumes and may start the alarm; turning it off tears the player down
 * and may stop the alarm. A broadcast receiver registered in the constructor turns playing off on
 * a player error or on player command 2. queryData must run before the alarm paths, since it
 * creates alarmMgr.
 */
package com.melraro.dreamcloud.viewModel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.Bindable;
import android.util.Log;

import com.melraro.base.ViewModel;
import com.melraro.dreamcloud.BR;
import com.melraro.dreamcloud.audioPlayer.AudioPlayerWrapper;
import com.melraro.dreamcloud.datamgr.AdsMgr;
import com.melraro.dreamcloud.datamgr.AlarmMgr;
import com.melraro.dreamcloud.datamgr.UserConfigMgr;
import com.melraro.dreamcloud.datamgr.VolumeMgr;
import com.melraro.dreamcloud.model.Alarm;
import com.melraro.dreamcloud.model.Audio;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class MainViewModel extends ViewModel {
    private static final String TAG = "MainViewModel";

    /**
     * Values returned by getPlayingAudioType.
     */
    public static final int PlayingLocalAudio = 0;
    public static final int PlayingOnlineAudio = 1;
    public static final int PlayingNotStarted = 2;

    private Subscription timerSubscription;

    private String timeText = "";
    @Bindable
    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
        notifyPropertyChanged(BR.timeText);
    }

    private boolean isPlaying = false;
    @Bindable
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        setPlaying(playing, true);
    }

    /**
     * stopAlarmEvenOff decides whether turning playing off also stops the alarm; the public setter
     * passes true, while the receiver's command 2 passes false. The flag is stored and bound
     * before the player is started or stopped, so the UI changes even while player setup is still
     * pending.
     */
    private void setPlaying(boolean playing, boolean stopAlarmEvenOff) {
        this.isPlaying = playing;

        notifyPropertyChanged(BR.playing);

        if (isPlaying) {
            startPlay();
            startAlarmIfNeed();
        } else {
            stopPlay();
            if (stopAlarmEvenOff) {
                stopAlarmIfNeed();
            }
        }
    }

    private Audio currentAudio;
    @Bindable
    public Audio getCurrentAudio() {
        return currentAudio;
    }

    /**
     * Only a different instance triggers work: the volumes saved for the new audio are loaded, and
     * pushed to a playing local player, before bindings learn of the change.
     */
    public void setCurrentAudio(Audio audio) {
        if (currentAudio != audio) {
            this.currentAudio = audio;
            loadAudioVolume();
            notifyPropertyChanged(BR.currentAudio);
        }
    }

    private boolean isAlarmEnable = false;
    @Bindable
    public boolean isAlarmEnable() {
        return isAlarmEnable;
    }

    public void setAlarmEnable(boolean enable) {
        isAlarmEnable = enable;
        notifyPropertyChanged(BR.alarmEnable);
    }

    private AlarmMgr alarmMgr;

    private int alarmHour = 0;
    @Bindable
    public int getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmHour(int hour) {
        this.alarmHour = hour;
        notifyPropertyChanged(BR.alarmHour);
    }

    private int alarmMinute = 0;
    @Bindable
    public int getAlarmMinute() {
        return alarmMinute;
    }

    public void setAlarmMinute(int minute) {
        this.alarmMinute = minute;
        notifyPropertyChanged(BR.alarmMinute);
    }

    private int volumeMusic = 50;
    @Bindable
    public int getVolumeMusic() {
        return volumeMusic;
    }
    /**
     * Each volume setter skips unchanged values, so bindings and the player are touched only on a
     * real change.
     */
    public void setVolumeMusic(int volume) {
        if (volumeMusic != volume) {
            volumeMusic = volume;
            setAudioPlayerVolume("music", volume);

            notifyPropertyChanged(BR.volumeMusic);
        }
    }

    private int volumeVoice = 50;
    @Bindable
    public int getVolumeVoice() {
        return volumeVoice;
    }
    public void setVolumeVoice(int volume) {
        if (volumeVoice != volume) {
            volumeVoice = volume;
            setAudioPlayerVolume("voice", volume);

            notifyPropertyChanged(BR.volumeVoice);
        }
    }

    private int volumeBg = 50;
    @Bindable
    public int getVolumeBg() {
        return volumeBg;
    }
    public void setVolumeBg(int volume) {
        if (volumeBg != volume) {
            volumeBg = volume;
            setAudioPlayerVolume("background", volume);

            notifyPropertyChanged(BR.volumeBg);
        }
    }

    public int getPlayingAudioType() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            if (audioPlayer.isPlayingLocal()) {
                return PlayingLocalAudio;
            } else {
                return PlayingOnlineAudio;
            }
        }
        return PlayingNotStarted;
    }

    private AudioPlayerWrapper audioPlayer;
    private BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"BROADCAST_AUDIO_PLAYER_ACTION".equals(intent.getAction())) {
                return;
            }
            int cmd = intent.getIntExtra("cmd", 0);
            Log.d(TAG, "Player Broadcast onReceive, cmd = " + cmd);

            // Command 3 stops playing and the alarm only for a non-zero PLAYER_ERROR_CODE; command
            // 2 only stops playing; any other value, including a missing cmd read as 0, is
            // ignored.
            switch (cmd) {
                case 3: {
                    int code = intent.getIntExtra("PLAYER_ERROR_CODE", 0);
                    if (code != 0) {
                        setPlaying(false);
                    }
                }
                    break;
                case 2: {

                    //与stop不一样的是，这里不停止闹钟。
                    setPlaying(false,false);

                }
                    break;

                default:
                    break;
            }
        }
    };

    public MainViewModel(Context context) {
        super(context);

        registerPlayerBroadcast();
    }

    /**
     * Pairs with the registration in the constructor; unregistering a receiver that is no longer
     * registered makes Android throw IllegalArgumentException.
     */
    public void destroy() {
        removePlayerBroadcast();
    }

    /**
     * Shows the time at once, then refreshes every 20 seconds, so the clock can lag a minute
     * change by up to about 20 s. stopTimer must follow a call to this, since it uses the stored
     * subscription.
     */
    public void startTimer() {
        updateTime();
        timerSubscription = Observable.interval(20, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        updateTime();
                    }
                });
    }

    public void stopTimer() {
        timerSubscription.unsubscribe();
    }

    private void updateTime() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        // Zero-padded 24-hour format, e.g. 7:05 in the evening gives "19:05".
        String text = String.format("%02d:%02d", hour, minute);
        setTimeText(text);
    }

    /**
     * On first use the player is created and its init reports readiness by callback; only then is
     * currentAudio played and are all three volumes applied. An existing player goes straight to
     * playing.
     */
    private void startPlay() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayerWrapper();
                    audioPlayer.init(context.get(), new AudioPlayerWrapper.OnReadyListener() {
                        @Override
                        public void onReady(AudioPlayerWrapper player) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    });
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribe(
                        new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                audioPlayer.play(currentAudio);
                                setAudioPlayerVolume();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
    }

    /**
     * Releases the player fully and clears the field, so the next startPlay builds and initializes
     * a new one.
     */
    private void stopPlay() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.unInit(context.get());
            audioPlayer = null;
        }
    }

    /**
     * Loads the stored alarm audio, which also loads its volumes, and then the alarm; with no
     * stored alarm only the switch is turned off, and hour and minute keep their values.
     */
    public void queryData() {
        UserConfigMgr userConfigMgr = new UserConfigMgr();
        setCurrentAudio(userConfigMgr.getAlarmAudio(context.get()));

        if (alarmMgr == null) {
            alarmMgr = new AlarmMgr(context.get());
        }
        Alarm alarm = alarmMgr.getAlarm();
        if (alarm != null) {
            setAlarmHour(alarm.getHour());
            setAlarmMinute(alarm.getMinute());
            setAlarmEnable(alarm.isEnable());
        } else {
            setAlarmEnable(false);
        }
    }

    /**
     * Reads the levels VolumeMgr keeps for currentAudio; each goes through its setter, so changes
     * reach a playing local player.
     */
    private void loadAudioVolume() {
        VolumeMgr volumeMgr = new VolumeMgr(context.get(), currentAudio);
        setVolumeMusic((int)volumeMgr.getMusicVolume());
        setVolumeVoice((int)volumeMgr.getVoiceVolume());
        setVolumeBg((int)volumeMgr.getBgVolume());
    }

    /**
     * Writes the three current levels through a VolumeMgr built for currentAudio.
     */
    public void saveAudioVolume() {
        VolumeMgr volumeMgr = new VolumeMgr(context.get(), currentAudio);
        volumeMgr.setMusicVolume(getVolumeMusic());
        volumeMgr.setVoiceVolume(getVolumeVoice());
        volumeMgr.setBackgroungVolume(getVolumeBg());
    }

    /**
     * Sets all levels back to 50 in memory and on a playing local player; nothing is stored until
     * saveAudioVolume runs.
     */
    public void resetAudioVolume() {
        setVolumeMusic(50);
        setVolumeVoice(50);
        setVolumeBg(50);
    }

    /**
     * A volume reaches the player only while it exists and plays local audio; otherwise the value
     * stays in its field and the no-argument overload applies it on the next startPlay.
     */
    private void setAudioPlayerVolume(String name, int volume) {
        if (audioPlayer != null && audioPlayer.isPlayingLocal()) {
            audioPlayer.setVolume(currentAudio, name, volume);
        }
    }

    private void setAudioPlayerVolume() {
        setAudioPlayerVolume("music", volumeMusic);
        setAudioPlayerVolume("voice", volumeVoice);
        setAudioPlayerVolume("background", volumeBg);
    }

    /**
     * Relies on alarmMgr created by queryData; nothing happens while the alarm switch is off.
     */
    private void startAlarmIfNeed() {
        if (isAlarmEnable) {
            Alarm alarm = alarmMgr.getAlarm();
            alarmMgr.startAlarm(alarm);
        }
    }

    private void stopAlarmIfNeed() {
        if (isAlarmEnable) {
            Alarm alarm = alarmMgr.getAlarm();
            alarmMgr.stopAlarm(alarm);
        }
    }

    private void registerPlayerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_AUDIO_PLAYER_ACTION");
        context.get().registerReceiver(playerReceiver, filter);
    }
    private void removePlayerBroadcast() {
        context.get().unregisterReceiver(playerReceiver);
    }

    public void initAds() {
        (new AdsMgr()).updateAdsFromRemote(context.get());
    }
}
