/*
 * Reads and writes go straight to the preferences on each call, keyed by the current audio's
 * objId, so the getters reflect the last committed value.
 */
package com.melraro.dreamcloud.datamgr;

import android.content.Context;
import android.content.SharedPreferences;

import com.melraro.dreamcloud.model.Audio;

/**
 * Music, voice and background volume (0-100, 50 until set) of one audio, kept across starts in the
 * "volume" preferences under "<objId>_<track>".
 */
public class VolumeMgr {
    private static final float DEFAULT_VOLUME = 50;

    private SharedPreferences sharedPreferences;
    private Audio audio;

    public VolumeMgr(Context context, Audio audio) {
        this.sharedPreferences = context.getSharedPreferences("volume", Context.MODE_PRIVATE);
        this.audio = audio;
    }

    /**
     * Only the key prefix changes: after switching, the getters return the new audio's stored
     * values, or 50.
     */
    public void updateAudio(Audio audio) {
        this.audio = audio;
    }

    public float getMusicVolume() {
        return getVolume("music");
    }

    public float getVoiceVolume() {
        return getVolume("voice");
    }

    public float getBgVolume() {
        return getVolume("background");
    }

    public void setMusicVolume(float volume) {
        setVolume("music", volume);
    }

    public void setVoiceVolume(float volume) {
        setVolume("voice", volume);
    }

    /**
     * Writes the key that getBgVolume reads.
     */
    public void setBackgroungVolume(float volume) {
        setVolume("background", volume);
    }

    private float getVolume(String track) {
        // For objId "a1" the music key is "a1_music"; values are stored as given, with no clamping
        // to 0-100.
        return sharedPreferences.getFloat(audio.getObjId() + "_" + track, DEFAULT_VOLUME);
    }

    private void setVolume(String track, float volume) {
        sharedPreferences.edit().putFloat(audio.getObjId() + "_" + track, volume).commit();
    }
}
