/*
 * Launches LoginActivity for a result on first creation. Success finishes with RESULT_OK. Any
 * other result goes through LoginWrapperListener, and the screen ends either at once or when the
 * permission request returns.
 */
package com.pellario.neon.setup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.blackberry.ids.LoginActivity;
import com.pellario.neon.util.ToastUtils;

/**
 * Opens the sign-in library's login screen and hands its answer to the setup flow.
 */
public final class LoginWrapperActivity extends SetupBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen already has the login open, so it is launched only once.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // A cancelled sign-in still asks for the permissions that setup needs.
        new LoginWrapperListener(this).onCancel();
        // Permission results come back only on Android 6.0 and up, so older versions finish here
        // and newer ones finish in onRequestPermissionsResult.
        if (!ToastUtils.isMarshmallowOrHigher()) {
            finish();
        }
    }

    void requestRuntimePermissions() {
        ActivityCompat.requestPermissions(this, new String[] {"android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE"}, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finishes whatever was granted, without setting a result.
        finish();
    }
}
