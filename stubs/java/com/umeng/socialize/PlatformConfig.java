// Stand-in for the Umeng share SDK's PlatformConfig (com.umeng.socialize): own code, only what the app calls.
package com.umeng.socialize;

/** The keys are only needed to talk to the platforms, which this stand-in never does; they are not kept. */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
