/*
 * Keeps every link inside the same WebView for OnkeypayChargeNextActivity. It loads the URL itself
 * and returns true, so no other app handles it.
 */
package com.game.sdk.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient
{
  final OnkeypayChargeNextActivity activity;

  PayWebViewClient(OnkeypayChargeNextActivity paramOnkeypayChargeNextActivity)
  {
    this.activity = paramOnkeypayChargeNextActivity;
  }

  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    paramWebView.loadUrl(paramString);
    return true;
  }
}
