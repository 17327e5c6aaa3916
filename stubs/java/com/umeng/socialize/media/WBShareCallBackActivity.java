// Stand-in for the Umeng share SDK's WBShareCallBackActivity (com.umeng.socialize.media): the Weibo callback screen.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/** Shares are handed over inside the app (see ShareAction.share), so there is nothing to deliver: it closes. */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
