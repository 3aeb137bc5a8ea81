/*
 * Looks up resource ids by type and name at run time in the host app's package, and reads manifest
 * meta-data as text.
 */
package com.game.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class MResource
{
  public static int getIdByName(Context paramContext, String paramType, String paramName)
  {
    // Returns 0 when no resource of that type and name exists in the app's package.
    return paramContext.getResources().getIdentifier(paramName, paramType, paramContext.getPackageName());
  }

  /**
   * A manifest setting (meta-data) as text, numbers included; null when it is not set.
   */
  public static String getMetaData(Context paramContext, String paramName)
  {
    try
    {
      Object value = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA).metaData.get(paramName);
      // Non-text values, e.g. an integer 10, come back as "10".
      return value == null ? null : String.valueOf(value);
    }
    catch (PackageManager.NameNotFoundException localException)
    {
      return null;
    }
  }
}
