/*
 * Retrofit interface for the app's HTTP calls. getAudios sends a GET with caller-supplied headers
 * and parses the reply as Music. sendFeedback posts form fields and returns the raw body.
 */
package com.melraro.dreamcloud.datamgr;

import com.melraro.dreamcloud.model.Music;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface HttpService {
    @GET("#")
    Call<Music>getAudios(@HeaderMap Map<String, String> headers);

    /**
     * Sends the feedback screen's content and contact as form fields.
     */
    @FormUrlEncoded
    @POST("feedback")
    Call<ResponseBody> sendFeedback(@Field("content") String content, @Field("contact") String contact);
}
