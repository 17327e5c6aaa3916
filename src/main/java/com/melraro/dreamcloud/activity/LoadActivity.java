/*
 * Hosts a LoadViewController: onCreate creates it and registers it with the inherited
 * view-controller manager. Only after that does it set the controller's view as content.
 */
package com.melraro.dreamcloud.activity;

import android.os.Bundle;

import com.melraro.base.ViewControllerActivity;
import com.melraro.dreamcloud.viewController.LoadViewController;

public class LoadActivity extends ViewControllerActivity{

    LoadViewController loadViewController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadViewController = new LoadViewController();
        getViewControllerManager().add(loadViewController, null, true);
        setContentView(loadViewController.getView());
    }

}
