/*
 * Shows the page named by the intent's url extra, opened from the consent links.
 */
package com.u8.control;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrarex.mrwc.nearme.gamecenter.R;

/** 显示 intent 中 "url" 的页面，返回按钮关闭。 */
public class WebviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = findViewById(R.id.webview_contenter);
        // With a WebViewClient set, navigation within the page stays in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.webview_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
