/*
 * Text watcher for an AlipayChargeFragment's amount field: after every edit it passes the trimmed
 * text to the fragment's updateButtonColor; the before and after hooks do nothing.
 */
package com.game.sdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

class MoneyTextWatcher
  implements TextWatcher
{
  final AlipayChargeFragment fragment;

  MoneyTextWatcher(AlipayChargeFragment paramAlipayChargeFragment)
  {
    this.fragment = paramAlipayChargeFragment;
  }

  public void afterTextChanged(Editable paramEditable)
  {
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence paramCharSequence, int start, int before, int count)
  {
    // Trimmed, so an amount typed with spaces, e.g. " 30 ", reaches the fragment as "30".
    this.fragment.updateButtonColor(paramCharSequence.toString().trim());
  }
}
