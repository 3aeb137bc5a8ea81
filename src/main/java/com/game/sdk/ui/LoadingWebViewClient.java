/*
 * Extends PayWebViewClient, so links still load in the same WebView, and adds a loading dialog for
 * OnkeypayChargeNextActivity. The dialog is shown when a page starts and dismissed when it
 * finishes.
 */
package com.game.sdk.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.game.sdk.util.DialogUtil;

class LoadingWebViewClient extends PayWebViewClient
{
  final OnkeypayChargeNextActivity activity;

  LoadingWebViewClient(OnkeypayChargeNextActivity paramOnkeypayChargeNextActivity)
  {
    super(paramOnkeypayChargeNextActivity);
    this.activity = paramOnkeypayChargeNextActivity;
  }

  public void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    try
    {
      // A failed dismiss is only logged, so page loading continues.
      DialogUtil.dismissDialog();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    // The check stops a second dialog from opening when a new page starts while one is already
    // shown.
    if (!DialogUtil.isShowing())
      DialogUtil.showDialog(this.activity, "正在加载...");
  }
}
