/*
 * Hosts a SettingViewController, built and added to the view-controller manager before its view
 * becomes the content. It also passes activity results on to the Umeng share API.
 */
package com.melraro.dreamcloud.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melraro.base.ViewControllerActivity;
import com.melraro.dreamcloud.viewController.SettingViewController;
import com.umeng.socialize.UMShareAPI;

/**
 * 设置页面
 */

public class SettingActivity extends ViewControllerActivity {

    SettingViewController settingViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingViewController = new SettingViewController();
        getViewControllerManager().add(settingViewController, null, true);
        setContentView(settingViewController.getView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the superclass handling. It passes every request code, unfiltered, so the
        // share API receives results from share or authorization screens started from this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
