/*
 * Runs a charge screen that starts a UnionPay payment and reports its outcome. onCreate reads the
 * order details from the host activity's intent, and onCreateView shows the amount in an editable
 * field. A tap on the pay button runs UnionPayTask, which fetches a transaction number and
 * launches the UnionPay payment activity. When the screen starts again, onStart reads
 * ChargeActivity.payResultIntent, sends a success or error callback to
 * ChargeActivity.paymentListener, sets ChargeState.paySuccess and finishes the activity. The
 * static ChargeActivity.payTag marks which screen owns the pending result: onStart claims it with
 * "TCL" when it is null, and onDestroy clears it.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.Logger;
import com.game.sdk.util.MResource;
import com.game.sdk.view.ChargeState;

public class AlipayChargeFragment extends BaseChargeFragment
  implements View.OnClickListener
{
  Activity activity;
  int money;
  /**
   * UnionPayTask passes this as the last argument of UPPayAssistEx.startPayByJAR.
   */
  final String payModeCode = "00";
  /**
   * Kept as fields so that onCreateView attaches these same listener instances to the amount
   * field.
   */
  private View.OnFocusChangeListener focusListener = new MoneyFocusChangeListener(this);
  private Intent resultIntent;
  String roleId;
  String serverId;
  private TextWatcher textWatcher = new MoneyTextWatcher(this);
  private TextView descView;
  String productName;
  String productDesc;
  String attach;


  /**
   * The button is gray when the text is empty or parses to zero, and green otherwise: "0" gives
   * gray and "50" gives green. The text must be digits only, because Integer.parseInt throws on
   * anything else.
   */
  final void updateButtonColor(String moneyText)
  {
    if ((!TextUtils.isEmpty(moneyText)) && (!"".equals(moneyText)))
    {
      int amount = Integer.parseInt(moneyText);
      this.payButton.setBackgroundColor(this.context.getResources().getColor(MResource.getIdByName(this.context, "color", amount == 0 ? "btn_charge_gray" : "btn_charge_green")));
    }
    else
    {
      this.payButton.setBackgroundColor(this.context.getResources().getColor(MResource.getIdByName(this.context, "color", "btn_charge_gray")));
    }
  }

  /**
   * The loading dialog is shown before the task starts, and UnionPayTask.onPostExecute dismisses
   * it.
   */
  public void startPay()
  {
    DialogUtil.showDialog(getActivity(), "正在努力的加载...");
    new UnionPayTask(this).execute();
  }

  public void onClick(View paramView)
  {
    // Only taps on the pay button start a payment; taps on the amount field do nothing here.
    if ((paramView.getId() != this.moneyInput.getId()) && (paramView.getId() == this.payButton.getId()))
    {
      Logger.msg("确定支付");
      startPay();
    }
  }

  /**
   * Uses the application context for resource lookups. If the "money" extra is absent, money is 0
   * and the field starts as "0".
   */
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.context = getActivity().getApplicationContext();
    this.activity = getActivity();
    Intent localIntent = getActivity().getIntent();
    this.roleId = localIntent.getStringExtra("roleid");
    this.serverId = localIntent.getStringExtra("serverid");
    this.money = localIntent.getIntExtra("money", 0);
    this.productName = localIntent.getStringExtra("productname");
    this.productDesc = localIntent.getStringExtra("productdesc");
    this.attach = localIntent.getStringExtra("attach");
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = paramLayoutInflater.inflate(MResource.getIdByName(getActivity(), "layout", "ttw_alipay_pay"), null);
    this.moneyInput = ((EditText)this.rootView.findViewById(MResource.getIdByName(this.context, "id", "et_money")));
    this.payButton = ((TextView)this.rootView.findViewById(MResource.getIdByName(this.context, "id", "tv_pay")));
    this.descView = ((TextView)this.rootView.findViewById(MResource.getIdByName(this.context, "id", "tv_desc")));
    this.descView.setText("去付款");
    this.moneyInput.setText("" + this.money);
    this.moneyInput.setOnFocusChangeListener(this.focusListener);
    this.moneyInput.addTextChangedListener(this.textWatcher);
    this.moneyInput.setOnClickListener(this);
    // Sets the starting button color from the prefilled amount, so a zero amount starts gray.
    updateButtonColor(this.moneyInput.getText().toString().trim());
    this.payButton.setOnClickListener(this);
    return this.rootView;
  }

  public void onDestroy()
  {
    // Clearing the tag lets the next charge screen claim it in onStart.
    ChargeActivity.payTag = null;
    super.onDestroy();
  }

  /**
   * onStart runs on the first show and again when the payment activity returns. A result is
   * handled only if an intent is waiting and this flow's tag is set. If the pay_result value is
   * something other than success, fail or cancel, no listener is called, but the activity still
   * finishes.
   */
  public void onStart()
  {
    this.resultIntent = ChargeActivity.payResultIntent;
    if ((this.resultIntent != null) && ("TCL".equals(ChargeActivity.payTag)))
    {
      String payResult = this.resultIntent.getExtras().getString("pay_result");
      if (payResult.equalsIgnoreCase("success"))
      {
        ChargeState.paySuccess = true;
        PaymentCallbackInfo localPaymentCallbackInfo = new PaymentCallbackInfo();
        localPaymentCallbackInfo.money = this.money;
        localPaymentCallbackInfo.msg = "支付成功！";
        ChargeActivity.paymentListener.paymentSuccess(localPaymentCallbackInfo);
      }
      else if (payResult.equalsIgnoreCase("fail"))
      {
        ChargeState.paySuccess = false;
        PaymentErrorMsg localPaymentErrorMsg = new PaymentErrorMsg();
        // Fail and cancel both use code 2; only the message tells them apart.
        localPaymentErrorMsg.code = 2;
        localPaymentErrorMsg.msg = "支付失败！";
        localPaymentErrorMsg.money = this.money;
        ChargeActivity.paymentListener.paymentError(localPaymentErrorMsg);
      }
      else if (payResult.equalsIgnoreCase("cancel"))
      {
        ChargeState.paySuccess = false;
        PaymentErrorMsg localPaymentErrorMsg = new PaymentErrorMsg();
        localPaymentErrorMsg.code = 2;
        localPaymentErrorMsg.msg = "用户取消了支付";
        localPaymentErrorMsg.money = this.money;
        ChargeActivity.paymentListener.paymentError(localPaymentErrorMsg);
      }
      // Finishes after any handled result, so the screen closes once the outcome is reported.
      this.activity.finish();
    }
    else if (ChargeActivity.payTag == null)
    {
      ChargeActivity.payTag = "TCL";
    }
    super.onStart();
  }
}
