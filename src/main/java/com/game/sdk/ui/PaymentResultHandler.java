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
      String str1 = (String)paramMessage.obj;
      if (str1 != null)
      {
        // result parts are separated by ';' and carry their value inside braces
        String[] arrayOfString = str1.split(";");
        int n = Integer.parseInt(arrayOfString[0].substring(1 + arrayOfString[0].indexOf("{"), arrayOfString[0].lastIndexOf("}")));
        String str4 = arrayOfString[1].substring(1 + arrayOfString[1].indexOf("{"), arrayOfString[1].lastIndexOf("}"));
        if (n == 9000)
        {
          ChargeState.paySuccess = true;
          PaymentCallbackInfo localPaymentCallbackInfo1 = new PaymentCallbackInfo();
          localPaymentCallbackInfo1.money = this.owner.money;
          localPaymentCallbackInfo1.msg = str4;
          ChargeActivity.paymentListener.paymentSuccess(localPaymentCallbackInfo1);
        }
        else
        {
          ChargeState.paySuccess = false;
          PaymentErrorMsg localPaymentErrorMsg1 = new PaymentErrorMsg();
          localPaymentErrorMsg1.code = n;
          localPaymentErrorMsg1.msg = str4;
          localPaymentErrorMsg1.money = this.owner.money;
          ChargeActivity.paymentListener.paymentError(localPaymentErrorMsg1);
        }
      }
      else
      {
        ChargeState.paySuccess = false;
        PaymentErrorMsg localPaymentErrorMsg2 = new PaymentErrorMsg();
        localPaymentErrorMsg2.code = 88888888;
        localPaymentErrorMsg2.msg = "无法判别充值是否成功！具体请查看后台数据";
        localPaymentErrorMsg2.money = this.owner.money;
        ChargeActivity.paymentListener.paymentError(localPaymentErrorMsg2);
      }
      this.owner.activity.finish();
      Logger.msg("result:" + str1);
      return;
    }
  }
}
