/*
 * Calls the Alipay SDK's PayTask.pay with the prepared order string on whatever thread runs it. It
 * then posts the returned result string to the owner's handler as message 1000, which
 * PaymentResultHandler parses.
 */
package com.game.sdk.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable
  implements Runnable
{
  final PayFragment owner;
  final String payInfo;

  AlipayPayRunnable(PayFragment paramPayFragment, String paramString)
  {
    this.owner = paramPayFragment;
    this.payInfo = paramString;
  }

  public void run()
  {
    String str = new PayTask(this.owner.getActivity()).pay(this.payInfo);
    Message localMessage = new Message();
    localMessage.what = 1000;
    localMessage.obj = str;
    this.owner.handler.sendMessage(localMessage);
  }
}
