/*
 * Loads a page from the backend in a WebView and copies each page title into the header text. The
 * close button calls finish, whose override adds the exit animation.
 */
package com.melraro.dreamcloud.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melraro.dreamcloud.R;

/**
 * 隐私政策 page: the backend's privacy page in a web view, with the page's title above it.
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        final TextView title = findViewById(R.id.title);
        WebView webView = findViewById(R.id.webView);
        // Without a WebViewClient, links would be handed to an outside browser instead of loading
        // here.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        // Plain concatenation, so server_url must end with a slash.
        webView.loadUrl(getString(R.string.server_url) + "privacy.html");
        findViewById(R.id.imageButton_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // An enter animation of 0 means the revealed screen does not animate; only this one
        // animates out.
        overridePendingTransition(0, R.anim.shop_activity_close);
    }
}
