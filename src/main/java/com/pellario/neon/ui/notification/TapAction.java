package com.pellario.neon.ui.notification;

/**
 * What a tap on a notification does in place of opening its content intent; none of the app's
 * notifications has one yet.
 */
public interface TapAction {
}
