/*
 * One server reply: code, message, and data as raw text; 1 marks success.
 */
package com.game.sdk.domain;

public class ChargeResult
{
  public int code;
  public String msg;
  public String data;
}
