/*
 * Hosts a PiloViewController: onCreate creates it and registers it with the inherited
 * view-controller manager. Only after that does it set the controller's view as content.
 */
package com.melraro.dreamcloud.activity;

import android.os.Bundle;

import com.melraro.base.ViewControllerActivity;
import com.melraro.dreamcloud.viewController.PiloViewController;

/**
 * 新手引导页面
 */

public class PiloActivity extends ViewControllerActivity {

    PiloViewController piloViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        piloViewController = new PiloViewController();
        getViewControllerManager().add(piloViewController, null, true);
        setContentView(piloViewController.getView());
    }
}
