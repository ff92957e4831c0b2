/*
 * Shows a sponsored ad full screen. The launching intent supplies the ad id, source, channel type,
 * interstitial flag, call-to-action label and insertion position. onCreate wires the interstitial
 * image, header, description and a two-button toolbar. The toolbar labels depend on where the ad
 * was opened from and on the display type AdStore resolves for it. SponsoredAdLoader runs only
 * between onResume and onPause, and the channel subscriber is cancelled on pause. handleAdAction
 * chooses its action from the surface of adData, and dismiss runs an optional callback and then
 * finishes.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdChannelType;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.AdSource;
import com.pellario.neon.ads.AdStore;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.BlockOverlay;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageOptions;

public class SponsoredAdActivity extends BaseActivity {
   BlockOverlay blockOverlay;
   String adId;
   private AdChannelType adSubtype;
   private AdSource adType;
   private boolean hasInterstitial;
   TextView headerView;
   TextView descriptionView;
   ButtonToolbar buttonToolbar;
   private String ctaLabel;
   /**
    * Read from the intent, defaulting to 0, and passed on to AdStore.openInterstitial.
    */
   int insertionPosition;
   /**
    * Created at the end of onCreate, with caching turned off and the default sponsor image as its
    * fallback.
    */
   ImageDisplayRequest interstitialLoader;
   /**
    * Not assigned in onCreate, and handleAdAction does nothing while it is null.
    */
   AdData adData;
   ObservingImageView interstitialImage;
   /**
    * Its running flag stops a second channel subscription from starting while one is in progress.
    * It is cancelled in onPause.
    */
   final ConditionalTask channelSubscriber = new JoinAdsChannelMonitor(this);
   /**
    * An optional callback that dismiss runs before finishing. A null value means there is nothing
    * to run.
    */
   Runnable onDismissAction;
   private final BackgroundTask2 lifecycleListener = new SponsoredAdLoader(this);

   static void dismiss(SponsoredAdActivity activity) {
      if (activity.onDismissAction != null) {
         activity.onDismissAction.run();
      }
      activity.finish();
   }

   /**
    * Does nothing until adData is set. Otherwise the action is chosen from the surface AdStore
    * derives from the ad.
    */
   static void handleAdAction(SponsoredAdActivity activity) {
      if (activity.adData != null) {
         // optString yields a non-null string even when the interstitial has no such key.
         String browseUrl = activity.adData.interstitial.optString("interstitialBrowseUrl");
         switch (AdStore.surfaceOf(activity.adData)) {
            // A post surface opens the interstitial and leaves this screen open.
            case DisplayPost:
               AdStore.openInterstitial(activity.adData, browseUrl, AdStore.INTERSTITIAL_ORIGIN, activity.insertionPosition, activity);
               break;
            // An invite surface also removes the ad by adId and closes the screen after opening
            // the interstitial.
            case DisplayInvite:
               AdStore.openInterstitial(activity.adData, browseUrl, AdStore.INTERSTITIAL_ORIGIN, activity.insertionPosition, activity);
               AdStore.removeAd(activity.adId);
               activity.finish();
               break;
            case SponsoredInvite:
            case SponsoredPost:
               // Repeated taps do not start a second subscription. If a request is already in
               // flight, it is only logged.
               if (!activity.channelSubscriber.running) {
                  activity.channelSubscriber.start();
                  break;
               }
               Logger.debug("Sponsored Ad activity, a request to open/subscribe to channel %s already in progress.",
                       activity.adData.channelUri);
               break;
            // Ads without an interstitial, and any other surface, are logged as errors and
            // otherwise ignored.
            case DisplayNoInterstitialAd:
               Logger.error("Sponsored Ad activity, DisplayNoInterstitialAd type handled", new Object[0]);
               break;
            default:
               Logger.error("Sponsored Ad activity, unspecific type handled", new Object[0]);
               break;
         }
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only delegates to the base class; no request code is handled here.
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_sponsored_ad);

      this.adId = this.getIntent().getStringExtra("sponsored_ad_id");
      this.adSubtype = (AdChannelType)this.getIntent().getSerializableExtra("sponsored_ad_subtype");
      this.adType = (AdSource)this.getIntent().getSerializableExtra("sponsored_ad_type");
      // Each extra falls back to a default: missing strings and serializables become null, the
      // flag becomes false and the position becomes 0.
      this.hasInterstitial = this.getIntent().getBooleanExtra("sponsored_ad_has_interstitial", false);
      this.ctaLabel = this.getIntent().getStringExtra("sponsored_ad_interstitial_cta");
      this.insertionPosition = this.getIntent().getIntExtra("sponsored_ad_insertion_position", 0);
      // The rest of setup runs only when checkFailed returns false for the has-an-id condition.
      // Otherwise no views, listeners or image loader are set up, and those fields stay null.
      if(!ToastUtils.checkFailed(this, !StringUtils.isEmpty(this.adId), "No sponsored ad ID specified in Intent")) {
         RelativeLayout container = (RelativeLayout) this.findViewById(R.id.ads_interstitial_container);
         container.setOnClickListener(new SponsoredAdClickListener(this, this));
         this.interstitialImage = (ObservingImageView) this.findViewById(R.id.ad_interstitial_image);
         // AdStore adjusts the image's layout params before any image is loaded into it.
         AdStore.applyAdLayout(this, this.interstitialImage.getLayoutParams());
         this.headerView = (TextView) this.findViewById(R.id.ad_interstitial_header);
         this.descriptionView = (TextView) this.findViewById(R.id.ad_interstital_description);
         this.blockOverlay = new BlockOverlay(this);
         EntryMode entryMode = EntryMode.readFrom(this.getIntent());
         String positiveLabel = "";
         String negativeLabel = "";
         String buttonText;
         // A missing label, or the NO_BUTTON marker, falls back to the Open string. For example, a
         // ctaLabel of Join gives Join, while NO_BUTTON gives Open.
         if(!TextUtils.isEmpty(this.ctaLabel) && !TextUtils.equals(this.ctaLabel, "NO_BUTTON")) {
            buttonText = this.ctaLabel;
         } else {
            buttonText = this.getResources().getString(R.string.open);
         }

         // Both labels stay empty unless the entry mode and the resolved display type match a case
         // below. Each matched case uses buttonText as the positive label. The negative label is
         // the ignore string for invites and updates, and the close string from chat.
         switch(entryMode) {
            case INVITE:
               // From an invite, only the two invite display types get labels.
               switch(AdStore.resolveDisplayType(this.adType, this.adSubtype, this.hasInterstitial)) {
                  case SponsoredInvite:
                     negativeLabel = this.getResources().getString(R.string.received_pending_invite_ignore);
                     positiveLabel = buttonText;
                     break;
                  case DisplayInvite:
                     negativeLabel = this.getResources().getString(R.string.received_pending_invite_ignore);
                     positiveLabel = buttonText;
                     break;
                  default:
                     Logger.error("Failed to set the header\'s action button label from Invite because ad subtype is not recognized; adId=" + this.adId + " adSubtype=" + this.adSubtype + " adType=" + this.adType + " Interstitial" + this.hasInterstitial, new Object[0]);
               }
               break;
            case CHAT:
               // From chat, all four display types get the close label.
               switch(AdStore.resolveDisplayType(this.adType, this.adSubtype, this.hasInterstitial)) {
                  case SponsoredPost:
                     negativeLabel = this.getResources().getString(R.string.button_close);
                     positiveLabel = buttonText;
                     break;
                  case DisplayInvite:
                     negativeLabel = this.getResources().getString(R.string.button_close);
                     positiveLabel = buttonText;
                     break;
                  case DisplayPost:
                     negativeLabel = this.getResources().getString(R.string.button_close);
                     positiveLabel = buttonText;
                     break;
                  case SponsoredInvite:
                     negativeLabel = this.getResources().getString(R.string.button_close);
                     positiveLabel = buttonText;
                     break;
                  default:
                     Logger.error("Failed to set the header\'s action button label from Chat because ad subtype is not recognized; adId=" + this.adId + " adSubtype=" + this.adSubtype + " adType=" + this.adType + " Interstitial" + this.hasInterstitial, new Object[0]);
               }
               break;
            case UPDATE:
               // From an update, only the two post display types get labels.
               switch(AdStore.resolveDisplayType(this.adType, this.adSubtype, this.hasInterstitial)) {
                  case SponsoredPost:
                     negativeLabel = this.getResources().getString(R.string.received_pending_invite_ignore);
                     positiveLabel = buttonText;
                     break;
                  case DisplayPost:
                     negativeLabel = this.getResources().getString(R.string.received_pending_invite_ignore);
                     positiveLabel = buttonText;
                     break;
                  default:
                     Logger.error("Failed to set the header\'s action button label from Update because ad subtype is not recognized; adId=" + this.adId + " adSubtype=" + this.adSubtype + " adType=" + this.adType + " Interstitial" + this.hasInterstitial, new Object[0]);
               }
               break;
            // NONE is logged, and both labels are left empty.
            case NONE:
               Logger.error("Failed to find out where ad is launched", new Object[0]);
               break;
            default:
               break;
         }

         // The toolbar is configured even when the labels are empty, so its buttons can appear
         // without text.
         this.buttonToolbar = (ButtonToolbar) this.findViewById(R.id.button_toolbar);
         this.buttonToolbar.setTitleFontSize(18.0F);
         this.buttonToolbar.setTitle("");
         this.buttonToolbar.setNegativeButtonLabel(negativeLabel);
         this.buttonToolbar.setPositiveButtonLabel(positiveLabel);
         this.buttonToolbar.setPositiveButtonEnabled(true);
         this.buttonToolbar.setNegativeButtonOnClickListener(new SponsoredAdCloseListener(this));
         this.buttonToolbar.setPositiveButtonOnClickListener(new SponsoredAdRetryListener(this));
         this.buttonToolbar.setTitleTextStyle(Typeface.BOLD);
         this.setButtonToolbar(this.buttonToolbar);
         this.interstitialLoader = new ImageDisplayRequest(this, -1);
         this.interstitialLoader.useCache = false;
         this.interstitialLoader.setOptions(new ImageOptions());
         this.interstitialLoader.setDefaultImage(R.drawable.default_sponsor_ad);
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.lifecycleListener.activate();
   }

   @Override
   protected void onPause() {
      this.lifecycleListener.deactivate();
      // Any pending channel subscription is cancelled whenever the screen pauses, after the loader
      // has been deactivated.
      this.channelSubscriber.cancel();
      super.onPause();
   }
}
