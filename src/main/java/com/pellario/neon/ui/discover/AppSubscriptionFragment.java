/*
 * Shows the confirmation screen for one subscription app, and keeps its status box and buy button
 * in step with the user's current subscription. onCreateView reads the app ID from the arguments
 * and fills the feature rows for the subscription type. It also starts the side work: a custom PIN
 * check for vanity PINs and a details fetch for the sticker club. The status task runs from
 * onResume to onPause and writes the subscription it finds into the package-visible fields, then
 * calls updateSubscriptionStatus. The listener and task classes reach those fields directly.
 */
package com.pellario.neon.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.SubscriptionInfo;
import com.pellario.neon.store.SubscriptionType;
import com.pellario.neon.store.details.AppDetailsFetcher;
import com.pellario.neon.store.details.DetailsCallback;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.activities.AppDetailsActivity;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.util.FetchPriority;
import com.pellario.neon.util.ImageFetcher;
import com.pellario.neon.util.ToastUtils;

import java.text.DateFormat;

public class AppSubscriptionFragment extends Fragment {

    /** App ID */
    String appId;
    /** App name */
    String appName;
    /** Type of subscription */
    SubscriptionType subscriptionType = SubscriptionType.UNKNOWN;
    /**
     * Null until the status task finds one, and null again if no subscription matches the app ID;
     * updateSubscriptionStatus treats null the same as an inactive subscription.
     */
    SubscriptionInfo subscription;
    LinearLayout statusContainer;
    ProgressBar progressBar;
    TextView infoText;
    Button buyButton;
    /** URL from the fetched app details */
    String detailsUrl = null;
    TextView customPinView;
    private TextView titleView;
    private TextView artistNameView;
    private LinearLayout mainContent;
    private TextView firstRowTitle;
    private TextView firstRowDescription;
    private ImageView firstRowImage;
    private TextView secondRowTitle;
    private TextView secondRowDescription;
    private ImageView secondRowImage;
    private TextView thirdRowTitle;
    private TextView thirdRowDescription;
    private ImageView thirdRowImage;
    private TextView fourthRowTitle;
    private TextView fourthRowDescription;
    private ImageView fourthRowImage;
    /**
     * Built once per fragment and stopped in onPause. It is started only from onCreateView, and
     * only for vanity PIN subscriptions.
     */
    private final ConditionalTask customPinTask = 
    		new CustomPinCheckTask(this);
    /**
     * Started on every onResume and stopped on every onPause, so the status is looked up again
     * each time the screen comes back into view.
     */
    private final BackgroundTask2 subscriptionStatusTask = 
    		new CustomPinStatusTask(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_app_sub_confirmation,
                container, false /* attachToRoot */);
        Logger.trace("onCreateView", AppSubscriptionFragment.class);
        titleView = (TextView) v.findViewById(R.id.app_title);
        // The listener keeps a reference to this fragment and reads appId when tapped, so appId
        // must be set before any tap can happen; it is set below in this same method.
        v.findViewById(R.id.update_subscription_link).setOnClickListener(
                new AppDetailsClickListener(this));
        artistNameView = (TextView) v.findViewById(R.id.app_artist_name);
        buyButton = (Button) v.findViewById(R.id.app_buy);

        // The button is always shown. Whether it is enabled, and its label, are decided later in
        // updateSubscriptionStatus.
        buyButton.setVisibility(View.VISIBLE);
        
        statusContainer = (LinearLayout) v.findViewById(R.id.subscription_status_container);
        progressBar = (ProgressBar) v.findViewById(R.id.subscription_progress_bar);
        infoText = (TextView) v.findViewById(R.id.subscription_info_text);
        mainContent = (LinearLayout) v.findViewById(R.id.mainContent);
        firstRowTitle = (TextView) v.findViewById(R.id.subscription_feature_title_first_row);
        firstRowDescription = (TextView) v.findViewById(R.id.subscription_feature_description_first_row);
        firstRowImage = (ImageView) v.findViewById(R.id.subscription_feature_image_first_row);
        secondRowTitle = (TextView) v.findViewById(R.id.subscription_feature_title_second_row);
        secondRowDescription = (TextView) v.findViewById(R.id.subscription_feature_description_second_row);
        secondRowImage = (ImageView) v.findViewById(R.id.subscription_feature_image_second_row);
        thirdRowTitle = (TextView) v.findViewById(R.id.subscription_feature_title_third_row);
        thirdRowDescription = (TextView) v.findViewById(R.id.subscription_feature_description_third_row);
        thirdRowImage = (ImageView) v.findViewById(R.id.subscription_feature_image_third_row);
        fourthRowTitle = (TextView) v.findViewById(R.id.subscription_feature_title_fourth_row);
        fourthRowDescription = (TextView) v.findViewById(R.id.subscription_feature_description_fourth_row);
        fourthRowImage = (ImageView) v.findViewById(R.id.subscription_feature_image_fourth_row);
        customPinView = (TextView) v.findViewById(R.id.subscription_feature_customize_pin);

    	((TextView)v.findViewById(R.id.learn_more_text)).
    		setMovementMethod(LinkMovementMethod.getInstance());
    	
        Bundle args = getArguments();
        // A missing arguments bundle and a missing key both give null here, and both fail the
        // emptiness check that follows.
        String appId = args == null ? null : args.getString("app_id");

        // With no usable app ID, the method returns null at this point. None of the listeners,
        // tasks or fetches below are set up, and the fragment has no view.
        if (ToastUtils.checkFailed(getActivity(), 
                    !TextUtils.isEmpty(appId), 
                    "Must provide a app ID to fragment")) {
            return null;
        }

        this.appId = appId;
        this.appName = args == null ? null : args.getString("app_name");

        // The subscription type comes only from the app ID. It picks the feature-row layout below
        // and decides which of the custom PIN check and the details fetch are started.
        subscriptionType = SubscriptionType.fromAppId(appId);

        // Set the newly subscribed avatar
        ImageView rightAvatarIcon = (ImageView) v.findViewById(
                R.id.app_badge_avatar_right);
        rightAvatarIcon.setVisibility(View.VISIBLE);
        rightAvatarIcon.setImageResource(R.drawable.confirmation_avatar);

        SubscriptionType packType = subscriptionType;

        // Only an attached fragment fills the rows. The default branch also needs an attached
        // fragment, because it starts an activity and finishes the host.
        if (isAdded()) {
            titleView.setText(appName);
            firstRowTitle.setText(appName);

            String youtubeArtistText = BbmApplication.getInstance().
                    getResources().
                    getString(R.string.sticker_store_sticker_preview_artist);
            // This local variable hides the appName field. The artist line therefore uses the
            // application's own name string, while the title rows above use the app name from the
            // arguments.
            String appName = BbmApplication.getInstance().
                    getResources().
                    getString(R.string.app_name);
            artistNameView.setText(String.format(youtubeArtistText, appName));


            // Only the first row is changed for vanity PIN and no-ads. The sticker club replaces
            // the whole content area. Any other type redirects to the details screen and closes
            // this one.
            switch (packType) {
                case VANITY_PIN:
                    firstRowDescription.setText(
                    	BbmApplication.getInstance().
                        getResources().
                        getString(R.string.subscriptino_pin_promo));
                    firstRowImage.setImageResource(R.drawable.confirmation_pin);
                    break;
                case NO_ADS:
                    firstRowDescription.setText(
                    	BbmApplication.getInstance().
                	        getResources().
                	        getString(R.string.app_store_subscribed_app_no_ads_description));
                    firstRowDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    firstRowImage.setImageResource(R.drawable.confirmation_noads);
                    break;
                case STICKER_CLUB:
                    // the sticker club uses a customized view in the
                    // content layout
                    mainContent.removeAllViews();

                    // The layout is inflated with no parent and then added by hand to mainContent.
                    // It takes the place of every feature row removed just above.
                    View stickerClub = LayoutInflater.from(getActivity()).
                            inflate(R.layout.layout_subscription_confirmation_sticker_club,
                                    null);

                    stickerClub.findViewById(
                            R.id.subscription_sticker_club_view_sticker_packs_link).
                            setOnClickListener(new StickerPacksClickListener(this));
                    mainContent.addView(stickerClub);
                    break;
                // This branch still falls through to the status update and listener setup below,
                // even though the host activity has been asked to finish.
                default:
                    Intent intent = new Intent(getActivity(), AppDetailsActivity.class);
                    intent.putExtra("app_id", this.appId);
                    Bundle b = getArguments();
                    // Whether the app was updated after a purchase is passed on to the details
                    // screen, defaulting to false when there are no arguments or no flag.
                    boolean fromPurchase = b != null && b.getBoolean("appUpdateAfterPurchase", false);
                    intent.putExtra("appUpdateAfterPurchase", fromPurchase);
                    startActivity(intent);
                	Activity activity = getActivity();
                	if (activity != null){
                		activity.finish();
                	}
                    break;
            }
        }

        // Called once here, before the status task has run, so the first render shows the "not
        // subscribed" state: subscription is still null at this point.
        updateSubscriptionStatus();
        buyButton.setOnClickListener(new SubscribeClickListener(this));
        if (subscriptionType == SubscriptionType.VANITY_PIN) {
            customPinTask.start();
        }
        
        // Details are fetched only for the sticker club, and only when the host activity is a
        // BaseActivity2. In every other case detailsUrl stays null and the sticker packs link does
        // nothing.
        if (subscriptionType == SubscriptionType.STICKER_CLUB) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                if (activity instanceof BaseActivity2) {
                    // App Details callback 
                    DetailsCallback detailsCallback 
                        = new SubscriptionDetailsCallback(this);
  
                    // App Details cache strategy
                    ImageFetcher cacheStrategy =
                            new ImageFetcher(activity, 
                            (BaseActivity2)activity, 
                            true,
                            604800 /* 7 days(in seconds) */,
                            FetchPriority.HIGH /*Priority*/);
  
                    // The callback stores the details URL on this fragment when it arrives; until
                    // then the sticker packs link ignores taps.
                    AppDetailsFetcher.fetch(cacheStrategy, this.appId, detailsCallback);
                }
                
            }
        }
        
        return v;
    }

    /**
     * The status task is started after super.onResume(), so the lookup runs with the fragment
     * resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        subscriptionStatusTask.start();
    }

    /**
     * Both tasks are stopped before super.onPause(), so neither keeps writing to this fragment's
     * views while it is off screen.
     */
    @Override
    public void onPause() {
        subscriptionStatusTask.stop();
        customPinTask.stop();
        super.onPause();
    }

    /**
     * Only the first two row images are cleared, and findViews in onCreateView must have run; if
     * onCreateView returned early these fields are null.
     */
    @Override
    public void onDestroy() {
        // clean up ImageViews
        firstRowImage.setImageDrawable(null);
        secondRowImage.setImageDrawable(null);
        super.onDestroy();
    }
    
    /**
     * Maps the current subscription field to the status text and the buy button's state and label.
     * The isAdded guard is needed because getResources() on a detached fragment throws
     * IllegalStateException. The progress bar is hidden on every path, because only the status
     * task's restoring state shows it.
     */
    final void updateSubscriptionStatus() {
        if (isAdded()) {
        	statusContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            
            // The container starts with the loading background on each call. No branch below
            // changes the color; the default branch hides the container altogether.
            statusContainer.setBackgroundColor(getResources().getColor(
                    R.color.purchase_conf_background_loading));
            
            // No subscription and an inactive subscription are handled the same way: the button is
            // enabled so the user can subscribe.
            if (subscription == null || !subscription.active){
                infoText.setText(getResources().getString(
                        R.string.subscription_expired));
                buyButton.setEnabled(true);
                buyButton.setText(getResources().getString(
                		 R.string.app_store_details_screen_subscribe_button));
            } else {
                // The provider string is matched exactly, and anything unknown, including null,
                // becomes OTHER, which lands in the default branch.
                SubscriptionProvider subscriptionProvider =  
                		SubscriptionProvider.fromString(subscription.provider);
                
                switch(subscriptionProvider) {
                    case ANDROID:
                        infoText.setText(getResources().getString(
                                R.string.subscription_auto_renewing));
                        buyButton.setEnabled(false);
                        buyButton.setText(getResources().getString(
                        		R.string.app_store_details_screen_subscribed_button));
                        break;
                    case BB10:
                        infoText.setText(getResources().getString(
                                R.string.subscription_already_exists_bb10));
                        buyButton.setEnabled(false);
                        buyButton.setText(getResources().getString(
                        		R.string.app_store_details_screen_subscribed_button));
                        break;
                    case IOS:
                        long expiration = subscription.expiration;
                        // A negative result means the subscription has already expired; that still
                        // passes the three-day check below.
                        long timeLeft = expiration - System.currentTimeMillis();
                        // re-subscription is allowed for IOS subscriptions within
                        // 72 hours of the expiration date
                        String dateStr  = DateFormat.getDateInstance(DateFormat.LONG).
                                format(expiration);
                        // Re-subscribing is allowed when the expiration is three days away or
                        // less. For example, with 2 days left, timeLeft is 172800000 ms, which is
                        // at most 259200000 ms, so the button is enabled. With 4 days left it
                        // stays disabled.
                        if (timeLeft <= (3 * DateUtils.DAY_IN_MILLIS)) {
                            infoText.setText(getResources().getString(
                                    R.string.subscription_exsits_ios_72hours,
                                    dateStr));
                            buyButton.setEnabled(true);
                            buyButton.setText(getResources().getString(
                            		R.string.app_store_details_screen_subscribe_button));
                        } else {
                            infoText.setText(getResources().getString(
                                    R.string.subscription_exsits_on_ios,
                                    dateStr));
                            buyButton.setEnabled(false);
                            buyButton.setText(getResources().getString(
                            		R.string.app_store_details_screen_subscribed_button));
                        }
                        break;
                    // Reached for an active subscription whose provider is none of the three
                    // above. The status box is hidden, but the button stays enabled.
                    default:
                        // Hide the status container
                        statusContainer.setVisibility(View.GONE);
                        buyButton.setText(getResources().getString(
                        		R.string.app_store_details_screen_subscribed_button));
                        buyButton.setEnabled(true);                        
                        infoText.setText(getResources().getString(
                            R.string.subscription_already_exists_bb10));
                        break;
                }
            }
        }
    }

}
