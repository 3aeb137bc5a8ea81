/*
 * Starts loading as soon as it is built: a background task fetches the logged-in user's orders,
 * and back on the UI thread each record's way, money, product name and order number becomes a
 * block of text.
 */
package com.game.sdk.view;

import android.os.AsyncTask;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.ChargeResult;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.GetDataImpl;

import org.json.JSONArray;
import org.json.JSONObject;

/** The user's orders, from the server. */
public class ChargeRecordView extends ChargeExplainView
{
  public ChargeRecordView(ChargeActivity paramChargeActivity)
  {
    super(paramChargeActivity);
    this.textView.setText("正在加载充值记录...");
    new AsyncTask<Void, Void, ChargeResult>()
    {
      protected ChargeResult doInBackground(Void[] paramArrayOfVoid)
      {
        // Needs a logged-in user, read from TTWAppService.userInfo.
        return GetDataImpl.getInstance(activity).getChargeRecords(TTWAppService.userInfo.username);
      }

      protected void onPostExecute(ChargeResult paramChargeResult)
      {
        StringBuilder text = new StringBuilder();
        try
        {
          // A null result, or data that is not a JSON array, throws here and ends in the failure
          // text below.
          JSONArray records = new JSONArray(paramChargeResult.data);
          for (int i = 0; i < records.length(); i++)
          {
            JSONObject record = records.getJSONObject(i);
            // A record missing any of the four fields fails the whole list, not just that entry.
            text.append(record.getString("way")).append("  ").append(record.getInt("money")).append("  ").append(record.getString("productname")).append("\n订单号：").append(record.getString("attach")).append("\n\n");
          }
          // An empty array shows the no-records text instead of a blank page.
          textView.setText(records.length() == 0 ? "暂无充值记录" : text.toString());
        }
        catch (Exception localException)
        {
          textView.setText("充值记录加载失败！");
        }
      }
    }.execute();
  }
}
