/*
 * Plays a sleep audio either as one online mix stream or as three local tracks (music, voice and
 * background) played side by side. start picks the mode based on whether the local files exist,
 * sets data sources on one or three of its fixed players and prepares them asynchronously.
 * onPrepared starts each player 100 ms after the previous one and restores saved progress for
 * local play. Completions are counted across the active players, and the listener is told once all
 * of them have finished. Per-track volume comes from a VolumeMgr built for the current audio, and
 * play durations go to analytics on stop or on finish.
 */
package com.melraro.dreamcloud.audioPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.melraro.dreamcloud.datamgr.VolumeMgr;
import com.melraro.dreamcloud.model.Audio;
import com.melraro.dreamcloud.util.FileUtil;
import com.melraro.dreamcloud.util.UmengUpload;

import java.io.IOException;
import java.util.ArrayList;

public class AudioPlayer implements
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	/**
	 * Mode tags for mPlayType; onPrepared and isPlayingLocal branch on them.
	 */
	private static final int PLAY_TYPE_UNKNOWN   = 0;
	private static final int PLAY_TYPE_ONLINE    = 1;
	private static final int PLAY_TYPE_LOCAL_SLEEP = 2;
	private static final int PLAY_TYPE_LOCAL_ALARM = 3;

	private static final int ERROR_FILE_BROKEN = 0;

	public interface Listener {

		public void onError(int errorCode);
		public void onCompletion();
	}

	private Context                  mContext;
	/**
	 * Index 0 is the music track or online mix, 1 is voice and 2 is background; setVolume and
	 * setSpVolume rely on this order.
	 */
	private ArrayList<MediaPlayer>   mMediaPlayers;
	/**
	 * How many players, counting from index 0, the current audio uses: 1 online, 3 local; stop
	 * loops up to it and onCompletion counts up to it.
	 */
	private int                      mPlayerCount  = 0;
	private Audio                    mAudio;
	private Listener                 mListener     = null;
	private int                      mPlayType     = PLAY_TYPE_UNKNOWN;
	private UmengUpload umengUpload;
    private long startPlayTime = -1;
    private long stopPlayTime = -1;
	private VolumeMgr volumeMgr;
	/**
	 * Delay in ms before the next prepared player starts; it grows by 100 on each prepare and
	 * resets to 0 on each start.
	 */
	private int timespan = 0;
	
	private int stoppedPlayerCount = 0;
	/**
	 * Volume values are divided by this to get MediaPlayer's 0.0 to 1.0 gain, so 100 maps to full
	 * volume.
	 */
	private final int MAX_VOLUME = 100;

	public AudioPlayer(Context context) {

		mContext = context;
		this.umengUpload = new UmengUpload(context);

		mMediaPlayers = new ArrayList<MediaPlayer>(3);
		mMediaPlayers.add(new MediaPlayer());
		mMediaPlayers.add(new MediaPlayer());
		mMediaPlayers.add(new MediaPlayer());

		mMediaPlayers.get(0).setOnPreparedListener(this);
		mMediaPlayers.get(0).setOnCompletionListener(this);
		mMediaPlayers.get(0).setOnErrorListener(this);
		
		mMediaPlayers.get(1).setOnPreparedListener(this);
		mMediaPlayers.get(1).setOnCompletionListener(this);
		mMediaPlayers.get(1).setOnErrorListener(this);
		
		mMediaPlayers.get(2).setOnPreparedListener(this);
		mMediaPlayers.get(2).setOnCompletionListener(this);
		mMediaPlayers.get(2).setOnErrorListener(this);
	}

	public void setListener(Listener listener) {

		mListener = listener;
	}

	public void start(Audio audio) throws IOException {

		// This runs before mAudio is replaced, so it can compare the previous audio with the new
		// one.
		resetAudioIfNeed(audio);

		mAudio = audio;
		volumeMgr = new VolumeMgr(mContext, audio);
		
		if (!FileUtil.localAudioFileExist(mContext, audio)) {
			// Without local files, only player 0 is used, streaming the source returned by
			// getAudioMix.
			mPlayType = PLAY_TYPE_ONLINE;
			mPlayerCount = 1;
			mMediaPlayers.get(0).setDataSource(mAudio.getAudioMix());
			mMediaPlayers.get(0).prepareAsync();
		} 
		else {

			mPlayType = PLAY_TYPE_LOCAL_SLEEP;
			mPlayerCount = 3;

			String musicPath = FileUtil.getAudioFilePath(mContext, audio, "music");
			mMediaPlayers.get(0).setDataSource(musicPath);
			mMediaPlayers.get(0).prepareAsync();

			String voicePath = FileUtil.getAudioFilePath(mContext, audio, "voice");
			mMediaPlayers.get(1).setDataSource(voicePath);
			mMediaPlayers.get(1).prepareAsync();

			String backPath = FileUtil.getAudioFilePath(mContext, audio, "background");
			mMediaPlayers.get(2).setDataSource(backPath);
			mMediaPlayers.get(2).prepareAsync();
			
			/*
			 * 设置子声音的音量
			 */
			setSpVolume( );
		}
	}

	public void stop() {

		// This is gated on player 0 playing; otherwise nothing is reset, progress is kept and no
		// stop event is sent.
		if (isPlaying()) {
			for (int i = 0; i < mPlayerCount; ++i) {
				mMediaPlayers.get(i).stop();
				// reset returns each player to the idle state, so a later start can set a new data
				// source.
				mMediaPlayers.get(i).reset();
			}
			// Clearing the progress means the next local start plays from the beginning instead of
			// seeking.
			mAudio.setPlayProgress(0);
			uploadUmengStop(true);
		}
	}

	/**
	 * Frees the three players when the service goes; this AudioPlayer is not used after it.
	 */
	public void release() {

		for (MediaPlayer player : mMediaPlayers) {
			player.release();
		}
	}

	public boolean isPlaying() {

		// Player 0 carries the main track in both modes, so its state stands for the whole mix.
		return mMediaPlayers.get(0).isPlaying();
	}

	public int getPlayProgress() {

		return mMediaPlayers.get(0).getCurrentPosition();
	}

	private void uploadUmengStop(boolean extra)
    {
        // true marks a user stop and false a natural finish; the duration is whole seconds since
        // the last onPrepared.
        String name = extra?"stop_play_music":"play_music_finish";
        this.stopPlayTime = System.currentTimeMillis();
        int duration = (int) (stopPlayTime - startPlayTime) / 1000;
       this.umengUpload.uploadAudioEventValue(name, mAudio, null, duration);
    }

	@Override
	public void onCompletion(MediaPlayer player) {
		
		// Each active player reports once; for example, in local mode the third completion sends
		// the finish event and notifies the listener.
		stoppedPlayerCount++;
		if (stoppedPlayerCount >= mPlayerCount) {

			uploadUmengStop(false);
			
			if (mListener != null) {
				mListener.onCompletion();
			}
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		if (mListener != null) {
			mListener.onError(what);
		}
		umengUpload.uploadPlayMusicFail(mAudio, what, extra);
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		
		// 各播放器依次错开 100ms 启动
		new Handler().postDelayed(new Runnable() {
			public void run() {

				mediaPlayer.start();
			}
		}, timespan);
		timespan += 100;
		
		
		if (mPlayType == PLAY_TYPE_ONLINE) {

			/**
			 * 当播放在线音频时，默认为50%音量
			 */
			float volume      = 0.5f;
			// Online mode uses only player 0, so that is the player set to half volume.
			mMediaPlayers.get(0).setVolume(volume, volume);
			
		} else {
			// Each local track seeks to the same saved position so the three stay aligned.
			int progress = mAudio.getPlayProgress();
			if (progress > 0) {
				mediaPlayer.seekTo(progress);
			}
			
		}
		
		// Each prepared player overwrites this value, so durations count from the last one to
		// finish preparing.
		startPlayTime = System.currentTimeMillis();
		
	}
	
	
	
	public void setVolume(Audio audio, String type, int volume) {
		
		if (volumeMgr != null) {
			volumeMgr.updateAudio(audio);
		}
		
		// For example, a volume of 40 becomes a gain of 0.4; an unknown type changes no player and
		// stores nothing.
		float f_volume = volume;
		float n_volume = f_volume / MAX_VOLUME;
		if (type.equals("background")) {
			mMediaPlayers.get(2).setVolume(n_volume, n_volume);
			if (null != volumeMgr) {
				volumeMgr.setBackgroungVolume(f_volume);
			}
		} else if (type.equals("music")) {
			mMediaPlayers.get(0).setVolume(n_volume, n_volume);
			if (volumeMgr != null) {
				volumeMgr.setMusicVolume(f_volume);
			}
		} else if (type.equals("voice")) {
			mMediaPlayers.get(1).setVolume(n_volume, n_volume);
			if (null != volumeMgr) {
				volumeMgr.setVoiceVolume(f_volume);
			}
		}
	}
	
	public void setSpVolume( ) {
		// Needs volumeMgr, which start creates just before calling this; each stored volume is
		// divided by MAX_VOLUME into a gain.
		float music_volume = volumeMgr.getMusicVolume() / MAX_VOLUME;
		mMediaPlayers.get(0).setVolume(music_volume, music_volume);
		
		float voice_volume = volumeMgr.getVoiceVolume() / MAX_VOLUME;
		mMediaPlayers.get(1).setVolume(voice_volume, voice_volume);
		
		float bg_volume = volumeMgr.getBgVolume() / MAX_VOLUME;
		mMediaPlayers.get(2).setVolume(bg_volume, bg_volume);
	}
	
	
	public boolean isPlayingLocal() {

		return mPlayType == PLAY_TYPE_LOCAL_SLEEP;
	}
	
	private void resetAudioIfNeed(Audio audio) {

		// The counters reset on every start, while play times reset only when an earlier audio
		// exists.
		stoppedPlayerCount = 0;
		timespan = 0;
		if (mAudio == null) {

			return;
		}
        startPlayTime = -1;
        stopPlayTime  = -1;
		
		if (mAudio != audio) {

			resetAudio();

		} else {

			if (mPlayType == PLAY_TYPE_ONLINE &&
					FileUtil.localAudioFileExist(mContext, audio)) {

				resetAudio();
			}
		}
	}
	
	private void resetAudio() {
	}
}
