/*
 * Payment failure for paymentError: code, message and amount.
 */
package com.game.sdk.domain;

public class PaymentErrorMsg
{
  public int code;
  public String msg;
  public int money;
}
