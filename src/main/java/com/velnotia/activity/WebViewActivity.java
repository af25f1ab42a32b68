/*
 * Shows a web page inside the app. The URL comes from the "url" extra, with ApiConfig.apiShap as
 * the fallback when the extra is missing or empty. Links open in the same WebView, and the header
 * follows each page's title. The hardware back key steps through page history before leaving.
 */
package com.velnotia.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.api.ApiConfig;

import roboguice.inject.InjectView;

/**
 * 网页：显示 extra "url" 的页面，标题取网页标题
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        back.setOnClickListener(this);
        String url = getIntent().getStringExtra("url");
        if (url == null || url.length() == 0) {
            url = ApiConfig.apiShap;
        }
        // JavaScript is switched on before the loadUrl call at the end of onCreate, so the first
        // page already runs with it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                basic.setText(pageTitle);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header back button leaves the page at once and ignores page history.
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // History is stepped back only when some exists. Otherwise the key falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
