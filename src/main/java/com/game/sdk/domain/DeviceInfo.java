/*
 * Device details; holds the ANDROID_ID read at SDK start.
 */
package com.game.sdk.domain;

public class DeviceInfo
{
  public String deviceId;
}
