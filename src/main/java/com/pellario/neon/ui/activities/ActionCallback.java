/*
 * Single-method callback for an action that takes no arguments and returns nothing.
 */
package com.pellario.neon.ui.activities;

public interface ActionCallback {
  void onAction();
}
