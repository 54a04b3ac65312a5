/*
 * Shows the page named by the "url" extra in a WebView and puts the page's own title into the
 * title bar once it is received.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorronor.shbstaff.R;

/**
 * Shows the web page of the "url" extra (help, agreements) under the title bar.
 */
public class WhatSpeechActivity extends BaseActivity {
    TextView titleName;
    WebView webView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_what_speech);
        titleName = findViewById(R.id.title_name);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleName.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without the extra nothing loads and the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
