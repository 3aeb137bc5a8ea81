/*
 * One instance, made with the application context, holds the base address; each public call names
 * a path and its fields, post turns the alternating name/value array into a JSON object, and
 * request sends it and maps the reply. Every network or parse failure is caught, printed and
 * returned as null, so callers check for null before reading code.
 */
package com.game.sdk.util;

import android.content.Context;

import com.game.sdk.domain.ChargeResult;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The client of the SDK server at the manifest's TTW_URL: each call posts JSON and answers the
 * server's {code, msg, data} as a ChargeResult, or null when the server can't be reached.
 * Called from background tasks only.
 */
public class GetDataImpl
{
  private static GetDataImpl instance;
  private final String url;

  private GetDataImpl(Context paramContext)
  {
    this.url = MResource.getMetaData(paramContext, "TTW_URL");
  }

  /**
   * Synchronized, so concurrent first calls from background threads make one instance.
   */
  public static synchronized GetDataImpl getInstance(Context paramContext)
  {
    if (instance == null)
      instance = new GetDataImpl(paramContext.getApplicationContext());
    return instance;
  }

  public ChargeResult login(String username, String password)
  {
    return post("login", new Object[] { "username", username, "password", password });
  }

  public ChargeResult alipay2server(String payType, int money, String username, String roleId, String serverId, String gameId, String sign, String deviceId, String appId, String channelId, String productName, String productDesc, String callbackUrl, String attach)
  {
    return post("alipay", new Object[] { "paytype", payType, "money", money, "username", username, "roleid", roleId, "serverid", serverId, "gameid", gameId, "sign", sign, "deviceid", deviceId, "appid", appId, "channelid", channelId, "productname", productName, "productdesc", productDesc, "callbackurl", callbackUrl, "attach", attach });
  }

  public ChargeResult tclPay(int money, String username, String roleId, String serverId, String gameId, String deviceId, String appId, String channelId, String productName, String productDesc, String callbackUrl, String attach)
  {
    return post("unionpay", new Object[] { "money", money, "username", username, "roleid", roleId, "serverid", serverId, "gameid", gameId, "deviceid", deviceId, "appid", appId, "channelid", channelId, "productname", productName, "productdesc", productDesc, "callbackurl", callbackUrl, "attach", attach });
  }

  /** The 蜜糖 balance: code 1 with the balance, -2 for a user with no 蜜糖 account. */
  public ChargeResult getTTBTwo(String paramJson)
  {
    // Sends the caller's JSON text as it is, with no fields added.
    return request("ttb", paramJson);
  }

  /** Pays with 蜜糖: code 1 with the balance left, or the server's refusal. */
  public ChargeResult ttbPay(String username, int ttb, String roleId, String serverId, String productName, String attach)
  {
    return post("ttbpay", new Object[] { "username", username, "ttb", ttb, "roleid", roleId, "serverid", serverId, "productname", productName, "attach", attach });
  }

  /** The user's orders, a JSON array in data. */
  public ChargeResult getChargeRecords(String username)
  {
    return post("records", new Object[] { "username", username });
  }

  /**
   * pairs alternates names and values: even indexes hold String names, each followed by its value,
   * e.g. {"username", "a"} gives {"username":"a"}; a null value leaves its field out, and an odd
   * length or a non-String name throws and comes back as null.
   */
  private ChargeResult post(String path, Object[] pairs)
  {
    try
    {
      JSONObject body = new JSONObject();
      for (int i = 0; i < pairs.length; i += 2)
        body.put((String)pairs[i], pairs[i + 1]);
      return request(path, body.toString());
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;
    }
  }

  private ChargeResult request(String path, String body)
  {
    try
    {
      // The path is appended directly to TTW_URL, e.g. a base ending in "/" plus "login".
      HttpURLConnection conn = (HttpURLConnection)new URL(this.url + path).openConnection();
      // Connect and read each wait at most 10 seconds; a timeout becomes null.
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(10000);
      // With output enabled the request is sent as a POST carrying the JSON as its body.
      conn.setDoOutput(true);
      conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      OutputStream out = conn.getOutputStream();
      out.write(body.getBytes("UTF-8"));
      out.close();
      // The \A delimiter makes next() return the whole reply as one token; an error status makes
      // getInputStream throw and an empty reply makes next() throw, both giving null.
      JSONObject json = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
      ChargeResult result = new ChargeResult();
      // code is required (a reply without it gives null); msg and data default to empty strings
      // when absent.
      result.code = json.getInt("code");
      result.msg = json.optString("msg");
      result.data = json.optString("data");
      return result;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;
    }
  }
}
