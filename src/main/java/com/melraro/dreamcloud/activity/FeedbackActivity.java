/*
 * Hosts a FeedBackViewController. onCreate creates the controller, adds it to the inherited
 * view-controller manager, and then shows the controller's view as the activity content.
 */
package com.melraro.dreamcloud.activity;

import android.os.Bundle;

import com.melraro.base.ViewControllerActivity;
import com.melraro.dreamcloud.viewController.FeedBackViewController;

/**
 * 反馈页面
 */

public class FeedbackActivity extends ViewControllerActivity {

    FeedBackViewController feedBackViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedBackViewController = new FeedBackViewController();
        getViewControllerManager().add(feedBackViewController, null, true);
        setContentView(feedBackViewController.getView());
    }
}
