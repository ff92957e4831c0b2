package com.pellario.neon.ui.activities;

import com.pellario.neon.BaliApp;
import com.pellario.neon.connection.ConnectionState;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class ConnectionStateMonitor extends BackgroundTask2 {
  final MainActivity activity;

  ConnectionStateMonitor(final MainActivity activity) {
    super((byte) 0);
    this.activity = activity;
  }

  @Override
  protected final void update() throws TaskException {
    final ConnectionState modelConnectionState = (ConnectionState)BaliApp.getModels().getModelConnectionState().get();
    final ConnectionState cellToImsConnectionState = (ConnectionState)BaliApp.getModels().getCellToImsConnectionState().get();
    // Nothing is updated until both connection states are known.
    if (modelConnectionState == null || cellToImsConnectionState == null) {
      return;
    }
    // Connected if the model connection is up, or if cell-to-IMS is enabled in config and that
    // connection is up.
    MainActivity.updateConnectionState(this.activity, modelConnectionState.connected || (BaliApp.getModels().config.isCellToImsEnabled() && cellToImsConnectionState.connected));
  }
}
