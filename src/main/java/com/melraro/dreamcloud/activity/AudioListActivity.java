/*
 * Hosts an AudioListViewController. onCreate creates the controller, adds it to the inherited
 * view-controller manager, and then shows the controller's view as the activity content.
 */
package com.melraro.dreamcloud.activity;

import android.os.Bundle;

import com.melraro.base.ViewControllerActivity;
import com.melraro.dreamcloud.viewController.AudioListViewController;

/**
 * 音频管理
 */

public class AudioListActivity extends ViewControllerActivity {

    AudioListViewController audioListViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioListViewController = new AudioListViewController();
        getViewControllerManager().add(audioListViewController, null, true);
        setContentView(audioListViewController.getView());
    }
}
