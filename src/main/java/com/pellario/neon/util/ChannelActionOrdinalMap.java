/*
 * Filled once when the class loads and read by ChannelCopyCommentAction, which indexes it with a
 * comment type minus one to pick which channel field to copy.
 */
package com.pellario.neon.util;

/**
 * Switch table mapping the Destination constants to case numbers.
 */
final class ChannelActionOrdinalMap
{
  /**
   * Sized by Destination.values(). Slots never assigned stay 0, which the switch in
   * ChannelCopyCommentAction sends to its default case. For example, a type equal to
   * Destination.EMAIL reads ordinals[EMAIL - 1] = 2 and selects the email field.
   */
  static final int[] ordinals = new int[Destination.values().length];
  
  static
  {
    try
    {
      ordinals[Destination.WEBSITE - 1] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError1) {}
    try
    {
      ordinals[Destination.EMAIL - 1] = 2;
    }
    catch (NoSuchFieldError localNoSuchFieldError2) {}
    try
    {
      ordinals[Destination.PHONE - 1] = 3;
    }
    catch (NoSuchFieldError localNoSuchFieldError3) {}
    try
    {
      ordinals[Destination.LOCATION - 1] = 4;
    }
    catch (NoSuchFieldError localNoSuchFieldError4) {}
  }
}
