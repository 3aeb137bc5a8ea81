/*
 * Writes debug messages to logcat under the ttw_sdk tag.
 */
package com.game.sdk.util;

import android.util.Log;

public class Logger
{
  public static void msg(String paramString)
  {
    Log.d("ttw_sdk", paramString);
  }
}
