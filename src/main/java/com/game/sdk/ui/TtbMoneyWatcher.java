/*
 * Text watcher for the 蜜糖 page's amount field: every edit passes the text to
 * TtbChargeFragment.updateButtonColor; only onTextChanged does anything.
 */
package com.game.sdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

class TtbMoneyWatcher
  implements TextWatcher
{
  final TtbChargeFragment fragment;

  TtbMoneyWatcher(TtbChargeFragment paramTtbChargeFragment)
  {
    this.fragment = paramTtbChargeFragment;
  }

  public void afterTextChanged(Editable paramEditable)
  {
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence paramCharSequence, int start, int before, int count)
  {
    // Unlike MoneyTextWatcher, the text is passed untrimmed.
    this.fragment.updateButtonColor(paramCharSequence.toString());
  }
}
