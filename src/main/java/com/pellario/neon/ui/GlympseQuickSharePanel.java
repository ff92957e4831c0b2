/*
 * Builds the live-location share UI for one contact and turns its button presses into ticket
 * operations on the glympse. onShow wires the four buttons to one QuickShareClickListener and the
 * picker to ExpireTextListener, and it starts the ContactWatcher and LocationButtonUpdateTask. It
 * then shows either the first-experience overlay or the location and saved-ticket state. Send,
 * Update and Request create, modify, expire or request tickets, and the ticket events come back
 * through eventsOccurred. That method records ids in GlympseSessions, notifies QuickShareCallback,
 * updates the AnalyticsTracker counters and calls restoreSavedTicket to choose between send and
 * update mode. Exactly one of four views is visible at a time, and showOverlay alone switches
 * between them.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.location.Location;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.glympse.android.api.GPlace;
import com.glympse.android.api.GTicket;
import com.glympse.android.api.GlympseFactory;
import com.glympse.android.api.GEventListener;
import com.glympse.android.api.GGlympse;
import com.glympse.android.api.GInvite;
import com.glympse.android.core.CoreFactory;
import com.glympse.android.core.GPrimitive;
import com.glympse.android.controls.GTimerView;
import com.glympse.android.controls.GDurationListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.pellario.neon.GlympseManager;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.analytics.AnalyticsTracker;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.dialogs.AlertDialogBuilder;
import com.pellario.neon.ui.messages.LocationMapLoader;
import com.pellario.neon.util.DialogUtils;
import com.pellario.neon.util.LocationRequester;
import com.pellario.neon.util.glympse.ContactWatcher;
import com.pellario.neon.util.glympse.GlympseSessions;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Panel for sharing live location with the contact in contactId. The layout is inflated on the
 * first onShow and removed in onHide, so view fields stay null until the panel is shown. Events
 * from glympse arrive in eventsOccurred(...).
 */
public class GlympseQuickSharePanel extends QuickSharePanel implements GEventListener {
   private final int modifyEventCode;
   /**
    * The activity used to show the avatar alert and the location-settings prompt. It must be set
    * before either of those can appear.
    */
   public FragmentActivity host;
   /**
    * Key for every per-contact lookup: GlympseSessions ticket ids, the ContactWatcher and
    * findWelcomeUser. It must be set before onShow, because the watcher is created with its value
    * at that point.
    */
   public String contactId;
   /**
    * Called directly, without a null check, from ticket events and the Update click, so it must be
    * set before the user can send, request or update.
    */
   public QuickShareCallback callback;
   /**
    * Captured once at construction. ExpireTextListener uses it to shift expire times for display.
    */
   final TimeZone timeZone;
   TextView expireText;
   /**
    * While true, showOverlay ignores every call, so the loading and location-services overlays
    * cannot replace the first-experience overlay. Only FirstExperienceOkListener clears it.
    */
   boolean showingFirstExperience;
   public final Context context;
   ImageView mapContainer;
   TextView loadingTitle;
   ProgressBar progressBar;
   Button requestButton;
   Button sendButton;
   private Button updateButton;
   Button retryButton;
   private View mainComponents;
   private View firstExperienceOverlay;
   private Button firstExperienceOkButton;
   private View locationServicesOverlay;
   private View loadingOverlay;
   /**
    * Stays null until the Glympse layout is inflated, and stays null when Play Services is
    * missing. restoreSavedTicket and the send paths need it, so they only run after onShow.
    */
   GTimerView timerPicker;
   private final BackgroundTask2 locationUpdater;
   private final GDurationListener durationListener;
   private final View.OnClickListener buttonClickListener;
   /**
    * Optional. When it is null or not connected, loadLocation skips the last known location and
    * requests a new one asynchronously.
    */
   public GoogleApiClient apiClient;
   ContactWatcher contactWatcher;
   /**
    * Only restoreSavedTicket assigns this, and only with an active saved ticket.
    * updateExistingGlympse checks isActive() again before modifying it.
    */
   GTicket glympseTicket;
   /**
    * Set by onShow in both the Play Services branch and the unavailable branch, and cleared by
    * onHide after the views are removed. Each show/hide cycle therefore inflates the layout once.
    */
   private boolean initialized;
   final GGlympse glympse;

   /**
    * The listeners and the location task are created once per panel and reused across show cycles.
    * The view fields are only filled in later, in onShow.
    */
   private GlympseQuickSharePanel(Context context) {
      super(context);
      this.modifyEventCode = 16;
      this.initialized = false;
      this.glympse = GlympseManager.getInstance().glympse;
      this.timeZone = Calendar.getInstance().getTimeZone();
      this.buttonClickListener = new QuickShareClickListener(this);
      this.durationListener = new ExpireTextListener(this);
      this.locationUpdater = new LocationButtonUpdateTask(this);
      this.context = context;
   }

   /**
    * Mode 0 shows Send and re-enables it after the disable done on a Send click. Mode 1 shows
    * Update and hides Send. Any other mode changes nothing.
    */
   private void setUILook(int mode) {
      switch(mode) {
      case 0:
         this.updateButton.setVisibility(View.GONE);
         this.sendButton.setVisibility(View.VISIBLE);
         this.sendButton.setEnabled(true);
         break;
      case 1:
         this.updateButton.setVisibility(View.VISIBLE);
         this.sendButton.setVisibility(View.GONE);
      }

   }

   /**
    * The panel registers itself on the ticket before handing it to glympse, so the ticket's events
    * reach eventsOccurred(...). The loading overlay stays up until eventsOccurred(...) hides it.
    */
   final void sendNewGlympse() {
      GTicket newGTicket = GlympseFactory.createTicket(this.timerPicker.getDuration(), "", (GPlace)null);
      GInvite invite = GlympseFactory.createInvite(6, null, "", "");
      invite.setVisible(true);
      newGTicket.addInvite(invite);
      newGTicket.addListener(this);
      this.showProgress(true, this.getContext().getString(R.string.quick_share_glympse_sending_glympse));
      this.glympse.sendTicket(newGTicket);
   }

   @Override
   public final void onHide() {
      super.onHide();
      this.locationUpdater.stop();
      // The watcher only exists once the Glympse layout has been shown
      if(this.contactWatcher != null) {
         this.contactWatcher.stop();
      }
      if(this.initialized) {
         this.removeAllViews();
         this.initialized = false;
      }

   }

   /**
    * Safe to call before the layout exists, because both null checks make it a no-op then.
    * LocationButtonUpdateTask also sets the request button's visibility each time it executes, and
    * a later restoreSavedTicket resets the picker's duration mode.
    */
   public void setDuration(int duration) {
      if(this.timerPicker != null) {
         this.timerPicker.setDurationMode(duration);
      }

      if(this.requestButton != null) {
         this.requestButton.setVisibility(View.GONE);
      }

   }

   @Override
   public final void onShow() {
      super.onShow();
      if(!this.initialized) {
         GlympseManager.getInstance();
         // Without Play Services, only the unavailable layout is inflated. None of the view
         // fields, the watcher or the location task are set up in that case.
         if(GlympseManager.isPlayServicesAvailable(this.context)) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            inflater.inflate(R.layout.view_quick_share_glympse, this);
            this.mapContainer = (ImageView)this.findViewById(R.id.quick_share_glympse_map_container);
            this.mainComponents = this.findViewById(R.id.quick_share_glympse_main_components);
            this.firstExperienceOverlay = this.findViewById(R.id.quick_share_glympse_first_experience_overlay);
            this.locationServicesOverlay = this.findViewById(R.id.quick_share_glympse_location_services_overlay);
            this.loadingOverlay = this.findViewById(R.id.quick_share_glympse_loading_overlay);
            this.loadingTitle = (TextView)this.findViewById(R.id.quick_share_glympse_loading_overlay_title);
            this.requestButton = (Button)this.findViewById(R.id.quick_share_glympse_request);
            this.sendButton = (Button)this.findViewById(R.id.quick_share_glympse_send);
            this.updateButton = (Button)this.findViewById(R.id.quick_share_glympse_update);
            this.retryButton = (Button)this.findViewById(R.id.quick_share_glympse_retry);
            this.expireText = (TextView)this.findViewById(R.id.quick_share_glympse_expire);
            this.progressBar = (ProgressBar)this.findViewById(R.id.progressbar);
            this.firstExperienceOkButton = (Button)this.findViewById(R.id.quick_share_glympse_first_experience_overlay_ok);
            this.firstExperienceOkButton.setOnClickListener(new FirstExperienceOkListener(this));
            ((TextView)this.findViewById(R.id.quick_share_glympse_first_experience_overlay_note)).setMovementMethod(LinkMovementMethod.getInstance());
            // This must run after the findViewById calls, because it uses mapContainer,
            // progressBar, loadingTitle and retryButton. It runs before the first-experience
            // check, so the map fetch starts whichever overlay ends up visible.
            this.loadLocation();
            this.requestButton.setOnClickListener(this.buttonClickListener);
            this.sendButton.setOnClickListener(this.buttonClickListener);
            this.updateButton.setOnClickListener(this.buttonClickListener);
            this.retryButton.setOnClickListener(this.buttonClickListener);
            // The watcher is created and started before locationUpdater.
            // LocationButtonUpdateTask.execute reads contactWatcher.requestUnavailable.
            this.contactWatcher = new ContactWatcher(BbmApplication.getAdsModel(), this.contactId);
            this.contactWatcher.start();
            this.locationUpdater.start();
            this.timerPicker = (GTimerView)this.findViewById(R.id.quick_share_glympse_timer_picker);
            this.timerPicker.setClickable(true);
            this.timerPicker.setEnabled(true);
            this.timerPicker.setOnDurationChangedListener(this.durationListener);
            // The preference defaults to true, so the first show ever displays the overlay. Only
            // FirstExperienceOkListener writes it as false.
            if(PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("glympse_first_experience", true)) {
               this.showOverlay(this.firstExperienceOverlay);
               // The flag is set only after showOverlay, because showOverlay does nothing while
               // the flag is true. Swapping these two lines would leave the overlay hidden.
               this.showingFirstExperience = true;
            } else {
               // This must come after the picker is found, because restoreSavedTicket inside it
               // calls timerPicker right away.
               this.loadLocationOrPrompt(true);
            }
         } else {
            LayoutInflater unavailableInflater = LayoutInflater.from(this.context);
            View unavailableView = unavailableInflater.inflate(R.layout.view_quick_share_google_play_services_unavailable, this);
            ((Button)unavailableView.findViewById(R.id.upgrading_button)).setOnClickListener(new PlayServicesUpgradeClickListener(this));
         }

         // Set in both branches, so a panel without Play Services does not inflate its unavailable
         // layout a second time.
         this.initialized = true;
      }

   }

   /**
    * OK sends the share and records that the alert was shown. Cancel only re-enables Send, so the
    * alert appears again on the next Send click.
    */
   void showGlympseAvatarAlert() {
      AlertDialogBuilder builder = AlertDialogBuilder.create(true);
      builder.setMessage(R.string.glympse_avatart_alert);
      builder.setPositiveButton(R.string.ok).positiveListener = new AvatarAlertOkListener(this);
      builder.setNegativeButton(R.string.cancel_narrowbutton);
      builder.negativeListener = new AvatarAlertCancelListener(this);
      builder.show(this.host);
   }

   /**
    * With a glympseTicket for which isActive() holds, a positive picker duration is applied to that
    * ticket. A zero or negative duration calls expire() and reloads state through restoreSavedTicket.
    * With no such ticket, a new share is sent.
    */
   final void updateExistingGlympse() {
      if(this.glympseTicket != null && this.glympseTicket.isActive()) {
         if(this.timerPicker.getDuration() > 0) {
            this.glympseTicket.modify(this.timerPicker.getDuration(), "", null);
            // After a successful modify, the picker switches to modify mode with the new expire
            // time taken back from the picker.
            this.timerPicker.setModifyMode(this.timerPicker.getExpireTime());
            Logger.debug("GE.events %d", new Object[]{Integer.valueOf(16)});
            Logger.debug("Glympse new expire time set: %d", new Object[]{Long.valueOf(this.timerPicker.getExpireTime())});
         } else {
            Logger.debug("GE.events %d", new Object[]{Integer.valueOf(2)});
            this.glympseTicket.expire();
            this.restoreSavedTicket();
         }

         // Runs after both the modify branch and the expire branch, but not when a new share is
         // sent.
         this.glympse.getHistoryManager().purgeExpired();
      } else {
         this.sendNewGlympse();
      }

   }

   /**
    * Hides all four views and then shows the requested one, so exactly one is visible. Example:
    * showProgress(true, ...) during the first experience leaves the first-experience overlay on
    * screen.
    */
   private void showOverlay(View view) {
      if(!this.showingFirstExperience) {
         this.mainComponents.setVisibility(View.GONE);
         this.firstExperienceOverlay.setVisibility(View.GONE);
         this.locationServicesOverlay.setVisibility(View.GONE);
         this.loadingOverlay.setVisibility(View.GONE);
         view.setVisibility(View.VISIBLE);
      }

   }

   /**
    * onShow and the first-experience OK button pass true. Retry passes false, so retrying with
    * location off only shows the overlay and does not open the settings prompt again.
    */
   void loadLocationOrPrompt(boolean prompt) {
      if(DialogUtils.isLocationEnabled(this.context)) {
         this.restoreSavedTicket();
         this.loadLocation();
      } else {
         this.showOverlay(this.locationServicesOverlay);
         if(prompt) {
            DialogUtils.showLocationSettingsPrompt(this.host, null);
         }
      }

   }

   /**
    * The old map is cleared first so it cannot stay visible while a new fix is loading. With a
    * cached fix, the map and main components appear at once. Otherwise LocationFetchCallback later
    * shows the map or the Retry state, within the timeout from resources.
    */
   private void loadLocation() {
      Location currentLocation = null;
      this.mapContainer.setImageDrawable(null);
      if(this.apiClient!= null && this.apiClient.isConnected()) {
      currentLocation = LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
      }

      if(currentLocation != null) {
         LocationMapLoader.showLocation(currentLocation, this.mapContainer, this.getResources());
         this.showProgress(false, "");
      } else {
         LocationRequester requester = new LocationFetchCallback(this);
         this.showProgress(true, this.getContext().getString(R.string.location_service_acquiring));
         requester.request(this.getContext().getApplicationContext(), this.getResources().getInteger(R.integer.quick_action_location_timeout));
      }

   }

   /**
    * The time provider is reset on every call. A saved ticket for this contact that passes isActive()
    * switches the panel to update mode using its getExpireTime() value. Anything else falls back to send mode
    * with a 30-minute default (1,800,000 ms).
    */
   final void restoreSavedTicket() {
      // The same panel-bound clock is installed again every time this runs.
      this.timerPicker.setTimeProvider(new GlympseTimeProvider(this));
      GlympseSessions sessions = GlympseManager.getInstance().sessions;
      if(sessions != null && sessions.hasTicket(this.contactId)) {
         GTicket savedTicket = sessions.findTicket(sessions.getTicketId(this.contactId));
         if(savedTicket != null && savedTicket.isActive()) {
            this.glympseTicket = savedTicket;
            this.setUILook(1);
            this.timerPicker.setModifyMode(savedTicket.getExpireTime());
            return;
         }
      }

      // In send mode the Send button is re-enabled. Because eventsOccurred calls this method, that
      // is also how the button comes back after a send completes.
      this.setUILook(0);
      this.timerPicker.setDurationMode(1800000);
   }

   /**
    * Builds a ticket for the picker duration and a second ticket of duration 0 that carries the
    * same invite and the first ticket's getDuration(), getMessage() and getDestination(). Only the second ticket gets this
    * listener and is passed to glympse.requestTicket.
    */
   void sendGlympseRequest() {
      GTicket requestGlympseTicket = GlympseFactory.createTicket(this.timerPicker.getDuration(), "", (GPlace)null);
      GInvite invite = GlympseFactory.createInvite(6, null, "", "");
      invite.setVisible(true);
      requestGlympseTicket.addInvite(invite);
      // The invite points back at the first ticket through setRequestTicket, and the same invite
      // object is then added to the second ticket.
      invite.setRequestTicket(requestGlympseTicket);
      GTicket rttGlympseTicket = GlympseFactory.createTicket(0, (String)null, (GPlace)null);
      rttGlympseTicket.addInvite(invite);
      rttGlympseTicket.modify(requestGlympseTicket.getDuration(), requestGlympseTicket.getMessage(), requestGlympseTicket.getDestination());
      rttGlympseTicket.addListener(this);
      Logger.debug("sendGlympseRequest: gTicket.getDuration=" + requestGlympseTicket.getDuration() + " containerTicket.getDuration=" + rttGlympseTicket.getDuration());
      this.glympse.requestTicket(rttGlympseTicket);
   }

   /**
    * The spinner is always made visible and Retry is always hidden, which undoes the failure state
    * set by LocationFetchCallback.onFailure. With show false the title is still set, and callers
    * pass an empty string.
    */
   final void showProgress(boolean show, String title) {
      this.progressBar.setVisibility(View.VISIBLE);
      this.loadingTitle.setText(title);
      this.retryButton.setVisibility(View.GONE);
      this.showOverlay(show?this.loadingOverlay:this.mainComponents);
   }

   @Override
   public final void eventsOccurred(GGlympse source, int listener, int events, Object param) {
      Logger.debug("GE.events " + events);
      if(4 == listener) {
         Logger.debug("GE.LISTENER_TICKET " + events);
         if((4096 & events) != 0) {
            GTicket requestTicket = (GTicket)param;
            GInvite glympseInvite = requestTicket.getInvites().at(0);
            if(3 == glympseInvite.getState()) {
               glympseInvite.getError();
               glympseInvite.setCompleted(true);
            }

            // When isRequest() holds, the ticket id is removed from the contact's incoming list and then
            // appended, and the entry is created with an empty list if it is missing. Otherwise
            // the first invite's getCode() is stored as the contact's ticket id.
            GlympseSessions sessions = GlympseManager.getInstance().sessions;
            // The contact id is read when the event arrives. If contactId changed after the send,
            // the ticket is recorded under the new contact.
            String recipientId = this.contactId;
            if(requestTicket != null) {
               if(requestTicket.isRequest()) {
                  // Record the ticket id in the contact's "incoming" list
                  String ticketId = requestTicket.getId();
                  if(recipientId != null && ticketId != null) {
                     GPrimitive contactEntry = sessions.store.get(recipientId);
                     if(contactEntry == null) {
                        contactEntry = CoreFactory.createPrimitive(GPrimitive.TYPE_OBJECT);
                        contactEntry.put("incoming", CoreFactory.createPrimitive(GPrimitive.TYPE_ARRAY));
                        sessions.store.put(recipientId, contactEntry);
                     }

                     GPrimitive incoming = contactEntry.get("incoming");
                     GlympseSessions.removeTicket(incoming, ticketId);
                     incoming.append(CoreFactory.createPrimitive(ticketId));
                  }
               } else if(requestTicket.getInvites().length() > 0) {
                  sessions.setTicketId(recipientId, requestTicket.getInvites().at(0).getCode());
               }
            }

            // The callback receives the first invite's code and URL before analytics and UI
            // updates run.
            this.callback.onTicketReady(requestTicket.getInvites().at(0).getCode(), requestTicket.getInvites().at(0).getUrl());
            AnalyticsTracker tracker = BbmApplication.getEventTracker();
            // toMinutes truncates, so 90,000 ms counts as 1 minute and 1,799,999 ms as 29 minutes.
            long durationInMinutes = TimeUnit.MILLISECONDS.toMinutes(requestTicket.getDuration());
            tracker.glympseSentCount++;
            tracker.glympseSentMinutesSum += durationInMinutes;
            // The count is incremented before the division, so the first share divides by 1.
            // Integer division rounds down: a sum of 100 minutes over 3 shares gives an average of
            // 33.
            tracker.glympseSentMinutesAverage = tracker.glympseSentMinutesSum / (long)tracker.glympseSentCount;
            Logger.info("Mixpanel glympseSent. Number = %d; Sum = %d; Average = %d", new Object[]{Integer.valueOf(tracker.glympseSentCount), Long.valueOf(tracker.glympseSentMinutesSum), Long.valueOf(tracker.glympseSentMinutesAverage)});
            this.showProgress(false, "");
            // Removing the listener stops further events from this ticket. restoreSavedTicket then
            // rereads the sessions written above and picks send or update mode.
            requestTicket.removeListener(this);
            this.restoreSavedTicket();
         } else if((131072 & events) != 0) {
            GTicket requestTicket = (GTicket)param;
            GInvite glympseInvite = requestTicket.getInvites().at(0);
            if(2 == glympseInvite.getState()) {
               glympseInvite.getError();
               glympseInvite.setCompleted(true);
            }

            requestTicket.getInvites().at(0);
            // The unsupported callback gets the ticket's duration and the localized message. The
            // panel then resets to its saved state and hides the loading overlay.
            this.callback.onUnsupported(requestTicket.getDuration(), this.getResources().getString(R.string.glympse_request_for_unsupported_client));
            requestTicket.removeListener(this);
            this.restoreSavedTicket();
            this.showProgress(false, "");
         } else if((1048576 & events) != 0) {
            ((GTicket)param).removeListener(this);
            this.showProgress(false, "");
         }
      }

   }

   private GlympseQuickSharePanel(Context context, byte marker) {
      this(context);
   }

   /**
    * The only public constructor. The marker argument is ignored, and the chain ends in the
    * single-argument constructor, which does all the setup.
    */
   public GlympseQuickSharePanel(Context ctx, char marker) {
      this(ctx, (byte)0);
   }
}
