package com.melraro.dreamcloud;

import com.melraro.dreamcloud.model.Audio;

/**
 * Playback controls of SleepAudioService, called through AudioPlayerWrapper.
 */
interface ISleepAudioService {
    void play(in Audio audio);
    void stop();
    /** category is "music", "voice" or "background"; volume is 0-100. */
    void setVolume(in Audio audio, String category, int volume);
    boolean isPlayingLocal();
    boolean isPlaying();
    int getProgress();
}
