/*
 * Holds the state shared by the charge fragments: the context, the amount field, the pay button
 * and the root view. Subclasses fill these in during onCreate and onCreateView, and their helper
 * tasks read them.
 */
package com.game.sdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public class BaseChargeFragment extends Fragment
{
  protected Context context;
  protected EditText moneyInput;
  protected TextView payButton;
  protected View rootView;

  /**
   * Returns Fragment's default, so a subclass must override this to show any layout.
   */
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
  }
}
