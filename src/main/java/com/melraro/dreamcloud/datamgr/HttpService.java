package com.melraro.dreamcloud.datamgr;

import com.melraro.dreamcloud.model.Music;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface HttpService {
    /**
     * The path is "#", and the headers are supplied on each call.
     */
    @GET("#")
    Call<Music>getAudios(@HeaderMap Map<String, String> headers);
}
