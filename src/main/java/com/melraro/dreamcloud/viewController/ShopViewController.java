/*
 * ButterKnife binds the views and the close click when the view is created, and unbind releases
 * them in onDestroy. Both the close button and back go through the overridden finish, so the exit
 * animation always plays.
 */
package com.melraro.dreamcloud.viewController;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melraro.base.ViewController;
import com.melraro.dreamcloud.R;

/**
 * Shop screen: the backend's shop page in a web view, with the page's title above it.
 */
public class ShopViewController extends ViewController {
    /**
     * Filled by ButterKnife.bind; null before onCreateView runs and after unbind.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.title)
    TextView title;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_shop, container);
        unbinder = ButterKnife.bind(this, view);

        // Links open inside this web view, and the layout's title gives way to the page's own.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        // Plain concatenation, so server_url must end with a slash.
        webView.loadUrl(getContext().getString(R.string.server_url) + "shop.html");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.imageButton_close)
    void onBackClick() {
        finish();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true keeps the activity's own back handling from also running.
        finish();
        return true;
    }

    @Override
    public void finish() {
        // Closes the host activity; the 0 then gives the revealed screen no enter animation.
        super.finish();
        ((Activity) getContext()).overridePendingTransition(0, R.anim.shop_activity_close);
    }
}
