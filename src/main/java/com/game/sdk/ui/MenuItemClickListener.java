/*
 * Handles taps on the charge menu. It reads the tapped name from ChargeActivity.menuList and
 * closes the menu window. For the three names it knows, it creates the matching view, pushes its
 * content view onto the activity's view stack and binds the view to pageHost.
 */
package com.game.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.game.sdk.view.ChargeExplainView;
import com.game.sdk.view.ChargeRecordView;
import com.game.sdk.view.CustomerServiceView;

class MenuItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChargeActivity activity;

  MenuItemClickListener(ChargeActivity paramChargeActivity)
  {
    this.activity = paramChargeActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    String menuName = this.activity.menuList.get(paramInt);
    this.activity.menuWindow.dismiss();
    // Matching uses the exact displayed text. If an entry in menuList does not equal one of these
    // strings, the tap only closes the menu.
    if ("充值记录".equals(menuName))
    {
      ChargeRecordView localRecordView = new ChargeRecordView(this.activity);
      // Each view is pushed onto the stack before it is bound to pageHost; the other two branches
      // follow the same order.
      this.activity.pushView2Stack(localRecordView.getContentView());
      localRecordView.bind(this.activity.pageHost);
    }
    else if ("联系客服".equals(menuName))
    {
      CustomerServiceView localServiceView = new CustomerServiceView(this.activity);
      this.activity.pushView2Stack(localServiceView.getContentView());
      localServiceView.bind(this.activity.pageHost);
    }
    else if ("充值说明".equals(menuName))
    {
      ChargeExplainView localExplainView = new ChargeExplainView(this.activity);
      this.activity.pushView2Stack(localExplainView.getContentView());
      localExplainView.bind(this.activity.pageHost);
    }
  }
}
