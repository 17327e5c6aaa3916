/*
 * Application subclass whose onCreate runs after the superclass call. It starts the Fresco image
 * pipeline, tags Logger output, sets Calligraphy's default font path, and initializes the Umeng
 * share API. It then registers WeChat and Sina Weibo platform settings.
 */
package com.melraro.dreamcloud.activity;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Application
 */

public class MainApplication extends Application {


    @Override
    public  void  onCreate(){
        super.onCreate();

        //初始化图片框架
        Fresco.initialize(this);
        Logger.init("DreamCloud");
        //设置全局字体
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("font/qh35.ttf")
                .build());

        // Called only for its setup side effect; the returned instance is discarded.
        UMShareAPI.get(this);

        PlatformConfig.setWeixin("WEIXIN_APP_ID", "WEIXIN_APP_ID");

        PlatformConfig.setSinaWeibo("SINA_WEIBO_APP_KEY", "SINA_WEIBO_APP_KEY","");
    }




}
