/*
 * Entry point a game calls: one instance, built from the application context, reads the manifest
 * settings and device id into TTWAppService. showLogin shows a dialog whose button posts the name
 * and password off the UI thread and reports to the OnLoginListener, recording the user in
 * TTWAppService on success. showFloatView then needs that login and the activity showLogin kept.
 * showPay resets the charge screen's shared static state, hands it the listener, and starts
 * ChargeActivity with the order in Intent extras.
 */
package com.game.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.domain.ChargeResult;
import com.game.sdk.domain.DeviceInfo;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.UserInfo;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.MResource;
import com.game.sdk.view.ChargeState;

import org.json.JSONException;
import org.json.JSONObject;

public class TTWSDKManager
{
  /**
   * Created by the first getInstance call and kept for the process.
   */
  private static TTWSDKManager instance;
  private final Context context;
  /** The screen the login dialog and the float view show over. */
  private Activity activity;
  /**
   * The name view now on screen, or null; removeFloatView clears it.
   */
  private TextView floatView;

  /**
   * Runs once; throws NumberFormatException here if TTW_RATE is missing (getMetaData gives null)
   * or not a whole number, so the manifest must set it.
   */
  private TTWSDKManager(Context paramContext)
  {
    this.context = paramContext;
    TTWAppService.appId = MResource.getMetaData(paramContext, "TTW_APPID");
    TTWAppService.gameId = MResource.getMetaData(paramContext, "TTW_GAMEID");
    TTWAppService.channelId = MResource.getMetaData(paramContext, "TTW_CHANNELID");
    TTWAppService.ttbRate = Integer.parseInt(MResource.getMetaData(paramContext, "TTW_RATE"));
    TTWAppService.deviceInfo = new DeviceInfo();
    TTWAppService.deviceInfo.deviceId = Settings.Secure.getString(paramContext.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * Keeps the application context rather than the one passed, so a passed Activity is not held
   * past its life; later calls ignore their argument.
   */
  public static TTWSDKManager getInstance(Context paramContext)
  {
    if (instance == null)
      instance = new TTWSDKManager(paramContext.getApplicationContext());
    return instance;
  }

  public void showLogin(final Activity paramActivity, boolean paramCancelable, final OnLoginListener paramListener)
  {
    // Kept for showFloatView, which adds its view to this activity; a later showLogin replaces it.
    this.activity = paramActivity;
    final Dialog dialog = new Dialog(paramActivity, MResource.getIdByName(paramActivity, "style", "customDialog"));
    View view = LayoutInflater.from(paramActivity).inflate(MResource.getIdByName(paramActivity, "layout", "ttw_login"), null);
    final EditText nameInput = (EditText)view.findViewById(MResource.getIdByName(paramActivity, "id", "et_username"));
    final EditText passwordInput = (EditText)view.findViewById(MResource.getIdByName(paramActivity, "id", "et_password"));
    view.findViewById(MResource.getIdByName(paramActivity, "id", "btn_login")).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramView)
      {
        // Only the name is trimmed; the password is sent exactly as typed.
        final String username = nameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password))
        {
          Toast.makeText(paramActivity, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
          return;
        }
        // The request runs on a background thread; onPostExecute runs back on the UI thread, where
        // the dialog and toasts may be touched.
        new AsyncTask<String, Void, ChargeResult>()
        {
          protected ChargeResult doInBackground(String[] paramArrayOfString)
          {
            // Index 0 and 1 are the username and password passed to execute below.
            return GetDataImpl.getInstance(context).login(paramArrayOfString[0], paramArrayOfString[1]);
          }

          protected void onPostExecute(ChargeResult paramChargeResult)
          {
            LoginErrorMsg error = new LoginErrorMsg();
            // A null result means the server could not be reached or its reply could not be read;
            // it becomes code -1 with a generic retry message.
            error.code = paramChargeResult == null ? -1 : paramChargeResult.code;
            error.msg = paramChargeResult == null ? "服务端异常请稍候重试！" : paramChargeResult.msg;
            LogincallBack callBack = new LogincallBack();
            callBack.username = username;
            // Code 1 counts as success only if data holds a JSON object with sign and logintime;
            // if either is missing the login is treated as failed, keeping the server's message.
            if (error.code == 1)
            {
              try
              {
                JSONObject data = new JSONObject(paramChargeResult.data);
                callBack.sign = data.getString("sign");
                callBack.logintime = data.getLong("logintime");
              }
              catch (JSONException localJSONException)
              {
                error.code = -1;
              }
            }
            // The user is recorded before the listener runs, so code the listener calls can
            // already read TTWAppService.userInfo.
            if (error.code == 1)
            {
              TTWAppService.userInfo = new UserInfo();
              TTWAppService.userInfo.username = username;
              dialog.dismiss();
              paramListener.loginSuccess(callBack);
              return;
            }
            // On failure the dialog stays open for another try.
            Toast.makeText(paramActivity, error.msg, Toast.LENGTH_SHORT).show();
            paramListener.loginError(error);
          }
        }.execute(username, password);
      }
    });
    dialog.setContentView(view);
    // When not cancelable, the back key cannot close the dialog; it stays up until a login
    // succeeds.
    dialog.setCancelable(paramCancelable);
    dialog.show();
  }

  /** Shows the logged-in name over the game; nothing before a login. */
  public void showFloatView()
  {
    // Removing first keeps at most one float view, even when called twice.
    removeFloatView();
    if ((this.activity == null) || (TTWAppService.userInfo == null))
      return;
    this.floatView = new TextView(this.activity);
    // Translucent black behind white text.
    this.floatView.setBackgroundColor(0xCC000000);
    this.floatView.setTextColor(0xFFFFFFFF);
    this.floatView.setPadding(12, 6, 12, 6);
    this.floatView.setText(TTWAppService.userInfo.username);
    // Laid over the activity's existing content at its own text size.
    this.activity.addContentView(this.floatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  public void removeFloatView()
  {
    // The view may already have left with its activity; the parent check avoids removing it twice,
    // and the field is cleared either way.
    if ((this.floatView != null) && (this.floatView.getParent() != null))
      ((ViewGroup)this.floatView.getParent()).removeView(this.floatView);
    this.floatView = null;
  }

  /**
   * money must be a decimal whole number: Integer.parseInt throws NumberFormatException in the
   * caller otherwise, e.g. for "6.00", before anything starts.
   */
  public void showPay(Activity paramActivity, String roleId, String money, String serverId, String productName, String productDesc, String attach, OnPaymentListener paramListener)
  {
    // The charge screen reads its listener and result from statics, so state left by an earlier
    // payment is cleared before each start.
    ChargeActivity.paymentListener = paramListener;
    ChargeActivity.payResultIntent = null;
    ChargeState.paySuccess = false;
    Intent intent = new Intent(paramActivity, ChargeActivity.class);
    // These extra keys are the ones PayFragment reads back in onCreate.
    intent.putExtra("roleid", roleId);
    intent.putExtra("serverid", serverId);
    intent.putExtra("money", Integer.parseInt(money));
    intent.putExtra("productname", productName);
    intent.putExtra("productdesc", productDesc);
    intent.putExtra("attach", attach);
    paramActivity.startActivity(intent);
  }
}
