/*
 * Each call builds a fresh Retrofit client, enqueues one asynchronous request and maps the reply's
 * MusicsBean entries to Audio objects. The callback receives exactly one of a list or an error, on
 * the main thread for both success and failure.
 */
package com.melraro.dreamcloud.datamgr;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.define.DJException;
import com.melraro.dreamcloud.model.Audio;
import com.melraro.dreamcloud.model.Music;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fetches the audio list from the backend at R.string.server_url. The callback runs on the main
 * thread with either the list or an error.
 */
public class OnlineAudioListMgr {

    public interface GetAudioListCallback {
        void done(List<Audio> audioList, DJException error);
    }

    public void getAudioList(final GetAudioListCallback callback) {
        // Backs the callback executor, so every Retrofit callback below is posted to the main
        // looper.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        HttpService service = new Retrofit.Builder()
                .baseUrl(Utils.getApp().getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                // Retrofit only picks the main thread itself on a Dalvik VM, so it is set here.
                .callbackExecutor(mainHandler::post)
                .build()
                .create(HttpService.class);
        // An empty map is passed for the request's parameters.
        service.getAudios(new HashMap<String, String>()).enqueue(new Callback<Music>() {
            @Override
            public void onResponse(Call<Music> call, Response<Music> response) {
                // HTTP error statuses, such as 404, pass their status code and reason phrase into
                // the DJException.
                if (!response.isSuccessful()) {
                    callback.done(null, new DJException(response.code(), response.message()));
                    return;
                }
                List<Audio> audioList = new ArrayList<>();
                List<Music.MusicsBean> musics = response.body().getMusics();
                // A body without a musics list yields an empty list rather than null, so callers
                // can iterate without checking.
                if (musics != null) {
                    for (Music.MusicsBean bean : musics) {
                        audioList.add(toAudio(bean));
                    }
                }
                callback.done(audioList, null);
            }

            @Override
            public void onFailure(Call<Music> call, Throwable t) {
                // Network or conversion failures use code -1, which no HTTP status has; the
                // message may be null.
                callback.done(null, new DJException(-1, t.getMessage()));
            }
        });
    }

    /**
     * Copies field by field; audioBkg goes to audioBackground, and playProgress stays 0.
     */
    private static Audio toAudio(Music.MusicsBean bean) {
        Audio audio = new Audio();
        audio.setObjId(bean.getObjectId());
        audio.setName(bean.getName());
        audio.setAudioMusic(bean.getAudioMusic());
        audio.setAudioVoice(bean.getAudioVoice());
        audio.setAudioBackground(bean.getAudioBkg());
        audio.setAudioMix(bean.getAudioMix());
        audio.setPicBkgUrl(bean.getPicBkgUrl());
        audio.setPicCoverUrl(bean.getPicCoverUrl());
        return audio;
    }
}
