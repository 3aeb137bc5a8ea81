/*
 * Sends a payment order to the server off the main thread and handles the reply on it.
 * doInBackground first creates the owner's signature. It then calls alipay2server with pay type
 * "zfb", the owner's order fields and global user, device and app ids. onPostExecute dismisses the
 * loading dialog, then either calls owner.onPaySuccess for code 1 or shows a toast with the
 * server's message.
 */
package com.game.sdk.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.ChargeResult;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;

class AlipayTask extends AsyncTask<Void, Void, ChargeResult>
{
  final PayFragment owner;

  AlipayTask(PayFragment paramPayFragment)
  {
    this.owner = paramPayFragment;
  }

  protected ChargeResult doInBackground(Void[] paramArrayOfVoid)
  {
    // The signature is stored on the owner before the request, so the owner keeps the value that
    // was sent.
    this.owner.sign = this.owner.createSign();
    try
    {
      return GetDataImpl.getInstance(this.owner.context).alipay2server("zfb", this.owner.money, TTWAppService.userInfo.username, this.owner.roleId, this.owner.serverId, TTWAppService.gameId, this.owner.sign, TTWAppService.deviceInfo.deviceId, TTWAppService.appId, TTWAppService.channelId, this.owner.productName, this.owner.productDesc, this.owner.callbackUrl, this.owner.attach);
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
      // A failed dismiss is only logged, so the result is still handled.
      DialogUtil.dismissDialog();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    if ((paramChargeResult != null) && (paramChargeResult.code == 1))
    {
      this.owner.onPaySuccess();
    }
    else
    {
      String message = paramChargeResult == null ? "服务端异常请稍候重试！" : paramChargeResult.msg;
      Toast.makeText(this.owner.context, message, Toast.LENGTH_SHORT).show();
    }
  }
}
