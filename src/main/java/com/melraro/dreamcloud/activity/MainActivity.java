/*
 * Hosts a MainViewController: onCreate creates it and registers it with the inherited
 * view-controller manager. Only after that does it set the controller's view as content.
 */
package com.melraro.dreamcloud.activity;

import android.os.Bundle;

import com.melraro.base.ViewControllerActivity;
import com.melraro.dreamcloud.viewController.MainViewController;

public class MainActivity extends ViewControllerActivity {

    MainViewController mainViewController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainViewController = new MainViewController();
        getViewControllerManager().add(mainViewController, null, true);
        setContentView(mainViewController.getView());
    }



}
