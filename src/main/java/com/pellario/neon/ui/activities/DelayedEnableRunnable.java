/*
 * Posted by ToggleStateMonitor to set mainFragment's flag to true after a delay, reaching the
 * fragment through the monitor's activity.
 */
package com.pellario.neon.ui.activities;

final class DelayedEnableRunnable implements Runnable {
  final ToggleStateMonitor monitor;

  DelayedEnableRunnable(final ToggleStateMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
  public final void run() {
    this.monitor.activity.mainFragment.setFalseFlag(true);
  }
}
