/*
 * Requests a payment order from the server off the main thread for AlipayChargeFragment. It calls
 * tclPay with the fragment's amount, role, server, product and attach values, global ids, and an
 * empty string in the argument before attach. On the main thread it dismisses the loading dialog.
 * Code 1 starts the UnionPay payment activity, and any other reply shows a toast.
 */
package com.game.sdk.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.ChargeResult;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

class UnionPayTask extends AsyncTask<Void, Void, ChargeResult>
{
  final AlipayChargeFragment fragment;

  UnionPayTask(AlipayChargeFragment paramAlipayChargeFragment)
  {
    this.fragment = paramAlipayChargeFragment;
  }

  protected ChargeResult doInBackground(Void[] paramArrayOfVoid)
  {
    try
    {
      return GetDataImpl.getInstance(this.fragment.context).tclPay(this.fragment.money, TTWAppService.userInfo.username, this.fragment.roleId, this.fragment.serverId, TTWAppService.gameId, TTWAppService.deviceInfo.deviceId, TTWAppService.appId, TTWAppService.channelId, this.fragment.productName, this.fragment.productDesc, "", this.fragment.attach);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Any exception ends up here as null, which onPostExecute reports with a generic server-error
    // toast.
    return null;
  }

  protected void onPostExecute(ChargeResult paramChargeResult)
  {
    super.onPostExecute(paramChargeResult);
    try
    {
      DialogUtil.dismissDialog();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    if ((paramChargeResult != null) && (paramChargeResult.code == 1))
    {
      // The data is the transaction number given to UnionPay. The payment outcome is not read
      // here; AlipayChargeFragment.onStart picks it up from ChargeActivity.payResultIntent.
      String tn = paramChargeResult.data;
      UPPayAssistEx.startPayByJAR(this.fragment.activity, PayActivity.class, null, null, tn, this.fragment.payModeCode);
    }
    else
    {
      // A null result gets the generic server-error text; otherwise the server's message is shown.
      String message = paramChargeResult == null ? "服务端异常请稍候重试！" : paramChargeResult.msg;
      Toast.makeText(this.fragment.context, message, Toast.LENGTH_SHORT).show();
    }
  }
}
