/*
 * Click listener for the confirm button of a TtbChargeFragment's service dialog; a tap just
 * dismisses that dialog.
 */
package com.game.sdk.ui;

import android.view.View;

class ServiceDialogSureListener
  implements View.OnClickListener
{
  final TtbChargeFragment fragment;

  ServiceDialogSureListener(TtbChargeFragment paramTtbChargeFragment)
  {
    this.fragment = paramTtbChargeFragment;
  }

  public void onClick(View paramView)
  {
    this.fragment.dialog.dismiss();
  }
}
