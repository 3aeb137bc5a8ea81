/*
 * AlipayChargeFragment attaches this focus listener to its amount field. It holds the fragment but
 * does nothing when focus changes.
 */
package com.game.sdk.ui;

import android.view.View;

class MoneyFocusChangeListener
  implements View.OnFocusChangeListener
{
  final AlipayChargeFragment fragment;

  MoneyFocusChangeListener(AlipayChargeFragment paramAlipayChargeFragment)
  {
    this.fragment = paramAlipayChargeFragment;
  }

  public void onFocusChange(View paramView, boolean hasFocus)
  {
  }
}
