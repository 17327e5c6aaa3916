/*
 * Both values live in the private "user_config" preferences and are read and written fresh on
 * every call; commit writes synchronously and its result is ignored.
 */
package com.melraro.dreamcloud.datamgr;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melraro.dreamcloud.model.Audio;

/**
 * User settings kept across starts: the alarm audio (as JSON) and whether the app has been
 * launched before.
 */
public class UserConfigMgr {
    private static final String PREFS = "user_config";
    private static final String ALARM_AUDIO = "alarm_audio";
    private static final String LANUCHED = "lanuched";

    /** Returns null while no alarm audio has been saved. */
    public Audio getAlarmAudio(Context context) {
        String json = prefs(context).getString(ALARM_AUDIO, null);
        // Uses a fresh Gson per call; every non-static Audio field, playProgress included,
        // round-trips through the JSON.
        return json == null ? null : new Gson().fromJson(json, Audio.class);
    }

    public void saveAlarmAudio(Context context, Audio audio) {
        prefs(context).edit().putString(ALARM_AUDIO, new Gson().toJson(audio)).commit();
    }

    public boolean isFirstLanuch(Context context) {
        // True until setLanuch has run once; nothing here resets the flag.
        return !prefs(context).getBoolean(LANUCHED, false);
    }

    public void setLanuch(Context context) {
        prefs(context).edit().putBoolean(LANUCHED, true).commit();
    }

    /**
     * getSharedPreferences hands back the same cached instance per name, so calling it each time
     * is cheap.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
