/*
 * Hosts a ShopViewController: onCreate creates it and registers it with the inherited
 * view-controller manager. Only after that does it set the controller's view as content.
 */
package com.melraro.dreamcloud.activity;

import android.os.Bundle;

import com.melraro.base.ViewControllerActivity;
import com.melraro.dreamcloud.viewController.ShopViewController;

/**
 * 购物中心
 */

public class ShopActivity extends ViewControllerActivity {

    ShopViewController shopViewController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopViewController = new ShopViewController();
        getViewControllerManager().add(shopViewController, null, true);
        setContentView(shopViewController.getView());
    }
}
