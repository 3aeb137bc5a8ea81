/*
 * Pays an order from the user's 蜜糖 balance for a TtbChargeFragment: the request runs in the
 * background with the fragment's order fields, and the reply either updates the balance, reports
 * success to the game and closes the charge screen, or shows the server's message in the
 * fragment's service dialog.
 */
package com.game.sdk.ui;

import android.os.AsyncTask;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.ChargeResult;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.view.ChargeState;

class HoneyChargeTask extends AsyncTask<Void, Void, ChargeResult>
{
  final TtbChargeFragment fragment;

  HoneyChargeTask(TtbChargeFragment paramTtbChargeFragment)
  {
    this.fragment = paramTtbChargeFragment;
  }

  protected ChargeResult doInBackground(Void[] paramArrayOfVoid)
  {
    // Needs a prior login: TTWAppService.userInfo is read here off the UI thread.
    return GetDataImpl.getInstance(this.fragment.context).ttbPay(TTWAppService.userInfo.username, this.fragment.money, this.fragment.roleId, this.fragment.serverId, this.fragment.productName, this.fragment.attach);
  }

  protected void onPostExecute(ChargeResult paramChargeResult)
  {
    // The loading dialog goes away whatever the outcome.
    DialogUtil.dismissDialog();
    if ((paramChargeResult != null) && (paramChargeResult.code == 1))
    {
      // On code 1, data is the balance left as a whole number, e.g. "120"; it is stored for other
      // screens and shown in the fragment.
      TTWAppService.ttbBalance = Integer.parseInt(paramChargeResult.data);
      this.fragment.balanceView.setText(paramChargeResult.data);
      // The flag is set before the listener runs, so the listener and later code see the payment
      // as done.
      ChargeState.paySuccess = true;
      PaymentCallbackInfo localPaymentCallbackInfo = new PaymentCallbackInfo();
      localPaymentCallbackInfo.money = this.fragment.money;
      localPaymentCallbackInfo.msg = paramChargeResult.msg;
      ChargeActivity.paymentListener.paymentSuccess(localPaymentCallbackInfo);
      // Finishing returns to the game after success; on failure the screen stays for a retry or
      // another method.
      this.fragment.getActivity().finish();
    }
    else
    {
      this.fragment.showServiceDialog(paramChargeResult == null ? "服务端异常请稍候重试！" : paramChargeResult.msg);
    }
  }
}
