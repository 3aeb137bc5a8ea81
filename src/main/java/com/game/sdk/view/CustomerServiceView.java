/*
 * Wraps the inflated customer-service layout as a page for ChargeActivity's stack: getContentView
 * gives the view to push, and bind makes its btn_sure button call the activity's pageHost, which
 * closes the page.
 */
package com.game.sdk.view;

import android.view.LayoutInflater;
import android.view.View;

import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.MResource;

/** The customer service contacts (the ttw_tell_service layout). */
public class CustomerServiceView
{
  private final ChargeActivity activity;
  private final View contentView;

  public CustomerServiceView(ChargeActivity paramChargeActivity)
  {
    this.activity = paramChargeActivity;
    this.contentView = LayoutInflater.from(paramChargeActivity).inflate(MResource.getIdByName(paramChargeActivity, "layout", "ttw_tell_service"), null);
    // Clickable so touches stop at this page and don't reach the screen beneath.
    this.contentView.setClickable(true);
  }

  public View getContentView()
  {
    return this.contentView;
  }

  public void bind(View.OnClickListener paramPageHost)
  {
    this.contentView.findViewById(MResource.getIdByName(this.activity, "id", "btn_sure")).setOnClickListener(paramPageHost);
  }
}
