/*
 * Reuses the library callback activity unchanged and adds no members of its own.
 */
package com.melraro.app.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {}
