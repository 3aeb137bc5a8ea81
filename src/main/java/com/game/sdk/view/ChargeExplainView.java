/*
 * Builds a white vertical page in code: a back line on top and scrolling text below, whose lines
 * state the charge rules with TTWAppService.ttbRate filled in. ChargeActivity shows it through
 * getContentView, and bind gives the back line the activity's pageHost so a tap closes the page.
 * ChargeRecordView reuses the layout and replaces the text.
 */
package com.game.sdk.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.game.sdk.TTWAppService;
import com.game.sdk.ui.ChargeActivity;

/** A page of text over the charge screen, with its way back. */
public class ChargeExplainView
{
  protected final ChargeActivity activity;
  protected final TextView textView;
  private final TextView backView;
  private final LinearLayout contentView;

  public ChargeExplainView(ChargeActivity paramChargeActivity)
  {
    this.activity = paramChargeActivity;
    this.contentView = new LinearLayout(paramChargeActivity);
    this.contentView.setOrientation(LinearLayout.VERTICAL);
    this.contentView.setBackgroundColor(0xFFFFFFFF);
    // Clickable so taps on the page are taken here and don't reach the charge screen beneath.
    this.contentView.setClickable(true);
    this.backView = new TextView(paramChargeActivity);
    this.backView.setText("< 返回");
    this.backView.setPadding(24, 24, 24, 24);
    this.contentView.addView(this.backView);
    this.textView = new TextView(paramChargeActivity);
    this.textView.setPadding(24, 0, 24, 24);
    // The rate is read once, when the page is built.
    this.textView.setText("1. 充值比例：1元人民币可购买对应的游戏商品。\n2. 支付宝、银联支付成功后，商品将在几分钟内到账。\n3. 使用蜜糖支付时，从蜜糖余额中扣除（1人民币=" + TTWAppService.ttbRate + "蜜糖）。\n4. 如长时间未到账，请联系客服并提供订单号。");
    ScrollView scrollView = new ScrollView(paramChargeActivity);
    scrollView.addView(this.textView);
    this.contentView.addView(scrollView);
  }

  public View getContentView()
  {
    return this.contentView;
  }

  public void bind(View.OnClickListener paramPageHost)
  {
    this.backView.setOnClickListener(paramPageHost);
  }
}
