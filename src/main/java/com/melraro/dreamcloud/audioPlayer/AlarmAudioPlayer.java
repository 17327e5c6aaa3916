/*
 * Plays an alarm in two stages from bundled assets: a one-shot music track, then a looping bell
 * track that begins when the music completes. Both players share this object as their prepared,
 * completion and error listener. Each start method only queues asynchronous preparation, and
 * onPrepared starts whichever player became ready, first seeking the music player if an offset was
 * given. The constructor switches to in-call audio mode, turns the speakerphone on and sets music
 * volume to its maximum; stop releases both players and then restores normal mode with the speaker
 * off. Start and stop times give the ring duration in seconds for an analytics event.
 */
package com.melraro.dreamcloud.audioPlayer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.melraro.dreamcloud.util.UmengUpload;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public class AlarmAudioPlayer implements
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

	public interface Listener {

        public void onError(int errorCode);
        public void onComplete();
	}

	private static final String TAG = AlarmAudioPlayer.class.getSimpleName();

	private MediaPlayer musicPlayer;
	private MediaPlayer ringPlayer;
	private Context context;
	private UmengUpload umengUpload;

	private Listener listener = null;
    /**
     * Milliseconds to seek the music player to once it is prepared; -1 and 0 both mean play from
     * the start, because onPrepared only seeks when the value is above zero.
     */
    private int offset = -1;

    /**
     * Wall-clock millis of the last start; it stays -1 until start() runs, and startBellAudio
     * sends its event only when it has been set.
     */
    private long startPlayTime = -1;
    private long stopPlayTime = -1;

	public AlarmAudioPlayer(Context context) {
		this.context = context;

		musicPlayer = new MediaPlayer();
		musicPlayer.setOnPreparedListener(this);
		musicPlayer.setOnCompletionListener(this);
		musicPlayer.setOnErrorListener(this);

		ringPlayer = new MediaPlayer();
		// Looping keeps the bell going until stop(), so this player does not reach onCompletion.
		ringPlayer.setLooping(true);
		ringPlayer.setOnPreparedListener(this);
		ringPlayer.setOnCompletionListener(this);
		ringPlayer.setOnErrorListener(this);

		umengUpload = new UmengUpload(context);
        /*
            调高音量
         */
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,  audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), Integer.MIN_VALUE);
	}

	public void setListener(Listener listener) {

		this.listener = listener;
	}

	public void start() throws IOException {

		Log.d(TAG, "startBellAudio");

		AssetManager am = context.getResources().getAssets();
		AssetFileDescriptor afd = am.openFd("birds.mp3");
		musicPlayer.setDataSource(afd.getFileDescriptor(),
				afd.getStartOffset(), afd.getLength());
		afd.close();
		musicPlayer.prepareAsync();

        MobclickAgent.onEvent(this.context, "play_alarm_music");
        startPlayTime = System.currentTimeMillis();
	}

    /**
     * The offset is stored after start() has only queued preparation; onPrepared reads it when the
     * player reports ready.
     */
    public void start(int offset) throws IOException {

        Log.d(TAG, "startBellAudio with offset");
        start();
        this.offset = offset;
    }

	public void startBellAudio() throws IOException {

		Log.d(TAG, "startBellAudio");
		final AssetManager am = context.getResources().getAssets();
		AssetFileDescriptor afd = am.openFd("bells.mp3");
		ringPlayer.setDataSource(afd.getFileDescriptor(),
				afd.getStartOffset(), afd.getLength());
		afd.close();
		ringPlayer.prepareAsync();

        if(this.startPlayTime != -1)
        {
            MobclickAgent.onEvent(this.context, "play_alarm_music");
            startPlayTime = System.currentTimeMillis();
        }

	}

	public void stop() {

        this.stopPlayTime = System.currentTimeMillis();
        // Whole seconds from the latest start to now; for example, 90,500 ms gives 90.
        int duration = (int) (stopPlayTime - startPlayTime) / 1000;
        MobclickAgent.onEventValue(this.context, "close_alarm", null, duration );

		// release() ends playback in any state, also a ring player that has no data source yet,
		// and frees both players; this instance is not started again.
		musicPlayer.release();
		ringPlayer.release();
        /*
            恢复音频模式和扬声器
         */
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		Log.d(TAG, "onCompletion");
		// Only the music player's end triggers the bells, which keeps the sequence to music once
		// and then bells.
		if (mp == musicPlayer) {
			try {
				startBellAudio();
			} catch (Exception e) {
				Log.e(TAG, "startBellAudio failed");
			}
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		Log.e(TAG, "onError");
		if (mp == musicPlayer) {
            umengUpload.uploadAlarmEvent("play_alarm_music_fail", "");
		}
		// Returning false makes MediaPlayer also call onCompletion, so a failing music player
		// still moves on to the bells.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

	    if (mp == musicPlayer && this.offset > 0) {

            Log.d(TAG, "onPrepared, seekTo");
            musicPlayer.seekTo(this.offset);
        }

		mp.start();
	}
}
