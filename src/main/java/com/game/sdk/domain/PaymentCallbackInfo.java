/*
 * Paid amount and server message given to paymentSuccess.
 */
package com.game.sdk.domain;

public class PaymentCallbackInfo
{
  public int money;
  public String msg;
}
