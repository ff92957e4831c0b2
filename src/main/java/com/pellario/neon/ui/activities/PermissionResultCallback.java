/*
 * Callback that receives a permission request code and its per-permission grant results.
 */
package com.pellario.neon.ui.activities;

public interface PermissionResultCallback {
  void onPermissionResult(int requestCode, int[] grantResults);
}
