/*
 * Receives the asynchronous location result that loadLocation requests when no cached fix is
 * available. Success draws the map and returns to the main components. Failure keeps the loading
 * overlay up with the failure text and the Retry button, and Retry calls
 * loadLocationOrPrompt(false).
 */
package com.pellario.neon.ui;

import android.location.Location;

import android.view.View;
import com.pellario.neon.R;
import com.pellario.neon.ui.messages.LocationMapLoader;
import com.pellario.neon.util.LocationRequester;

final class LocationFetchCallback extends LocationRequester {
   final GlympseQuickSharePanel owner;

   LocationFetchCallback(GlympseQuickSharePanel owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onLocationFound(Location location) {
      LocationMapLoader.showLocation(location, this.owner.mapContainer, this.owner.getResources());
      this.owner.showProgress(false, "");
   }

   @Override
   public final void onFailure() {
      // INVISIBLE hides the spinner but keeps its space, so the title and Retry do not move.
      // showProgress makes the spinner visible again on the next attempt.
      this.owner.progressBar.setVisibility(View.INVISIBLE);
      this.owner.loadingTitle.setText(this.owner.getContext().getString(R.string.location_service_failed));
      this.owner.retryButton.setVisibility(View.VISIBLE);
   }
}
