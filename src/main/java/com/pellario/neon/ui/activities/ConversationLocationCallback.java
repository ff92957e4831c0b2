/*
 * Receives the result of a location request made from a conversation and always dismisses the
 * progress dialog. A found location is sent through ConversationActivity.sendLocation, and a
 * failure shows a toast saying the location service failed.
 */
package com.pellario.neon.ui.activities;

import android.app.ProgressDialog;
import android.location.Location;

import com.pellario.neon.R;
import com.pellario.neon.util.LocationRequester;
import com.pellario.neon.util.ToastUtils;

final class ConversationLocationCallback extends LocationRequester {
   final ProgressDialog progressDialog;
   final ConversationActivity activity;

   ConversationLocationCallback(ConversationActivity activity, ProgressDialog progressDialog) {
      super();
      this.activity = activity;
      this.progressDialog = progressDialog;
   }

   @Override
   public final void onFailure() {
      this.progressDialog.dismiss();
      // The toast uses the application context rather than the activity.
      ToastUtils.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.location_service_failed));
   }

   @Override
   public final void onLocationFound(Location location) {
      ConversationActivity.sendLocation(this.activity, location);
      this.progressDialog.dismiss();
   }
}
