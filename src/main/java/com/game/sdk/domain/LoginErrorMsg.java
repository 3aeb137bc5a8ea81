/*
 * Failure passed to loginError: code (-1 when unreachable) and message.
 */
package com.game.sdk.domain;

public class LoginErrorMsg
{
  public int code;
  public String msg;
}
