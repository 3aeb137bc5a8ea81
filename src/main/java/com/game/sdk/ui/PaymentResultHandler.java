/*
 * Runs on the main thread and handles message 1000, which AlipayPayRunnable posts with the payment
 * result string. It parses a status and a memo, then reports success or error to
 * ChargeActivity.paymentListener and sets ChargeState.paySuccess. It then finishes the owner's
 * activity; any other message code is ignored.
 */
package com.game.sdk.ui;

import android.os.Handler;
import android.os.Message;

import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.util.Logger;
import com.game.sdk.view.ChargeState;

class PaymentResultHandler extends Handler
{
  final PayFragment owner;

  PaymentResultHandler(PayFragment paramPayFragment)
  {
    this.owner = paramPayFragment;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 1000:
      String result = (String)paramMessage.obj;
      if (result != null)
      {
        // result parts are separated by ';' and carry their value inside braces
        String[] parts = result.split(";");
        // The status is the text between the first '{' and the last '}' of the first part. For
        // "resultStatus={9000};memo={ok}" this gives 9000, and the memo gives "ok". The string
        // needs at least two parts and a numeric status.
        int status = Integer.parseInt(parts[0].substring(1 + parts[0].indexOf("{"), parts[0].lastIndexOf("}")));
        String memo = parts[1].substring(1 + parts[1].indexOf("{"), parts[1].lastIndexOf("}"));
        // Only status 9000 counts as success. Any other status becomes the error code, with the
        // memo as the message.
        if (status == 9000)
        {
          ChargeState.paySuccess = true;
          PaymentCallbackInfo localPaymentCallbackInfo = new PaymentCallbackInfo();
          localPaymentCallbackInfo.money = this.owner.money;
          localPaymentCallbackInfo.msg = memo;
          ChargeActivity.paymentListener.paymentSuccess(localPaymentCallbackInfo);
        }
        else
        {
          ChargeState.paySuccess = false;
          PaymentErrorMsg localPaymentErrorMsg = new PaymentErrorMsg();
          localPaymentErrorMsg.code = status;
          localPaymentErrorMsg.msg = memo;
          localPaymentErrorMsg.money = this.owner.money;
          ChargeActivity.paymentListener.paymentError(localPaymentErrorMsg);
        }
      }
      else
      {
        // A null result means the outcome is unknown, so it is reported as an error with a fixed
        // code.
        ChargeState.paySuccess = false;
        PaymentErrorMsg localPaymentErrorMsg = new PaymentErrorMsg();
        localPaymentErrorMsg.code = 88888888;
        localPaymentErrorMsg.msg = "无法判别充值是否成功！具体请查看后台数据";
        localPaymentErrorMsg.money = this.owner.money;
        ChargeActivity.paymentListener.paymentError(localPaymentErrorMsg);
      }
      // Finishes whatever the outcome, once the listener has been called.
      this.owner.activity.finish();
      Logger.msg("result:" + result);
      return;
    }
  }
}
