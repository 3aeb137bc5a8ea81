/*
 * Game callback for showLogin: one call on success, one per failure.
 */
package com.game.sdk.domain;

public interface OnLoginListener
{
  void loginSuccess(LogincallBack paramLogincallBack);

  void loginError(LoginErrorMsg paramLoginErrorMsg);
}
