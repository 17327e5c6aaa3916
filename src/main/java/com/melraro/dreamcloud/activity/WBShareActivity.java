/*
 * Declares no members, so it takes all its behaviour from Umeng's WBShareCallBackActivity.
 */
package com.melraro.dreamcloud.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
