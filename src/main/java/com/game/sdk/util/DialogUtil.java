/*
 * Keeps a single app-wide loading dialog: showing a new one closes the old, the user can't cancel
 * it, and only dismissDialog closes it and clears the field.
 */
package com.game.sdk.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil
{
  private static ProgressDialog dialog;

  public static void showDialog(Context paramContext, String paramString)
  {
    dismissDialog();
    dialog = new ProgressDialog(paramContext);
    dialog.setMessage(paramString);
    dialog.setCancelable(false);
    dialog.show();
  }

  public static void dismissDialog()
  {
    if (dialog != null)
    {
      dialog.dismiss();
      // Cleared so a second dismiss does nothing and isShowing reports false.
      dialog = null;
    }
  }

  public static boolean isShowing()
  {
    return (dialog != null) && (dialog.isShowing());
  }
}
