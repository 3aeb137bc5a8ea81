/*
 * The Alipay page of the charge screen: it reads the order from the Intent extras that
 * TTWSDKManager.showPay set, shows the amount, and on a tap shows a loading dialog and runs an
 * AlipayTask. createSign hashes the order fields, and onPaySuccess builds the quoted key=value
 * order string and hands it to an AlipayPayRunnable on a new thread.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.TTWAppService;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.MResource;

import java.math.BigInteger;
import java.security.MessageDigest;

public class PayFragment extends BaseChargeFragment
  implements View.OnClickListener
{
  Activity activity;
  PaymentResultHandler handler = new PaymentResultHandler(this);
  int money;
  String roleId;
  String serverId;
  String productName;
  String productDesc;
  String callbackUrl;
  String attach;
  String sign;

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The application context outlives the activity, so work finishing after the screen closes can
    // still use it.
    this.context = getActivity().getApplicationContext();
    this.activity = getActivity();
    Intent localIntent = getActivity().getIntent();
    this.roleId = localIntent.getStringExtra("roleid");
    this.serverId = localIntent.getStringExtra("serverid");
    // Defaults to 0 when the extra is absent.
    this.money = localIntent.getIntExtra("money", 0);
    this.productName = localIntent.getStringExtra("productname");
    this.productDesc = localIntent.getStringExtra("productdesc");
    this.callbackUrl = localIntent.getStringExtra("fcallbackurl");
    this.attach = localIntent.getStringExtra("attach");
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = paramLayoutInflater.inflate(MResource.getIdByName(getActivity(), "layout", "ttw_alipay_pay"), null);
    this.moneyInput = ((EditText)this.rootView.findViewById(MResource.getIdByName(this.context, "id", "et_money")));
    this.payButton = ((TextView)this.rootView.findViewById(MResource.getIdByName(this.context, "id", "tv_pay")));
    ((TextView)this.rootView.findViewById(MResource.getIdByName(this.context, "id", "tv_desc"))).setText("支付宝支付");
    // Prefilled from the order, e.g. 6 becomes "6".
    this.moneyInput.setText("" + this.money);
    this.payButton.setBackgroundColor(this.context.getResources().getColor(MResource.getIdByName(this.context, "color", "btn_charge_green")));
    this.payButton.setOnClickListener(this);
    return this.rootView;
  }

  public void onClick(View paramView)
  {
    DialogUtil.showDialog(getActivity(), "正在努力的加载...");
    new AlipayTask(this).execute();
  }

  /** The order's sign: MD5 of its fields. */
  String createSign()
  {
    // Fields are joined with no separators in this fixed order, so any change here changes every
    // sign; money 6 appends "6", a null field appends "null", and a login is needed for userInfo.
    String order = TTWAppService.appId + TTWAppService.userInfo.username + this.roleId + this.serverId + this.money + this.attach;
    try
    {
      // %032x left-pads with zeros: a digest whose first byte is 0 has fewer than 32 hex digits as
      // a BigInteger, and the padding keeps it 32 long.
      return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(order.getBytes("UTF-8"))));
    }
    catch (Exception localException)
    {
      // Java platforms must support MD5 and UTF-8, so this is not expected; it is rethrown
      // unchecked.
      throw new IllegalStateException(localException);
    }
  }

  /** The server took the order: pays it through Alipay off the UI thread. */
  void onPaySuccess()
  {
    // Each value is wrapped in double quotes and joined with &, e.g. total_fee="6".
    String payInfo = "out_trade_no=\"" + this.attach + "\"&subject=\"" + this.productName + "\"&body=\"" + this.productDesc + "\"&total_fee=\"" + this.money + "\"&notify_url=\"" + this.callbackUrl + "\"&sign=\"" + this.sign + "\"";
    // The Alipay call runs on its own thread, off the UI thread.
    new Thread(new AlipayPayRunnable(this, payInfo)).start();
  }
}
