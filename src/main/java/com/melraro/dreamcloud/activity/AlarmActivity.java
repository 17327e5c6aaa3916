/*
 * Hosts an AlarmViewController: onCreate creates it and registers it with the inherited
 * view-controller manager. Only after that does it set the controller's view as content.
 */
package com.melraro.dreamcloud.activity;

import android.os.Bundle;

import com.melraro.base.ViewControllerActivity;
import com.melraro.dreamcloud.viewController.AlarmViewController;

public class AlarmActivity extends ViewControllerActivity{

    AlarmViewController alarmViewController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alarmViewController = new AlarmViewController();
        getViewControllerManager().add(alarmViewController, null, true);
        setContentView(alarmViewController.getView());
    }
}
