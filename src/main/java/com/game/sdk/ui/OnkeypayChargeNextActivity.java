package com.game.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Shows the web pay page whose address the Intent's "url" carries. */
public class OnkeypayChargeNextActivity extends Activity
{
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    WebView webView = new WebView(this);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new LoadingWebViewClient(this));
    setContentView(webView);
    webView.loadUrl(getIntent().getStringExtra("url"));
  }
}
