/*
 * Channel access states, each tied to a text label, with a lookup from a label back to its
 * constant.
 */
package com.pellario.neon.util;

public enum ChannelAccessStatus
{
  STATUS_NOT_ALLOWED("NotAllowed"),
  STATUS_ENABLED("Enabled"),
  STATUS_DISABLED("Disabled"),
  STATUS_INITIALIZING("Initializing"),
  STATUS_BLOCKED_BY_POLICY("BlockedByPolicy");
  
  private final String label;
  
  private ChannelAccessStatus(String label)
  {
    this.label = label;
  }
  
  /**
   * Matching ignores case, so "enabled" gives STATUS_ENABLED; a null or unmatched label gives
   * null.
   */
  public static ChannelAccessStatus fromLabel(String label)
  {
    if (label != null)
    {
      for (ChannelAccessStatus status : values()) {
        if (label.equalsIgnoreCase(status.label)) {
          return status;
        }
      }
    }
    return null;
  }
}
