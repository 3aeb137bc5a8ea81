/*
 * A focus listener bound to a TtbChargeFragment; focus changes leave the fragment and its views
 * untouched.
 */
package com.game.sdk.ui;

import android.view.View;

class TtbFocusChangeListener
  implements View.OnFocusChangeListener
{
  final TtbChargeFragment fragment;

  TtbFocusChangeListener(TtbChargeFragment paramTtbChargeFragment)
  {
    this.fragment = paramTtbChargeFragment;
  }

  public void onFocusChange(View paramView, boolean hasFocus)
  {
  }
}
