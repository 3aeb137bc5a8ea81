/*
 * Static state shared across the SDK: manifest settings, device id, the logged-in user, and the 蜜糖
 * balance and rate.
 */
package com.game.sdk;

import com.game.sdk.domain.DeviceInfo;
import com.game.sdk.domain.UserInfo;

public class TTWAppService
{
  public static UserInfo userInfo;
  public static DeviceInfo deviceInfo;
  public static String appId;
  public static String gameId;
  public static String channelId;
  /**
   * Set from the server's reply after each successful 蜜糖 payment.
   */
  public static int ttbBalance;
  /**
   * From TTW_RATE; 蜜糖 per yuan, as ChargeExplainView's text shows it.
   */
  public static int ttbRate;
}
