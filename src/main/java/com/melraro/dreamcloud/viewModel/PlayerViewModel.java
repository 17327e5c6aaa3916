/*
 * Holds three volume levels, for music, voice and background, as plain fields with getters and
 * setters; unlike the bindable properties of the other view models it sends no change
 * notifications, and each level starts at 0.
 */
package com.melraro.dreamcloud.viewModel;

import android.content.Context;

import com.melraro.base.ViewModel;

public class PlayerViewModel extends ViewModel {
    private int audioVolumeMusic;
    private int audioVolumeVoice;
    private int audioVolumeBackground;

    public PlayerViewModel(Context ctx) {
        super(ctx);
    }

    public int getAudioVolumeMusic() {
        return audioVolumeMusic;
    }
    public void setAudioVolumeMusic(int v) {
        audioVolumeMusic = v;
    }

    public int getAudioVolumeVoice() {
        return audioVolumeVoice;
    }
    public void setAudioVolumeVoice(int v) {
        audioVolumeVoice = v;
    }

    public int getAudioVolumeBackground() {
        return audioVolumeBackground;
    }
    public void setAudioVolumeBackground(int v) {
        audioVolumeBackground = v;
    }

}
