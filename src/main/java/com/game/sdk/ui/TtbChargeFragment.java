/*
 * Runs a screen that pays with the in-app balance, TTWAppService.ttbBalance. onCreate reads the
 * order details from the intent. onCreateView shows the balance and the rate and prefills the
 * amount as money times TTWAppService.ttbRate. The pay button reads the typed amount, checks it
 * against the balance and runs HoneyChargeTask behind a loading dialog. The refresh button runs
 * RefreshBalanceTask, throttled by lastRefreshTime and clickCount, which that task resets.
 */
package com.game.sdk.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.TTWAppService;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.MResource;

public class TtbChargeFragment extends BaseChargeFragment
  implements View.OnClickListener
{
  /**
   * Visible in the package so that RefreshBalanceTask can show the new balance.
   */
  TextView balanceView;
  Dialog dialog;
  private TextView refreshButton;
  private TextView tipView;
  int money;
  String productName;
  String productDesc;
  String roleId;
  String serverId;
  String callbackUrl;
  String attach;
  /**
   * Starts at 0, so the first refresh always passes the throttle check.
   */
  long lastRefreshTime;

  private View.OnFocusChangeListener focusListener = new TtbFocusChangeListener(this);
  private TextWatcher textWatcher = new TtbMoneyWatcher(this);
  /**
   * Counts taps inside the throttle window; only the tap that finds it at 1 shows the warning.
   */
  int clickCount = 1;

  private void refreshBalance()
  {
    // refreshing is throttled to one request per three seconds
    if (System.currentTimeMillis() - this.lastRefreshTime <= 3000L)
    {
      // Example: after a refresh at time t, a tap at t+1s shows the toast and sets the count to 2.
      // A tap at t+2s is silent and sets it to 3.
      if (this.clickCount == 1)
        Toast.makeText(this.context, "您点击频率太快，请休息几秒钟", Toast.LENGTH_SHORT).show();
      this.clickCount++;
      return;
    }
    // No loading dialog is shown; RefreshBalanceTask's toast is the only feedback.
    new RefreshBalanceTask(this).execute();
  }

  /**
   * Besides setting the color, this stores the parsed amount in money when the text is all digits.
   * For example, "12" sets money to 12 and turns the button green, and "0" sets it to 0 and leaves
   * the button gray. For "1a" the button is gray and money is unchanged.
   */
  final void updateButtonColor(String moneyText)
  {
    if (TextUtils.isEmpty(moneyText))
    {
      this.payButton.setBackgroundColor(this.context.getResources().getColor(MResource.getIdByName(this.context, "color", "btn_charge_gray")));
      return;
    }
    if ((!"".equals(moneyText)) && (moneyText.matches("[0-9]+")))
    {
      this.money = Integer.parseInt(moneyText);
      if (this.money > 0)
      {
        this.payButton.setBackgroundColor(this.context.getResources().getColor(MResource.getIdByName(this.context, "color", "btn_charge_green")));
        return;
      }
    }
    this.payButton.setBackgroundColor(this.context.getResources().getColor(MResource.getIdByName(this.context, "color", "btn_charge_gray")));
  }

  /**
   * Neither the back key nor a tap outside closes the dialog. The message goes into the tv_qq
   * view, and the other detail views are hidden.
   */
  final void showServiceDialog(String message)
  {
    this.dialog = new Dialog(getActivity(), MResource.getIdByName(getActivity(), "style", "customDialog"));
    this.dialog.setCancelable(false);
    this.dialog.setCanceledOnTouchOutside(false);
    View localView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "ttw_tell_service"), null);
    localView.findViewById(MResource.getIdByName(getActivity(), "id", "tv_tip")).setVisibility(View.GONE);
    ((TextView)localView.findViewById(MResource.getIdByName(getActivity(), "id", "tv_qq"))).setText(message);
    localView.findViewById(MResource.getIdByName(getActivity(), "id", "tv_tel")).setVisibility(View.GONE);
    localView.findViewById(MResource.getIdByName(getActivity(), "id", "tv_orderid_title")).setVisibility(View.GONE);
    localView.findViewById(MResource.getIdByName(getActivity(), "id", "tv_orderid_title1")).setVisibility(View.GONE);
    localView.findViewById(MResource.getIdByName(getActivity(), "id", "btn_sure")).setOnClickListener(new ServiceDialogSureListener(this));
    this.dialog.setContentView(localView);
    this.dialog.show();
  }

  public void onClick(View paramView)
  {
    if ((this.payButton != null) && (paramView.getId() == this.payButton.getId()))
    {
      try
      {
        // The amount is read again from the field at click time, so HoneyChargeTask uses what the
        // user typed.
        this.money = Integer.parseInt(this.moneyInput.getText().toString());
      }
      catch (NumberFormatException localNumberFormatException)
      {
        // no amount to pay: the button stays gray and nothing is charged
        return;
      }
      // The amount is compared with the balance in the same units. With a balance of 100, typing
      // 150 shows the toast and charges nothing.
      if (this.money > TTWAppService.ttbBalance)
      {
        Toast.makeText(this.context, "貌似蜜糖不够！快去充值吧，骚年", Toast.LENGTH_SHORT).show();
      }
      else
      {
        DialogUtil.showDialog(getActivity(), "正在充值中...");
        new HoneyChargeTask(this).execute();
      }
    }
    else if ((this.refreshButton != null) && (paramView.getId() == this.refreshButton.getId()))
    {
      refreshBalance();
    }
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.context = getActivity().getApplicationContext();
    Intent localIntent = getActivity().getIntent();
    this.roleId = localIntent.getStringExtra("roleid");
    this.serverId = localIntent.getStringExtra("serverid");
    // Defaults to 0 when the extra is absent.
    this.money = localIntent.getIntExtra("money", 0);
    this.productName = localIntent.getStringExtra("productname");
    this.productDesc = localIntent.getStringExtra("productdesc");
    // Read from the "fcallbackurl" extra; AlipayChargeFragment does not read this extra.
    this.callbackUrl = localIntent.getStringExtra("fcallbackurl");
    this.attach = localIntent.getStringExtra("attach");
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = paramLayoutInflater.inflate(MResource.getIdByName(getActivity(), "layout", "ttw_ttb_pay"), null);
    this.moneyInput = ((EditText)this.rootView.findViewById(MResource.getIdByName(this.context, "id", "et_money")));
    this.payButton = ((TextView)this.rootView.findViewById(MResource.getIdByName(this.context, "id", "tv_pay")));
    this.refreshButton = ((TextView)this.rootView.findViewById(MResource.getIdByName(this.context, "id", "tv_refresh")));
    this.balanceView = ((TextView)this.rootView.findViewById(MResource.getIdByName(this.context, "id", "tv_ttb_rest")));
    this.tipView = ((TextView)this.rootView.findViewById(MResource.getIdByName(this.context, "id", "tv_ttb_tip")));
    this.balanceView.setText(String.valueOf(TTWAppService.ttbBalance));
    // Example: money 6 with a rate of 10 prefills "60".
    this.moneyInput.setText("" + this.money * TTWAppService.ttbRate);
    this.tipView.setText("(1人民币=" + TTWAppService.ttbRate + "蜜糖)");
    // This call also replaces money with the prefilled value, so money 6 at rate 10 becomes 60. It
    // runs before the text watcher is attached, so it sets the starting color only once.
    updateButtonColor(this.moneyInput.getText().toString());
    this.moneyInput.setOnFocusChangeListener(this.focusListener);
    this.moneyInput.addTextChangedListener(this.textWatcher);
    this.moneyInput.setOnClickListener(this);
    this.payButton.setOnClickListener(this);
    this.refreshButton.setOnClickListener(this);
    return this.rootView;
  }
}
