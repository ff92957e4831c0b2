// Stand-in for the native voice and video call service (com.rim.bbm.BbmMediaCallService), a call
// service and device that is not rebuilt: its settings change nothing, it holds no call and has no camera.
package com.rim.bbm;

public final class BbmMediaCallService {

    private static BbmMediaCallService instance;

    private BbmMediaCallService() {
    }

    public static synchronized BbmMediaCallService getInstance() {
        if (instance == null) {
            instance = new BbmMediaCallService();
        }
        return instance;
    }

    /** Result of the last call. */
    public static class CallResultDetails {
        public int callID;
        public int callResult;
    }

    /** Hears how a camera operation ended. */
    public interface CameraOperationCallback {
        void onError();

        void onSuccess(int cameraId);
    }

    /** No call runs here for a setting to change. */
    public synchronized void setSetting(final int setting, final boolean enabled) {
    }

    /** No IT policy restricts calls here. */
    public boolean isPolicyEnabled(final int policy) {
        return false;
    }

    /** No call has been made, so the details keep their zero values. */
    public void getLastCallInfo(final CallResultDetails details) {
    }

    /** There is no camera: every camera operation fails. */
    public void setCameraEnabled(final boolean enabled, final CameraOperationCallback callback) {
        if (callback != null) {
            callback.onError();
        }
    }

    /** There is no camera to switch to: the switch fails. */
    public void switchCamera(final int callId, final CameraOperationCallback callback) {
        if (callback != null) {
            callback.onError();
        }
    }

    public boolean stop() {
        return true;
    }
}
