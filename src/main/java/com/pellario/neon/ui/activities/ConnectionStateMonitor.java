/*
 * Decides whether the main screen should show the app as connected, and passes that result to
 * MainActivity.updateConnectionState. The app counts as connected when the model connection is
 * CONNECTED. It also counts as connected when cell-to-IMS is enabled in config and that connection
 * is CONNECTED.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.ConnectionState;
import com.pellario.neon.app.ConnectionStatus;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class ConnectionStateMonitor extends BackgroundTask2 {
  final MainActivity activity;

  ConnectionStateMonitor(final MainActivity activity) {
    super((byte) 0);
    this.activity = activity;
  }

  @Override
  protected final void execute() throws TaskException {
    // Both states are read before either is checked, so a null in either one makes execute return
    // without updating anything.
    final ConnectionState modelConnectionState = BbmApplication.getModels().getModelConnectionState().get();
    final ConnectionState cellToImsConnectionState = BbmApplication.getModels().getCellToImsConnectionState().get();
    if (modelConnectionState == null || cellToImsConnectionState == null) {
      return;
    }
    // Example: model DISCONNECTED, cell-to-IMS enabled and CONNECTED gives true; with cell-to-IMS
    // disabled the same states give false.
    MainActivity.updateConnectionState(this.activity, modelConnectionState.status == ConnectionStatus.CONNECTED || (BbmApplication.getModels().config.isCellToImsEnabled() && cellToImsConnectionState.status == ConnectionStatus.CONNECTED));
  }
}
