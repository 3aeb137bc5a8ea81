/*
 * Fetches the user's balance from the server off the main thread. It sends getTTBTwo a JSON object
 * holding the appId as "a" and the username as "b". On the main thread it updates
 * TTWAppService.ttbBalance and shows a toast. It also refreshes the fragment's balance view and
 * resets the fragment's throttle fields.
 */
package com.game.sdk.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.ChargeResult;
import com.game.sdk.util.GetDataImpl;

import org.json.JSONException;
import org.json.JSONObject;

class RefreshBalanceTask extends AsyncTask<Void, Void, ChargeResult>
{
  final TtbChargeFragment fragment;

  RefreshBalanceTask(TtbChargeFragment paramTtbChargeFragment)
  {
    this.fragment = paramTtbChargeFragment;
  }

  protected ChargeResult doInBackground(Void[] paramArrayOfVoid)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("a", TTWAppService.appId);
      localJSONObject.put("b", TTWAppService.userInfo.username);
    }
    catch (JSONException localJSONException)
    {
      // A failed put is only logged; the request is still sent with the keys that were added.
      localJSONException.printStackTrace();
    }
    return GetDataImpl.getInstance(this.fragment.context).getTTBTwo(localJSONObject.toString());
  }

  protected void onPostExecute(ChargeResult paramChargeResult)
  {
    // A null result changes nothing. lastRefreshTime is not updated, so the next tap is not
    // throttled.
    if (paramChargeResult != null)
    {
      String message = "";
      // If code 1 comes with data that is not a number, the old balance stays and the toast shows
      // an empty message.
      if (paramChargeResult.code == 1)
      {
        try
        {
          TTWAppService.ttbBalance = Integer.parseInt(paramChargeResult.data);
          message = "余额刷新成功！";
        }
        catch (NumberFormatException localNumberFormatException)
        {
          localNumberFormatException.printStackTrace();
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
      else if (paramChargeResult.code == -2)
      {
        // Code -2 is treated as a zero balance and reported as a successful refresh.
        TTWAppService.ttbBalance = 0;
        message = "余额刷新成功！";
      }
      else
      {
        message = "余额刷新失败！";
      }
      Toast.makeText(this.fragment.context, message, Toast.LENGTH_SHORT).show();
      this.fragment.balanceView.setText(String.valueOf(TTWAppService.ttbBalance));
      // Starts a new three-second throttle window. clickCount goes back to 1, so the first
      // throttled tap after this shows the warning again.
      this.fragment.lastRefreshTime = System.currentTimeMillis();
      this.fragment.clickCount = 1;
    }
  }
}
