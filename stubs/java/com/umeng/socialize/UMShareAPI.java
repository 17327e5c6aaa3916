// Stand-in for the Umeng share SDK's UMShareAPI (com.umeng.socialize): own code, only what the app calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    /** One shared instance, made on first use and again after release. */
    public static UMShareAPI get(Context context) {
        // The context is ignored, while the SDK's get uses it to set itself up.
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Shares here never leave the app for a platform app, so no result comes back to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        instance = null;
    }
}
