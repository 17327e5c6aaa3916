// Stand-in for the Umeng share SDK's WXCallbackActivity (com.umeng.weixin.callback): the WeChat callback screen.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/** Shares are handed over inside the app (see ShareAction.share), so there is nothing to deliver: it closes. */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
