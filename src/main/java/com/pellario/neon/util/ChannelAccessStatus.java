package com.pellario.neon.util;

public enum ChannelAccessStatus
{
  STATUS_NOT_ALLOWED("NotAllowed"),
  STATUS_ENABLED("Enabled"),
  STATUS_DISABLED("Disabled"),
  STATUS_INITIALIZING("Initializing"),
  STATUS_BLOCKED_BY_POLICY("BlockedByPolicy");
  
  private final String label;
  
  private ChannelAccessStatus(String paramString)
  {
    label = paramString;
  }
  
  /**
   * Matches labels ignoring case. For example, "enabled" gives STATUS_ENABLED, while null or
   * unknown text gives null.
   */
  public static ChannelAccessStatus fromLabel(String paramString)
  {
    if (paramString != null)
    {
      ChannelAccessStatus[] arrayOfChannelAccessStatus = values();
      for (ChannelAccessStatus localChannelAccessStatus : arrayOfChannelAccessStatus) {
        if (paramString.equalsIgnoreCase(localChannelAccessStatus.label)) {
          return localChannelAccessStatus;
        }
      }
    }
    return null;
  }
}
