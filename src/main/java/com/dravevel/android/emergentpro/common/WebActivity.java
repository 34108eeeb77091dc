/*
 * In-app browser screen: the extras set the top bar's title and back button, and a WebView with
 * JavaScript enabled loads the given URL.
 */
package com.dravevel.android.emergentpro.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.daqsoft.emergent.R;

import z.com.systemutils.BaseActivity;

/** In-app web screen opened by Common.href2WebPage: extras "url", "title" and "back". */
public class WebActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_web);
        // With no back extra the screen defaults to showing the back button.
        setBaseInfo(getIntent().getStringExtra("title"), getIntent().getBooleanExtra("back", true), "", null);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
