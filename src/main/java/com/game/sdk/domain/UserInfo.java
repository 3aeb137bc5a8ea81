/*
 * The logged-in user; set by showLogin, read by payment screens.
 */
package com.game.sdk.domain;

public class UserInfo
{
  public String username;
}
