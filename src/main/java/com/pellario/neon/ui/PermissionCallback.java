package com.pellario.neon.ui;

/**
 * What a screen does about an access it needs: ask for it, and go on once it is granted.
 */
public interface PermissionCallback {

    void onAccessGranted();

    void requestAccess();
}
