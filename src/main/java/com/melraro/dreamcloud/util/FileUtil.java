/*
 * Builds paths under the app's internal files directory, with cache and music subfolders, and
 * names each audio's mp3 files as objId_tag.mp3. For an audio with objId 42 and tag voice,
 * getAudioFilePath gives <filesDir>/music/42_voice.mp3.
 */
package com.melraro.dreamcloud.util;

import android.content.Context;

import com.melraro.dreamcloud.model.Audio;

import java.io.File;

public class FileUtil {

    /**
     * The result ends with a separator, so callers append names directly.
     */
    public static String getExternalAppDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    public static String getExternalAppCacheDir(Context context) {
        return getExternalAppDir(context) + "cache" + File.separator;
    }

    public static String getExternalAppMusicDir(Context context) {
        return getExternalAppDir(context) + "music" + File.separator;
    }

    /**
     * True only when all three parts, music, background and voice, are already in the music
     * folder. One missing file makes it false.
     */
    public static boolean localAudioFileExist(Context context, Audio audio) {
        File destMu = new File(getExternalAppMusicDir(context) +
                audio.getObjId() + "_" + "music" + ".mp3");
        File destBk = new File(getExternalAppMusicDir(context) +
                audio.getObjId() + "_" + "background" + ".mp3");
        File destVe = new File(getExternalAppMusicDir(context) +
                audio.getObjId() + "_" + "voice" + ".mp3");
        return destMu.exists() && destBk.exists() && destVe.exists();
    }

    public static String getAudioFileName(Audio audio, String tag) {
        return audio.getObjId() + "_" + tag + ".mp3";
    }

    public static String getAudioFilePath(Context context, Audio audio, String tag) {
        return getExternalAppMusicDir(context) + audio.getObjId() + "_" + tag + ".mp3";
    }
}
