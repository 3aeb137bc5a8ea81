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

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.fragment.updateButtonColor(paramCharSequence.toString().trim());
  }
}
