/*
 * Hosts one AudioPlayer inside an Android Service and lets bound clients drive it through the
 * ISleepAudioService binder. The player's error and completion callbacks are turned into
 * broadcasts. onCreate builds the player and registers the service as its listener before any
 * client can bind, and onDestroy stops and releases it. Every binder method forwards straight to
 * that single player, so all clients share the same playback state.
 */
package com.melraro.dreamcloud.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.melraro.dreamcloud.ISleepAudioService;
import com.melraro.dreamcloud.audioPlayer.AudioPlayer;
import com.melraro.dreamcloud.model.Audio;

public class SleepAudioService extends Service implements AudioPlayer.Listener {
    private static final String TAG = "SleepAudioService";
    private AudioPlayer m_AudioPlayer;

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();

        m_AudioPlayer = new AudioPlayer(this);
        m_AudioPlayer.setListener(this);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // The player does not outlive the service.
        m_AudioPlayer.stop();
        m_AudioPlayer.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Binder calls that arrive from another process run on binder threads rather than the main
     * thread, so the player is reached from whichever thread the call lands on.
     */
    private ISleepAudioService.Stub binder = new ISleepAudioService.Stub() {

        @Override
        public void play(Audio audio) throws RemoteException {
            Log.d(TAG, "play enter");
            try {
                // Any exception from start is printed and swallowed, so the caller gets no
                // exception back.
                m_AudioPlayer.start(audio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void stop() throws RemoteException {
            Log.d(TAG, "stop enter");
            m_AudioPlayer.stop();
        }

        @Override
        public void setVolume(Audio audio, String category, int volume)
                throws RemoteException {
            m_AudioPlayer.setVolume(audio, category, volume);
        }

        @Override
        public boolean isPlayingLocal() throws RemoteException {
            return m_AudioPlayer.isPlayingLocal();
        }

        @Override
        public boolean isPlaying() throws RemoteException {
            return m_AudioPlayer.isPlaying();
        }

        @Override
        public int getProgress() throws RemoteException {
            return m_AudioPlayer.getPlayProgress();
        }
    };

    @Override
    public void onError(int playErrorCode) {
        Log.d(TAG, "player onError, code = " + playErrorCode);
        Intent intent = new Intent();
        intent.setAction("BROADCAST_AUDIO_PLAYER_ACTION");
        // Receivers tell events apart by the cmd extra on the shared action: 3 marks an error,
        // with the code in PLAYER_ERROR_CODE, and 2 marks completion.
        intent.putExtra("cmd", 3);
        intent.putExtra("PLAYER_ERROR_CODE", playErrorCode);
        sendBroadcast(intent);
    }

    @Override
    public void onCompletion() {
        Log.d(TAG, "player onCompletion");
        Intent intent = new Intent();
        intent.setAction("BROADCAST_AUDIO_PLAYER_ACTION");
        intent.putExtra("cmd", 2);
        sendBroadcast(intent);
    }
}
