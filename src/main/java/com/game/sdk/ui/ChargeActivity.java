/*
 * Hosts the charge screen: buttons swap a fragment in the fl_content container, and a menu button
 * opens a popup list. Extra pages are pushed as whole-screen views over the content and popped by
 * the back key or their own back control (pageHost), last opened first. Payment state travels
 * through public statics that TTWSDKManager.showPay resets: the game's listener and the result
 * Intent of the last activity started for a result.
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.util.MResource;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ChargeActivity extends FragmentActivity
  implements View.OnClickListener
{
  public static String payTag;
  /**
   * Result Intent of the last activity started for a result from here; null until one returns.
   */
  public static Intent payResultIntent;
  public static OnPaymentListener paymentListener;
  final List<String> menuList = Arrays.asList("充值记录", "联系客服", "充值说明");
  PopupWindow menuWindow;
  /**
   * Pages shown over the screen, newest first; push and pop both work on the front of the list.
   */
  private final LinkedList<View> pageStack = new LinkedList<View>();
  /** Each page's way back: closes the page on top, so the charge screen shows again. */
  final View.OnClickListener pageHost = new View.OnClickListener()
  {
    public void onClick(View paramView)
    {
      popView();
    }
  };

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(MResource.getIdByName(this, "layout", "ttw_charge"));
    // All four buttons share this activity's onClick, which tells them apart by id.
    for (String name : new String[] { "tv_alipay", "tv_unionpay", "tv_ttb", "tv_menu" })
      findViewById(MResource.getIdByName(this, "id", name)).setOnClickListener(this);
    ListView menuView = new ListView(this);
    menuView.setBackgroundColor(0xFFFFFFFF);
    menuView.setAdapter(new MenuAdapter(this));
    menuView.setOnItemClickListener(new MenuItemClickListener(this));
    // Width 360 px, height fitted to the list; focusable, so it takes touches and the back key
    // while open.
    this.menuWindow = new PopupWindow(menuView, 360, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    // Only on a fresh start: after recreation the fragment manager restores the last fragment
    // itself, and adding one here would replace it with a new PayFragment.
    if (paramBundle == null)
      showFragment(new PayFragment());
  }

  /**
   * tv_alipay, and any other id, falls through to the last branch and shows PayFragment.
   */
  public void onClick(View paramView)
  {
    int id = paramView.getId();
    if (id == MResource.getIdByName(this, "id", "tv_menu"))
      this.menuWindow.showAsDropDown(paramView);
    else if (id == MResource.getIdByName(this, "id", "tv_unionpay"))
      showFragment(new AlipayChargeFragment());
    else if (id == MResource.getIdByName(this, "id", "tv_ttb"))
      showFragment(new TtbChargeFragment());
    else
      showFragment(new PayFragment());
  }

  private void showFragment(Fragment paramFragment)
  {
    // replace drops whatever fragment the container held, so only one payment page is live at a
    // time.
    getSupportFragmentManager().beginTransaction().replace(MResource.getIdByName(this, "id", "fl_content"), paramFragment).commit();
  }

  /**
   * The view is laid full size over everything already on screen and becomes the page that back or
   * pageHost closes first.
   */
  void pushView2Stack(View paramView)
  {
    this.pageStack.push(paramView);
    addContentView(paramView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  /**
   * Callers must check the stack is not empty: pop throws NoSuchElementException otherwise.
   */
  private void popView()
  {
    View view = this.pageStack.pop();
    ((ViewGroup)view.getParent()).removeView(view);
  }

  /**
   * Back closes the top page first; only with none open does it leave the activity.
   */
  public void onBackPressed()
  {
    if (this.pageStack.isEmpty())
      super.onBackPressed();
    else
      popView();
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Stored whether or not resultCode reports success; data may be null.
    payResultIntent = data;
  }
}
