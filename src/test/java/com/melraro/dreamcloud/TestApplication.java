/*
 * Puts SoLoader into test mode before MainApplication.onCreate runs; the order of these two calls
 * in onCreate matters.
 */
package com.melraro.dreamcloud;

import com.facebook.soloader.SoLoader;
import com.melraro.dreamcloud.activity.MainApplication;

/**
 * The host's part under Robolectric: it leaves nativeLibraryDir null, so SoLoader (started by
 * Fresco) runs in test mode.
 */
public class TestApplication extends MainApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
