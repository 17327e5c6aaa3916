/*
 * Reports app events to Umeng analytics through MobclickAgent.onEventValue, each with a string map
 * of attributes and a count. The toMap helpers fill the map: description holds the value text when
 * it is non-empty, and musicID and musicTitle are added from an Audio when one is given. Every
 * method sends a count of 1 except uploadAudioEventValue, which passes the caller's number.
 */
package com.melraro.dreamcloud.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.model.Audio;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengUpload {
    private Context context;

    public UmengUpload(Context context) {
        this.context = context;
    }

    public static void onCreateRegist() {
    }

    public void uploadAudioEventValue(String event, Audio media, String value, int num) {
        HashMap<String, String> map = toMap(media, value);
        MobclickAgent.onEventValue(context, event, map, num);
    }

    public void uploadAudioEvent(String event, Audio audio, String value) {
        HashMap<String, String> map = toMap(audio, value);
        MobclickAgent.onEventValue(context, event, map, 1);
    }

    public void uploadAlarmEvent(String event, String value) {
        HashMap<String, String> map = toMap(value);
        MobclickAgent.onEventValue(context, event, map, 1);
    }

    public void uploadGetMusicListFail(String value) {
        String name = "load_music_list_fail";
        HashMap<String, String> map = toMap(value);
        MobclickAgent.onEventValue(context, name, map, 1);
    }

    public void uploadPlayMusicFail(Audio audio, int what, int extra) {
        // Errors with extra 0 are not reported at all.
        if(extra == 0) return;
        String str = "";
        String name;
        // The event name depends on whether all three of this audio's files are stored locally,
        // which separates local-file failures from the rest.
        if(FileUtil.localAudioFileExist(context, audio)) {
            name = "play_local_sleep_music_fail";
        } else {
            name = "play_online_sleep_music_fail";
        }

        // The description is built by appending one text for a matched what and one for a matched
        // extra. For example, what = MEDIA_ERROR_SERVER_DIED and extra = MEDIA_ERROR_IO give both
        // texts joined. An unmatched extra leaves only the what text, and if neither matches, the
        // map is sent without a description.
        switch(what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                str += "媒体服务器死机,";
                break;
        }

        switch(extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                str += "文件或网络相关的IO操作错误";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                str += "文件格式不支持";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                str += "比特流编码标准或文件符合相关规范,但媒体框架不支持该功能";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                str += "操作超时";
                break;
        }
        Logger.v("uploadPlayMusicFail:" + str);
        HashMap<String, String> map = toMap(str);
        MobclickAgent.onEventValue(context, name, map, 1);
    }

    public void uploadInitDefaultMusic(String audioName) {
        String name = "init_default_audio_failed";
        // The description is the localized resource text with the audio name appended directly.
        HashMap<String, String> map = toMap(context.getResources().getString(R.string.init_default_music_fail) + audioName);
        MobclickAgent.onEventValue(context, name, map, 1);
    }

    private HashMap<String, String> toMap(String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        if(!TextUtils.isEmpty(value)) {
            map.put("description", value);
        }
        return map;
    }

    private HashMap<String, String> toMap(Audio audio, String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        if(audio != null) {
            map.put("musicID", audio.getObjId());
            map.put("musicTitle", audio.getName());
        }
        if(!TextUtils.isEmpty(value)) {
            map.put("description", value);
        }
        return map;
    }
}
