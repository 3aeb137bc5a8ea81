/*
 * Login success for the game: user name, server login time, sign.
 */
package com.game.sdk.domain;

public class LogincallBack
{
  public String username;
  public long logintime;
  public String sign;
}
