package com.pellario.neon.call;

import com.pellario.neon.Logger;
import com.pellario.neon.calls.CallManager;
import com.rim.bbm.BbmMediaCallService;

/**
 * Hears how pausing the camera ended: when it failed the camera is running, so it is not
 * marked paused.
 */
public final class CameraPauseCallback implements BbmMediaCallService.CameraOperationCallback {
    private final CallManager manager;

    public CameraPauseCallback(CallManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError() {
        Logger.warn("Camera pause failed");
        manager.cameraPaused = false;
    }

    @Override
    public void onSuccess(int cameraId) {
        manager.cameraPaused = true;
    }
}
