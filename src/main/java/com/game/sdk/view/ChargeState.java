/*
 * One static flag: set after a 蜜糖 payment succeeds, cleared by showPay.
 */
package com.game.sdk.view;

public class ChargeState
{
  public static boolean paySuccess;
}
