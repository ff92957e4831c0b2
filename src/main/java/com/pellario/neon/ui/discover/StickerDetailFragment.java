/*
 * Displays one sticker pack: its title, artist details, a grid of up to 20 thumbnails, an enlarged
 * sticker preview with an optional promotion bar, and a buy button whose label and click handler
 * follow an integer purchase state. onCreateView reads the arguments written by newInstance.
 * onStickerPackLoaded then receives the pack, stops stickerPackTask and fills the views, including
 * starting thumbnail loading. Purchases go through BillingManager with iabListener, and
 * submitPurchase and refreshPurchaseStatus post the shared timeoutRunnable on handler with a
 * 30-second delay before their asynchronous calls. The static helpers take the fragment as their
 * first parameter, so listener and callback classes can work on its package-private fields;
 * outcomes are reported through sendPurchaseEvent.
 */
package com.pellario.neon.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.analytics.AnalyticsEvent;
import com.pellario.neon.analytics.AnalyticsEvent2;
import com.pellario.neon.analytics.AnalyticsTracker;
import com.pellario.neon.analytics.PurchaseFlow;
import com.pellario.neon.analytics.TrackingResult;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.image.ImageRequestBuilder;
import com.pellario.neon.invite.InviteUtils;
import com.pellario.neon.store.BillingManager;
import com.pellario.neon.store.billing.PurchaseListener;
import com.pellario.neon.store.billing.iab.StickerPurchase;
import com.pellario.neon.store.model.Artist;
import com.pellario.neon.store.model.Promotion;
import com.pellario.neon.store.model.Sticker;
import com.pellario.neon.store.model.StickerPack;
import com.pellario.neon.store.model.StickerPromotion;
import com.pellario.neon.store.requests.StickerPackRequests;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.ui.activities.AppDetailsActivity;
import com.pellario.neon.ui.activities.BrowserActivity;
import com.pellario.neon.ui.activities.StickerDetailsActivity;
import com.pellario.neon.util.ImageRequest;
import com.pellario.neon.util.NetworkUtils;
import com.pellario.neon.util.RequestPriority;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageOptions;

import java.math.BigInteger;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

/**
 * Must be attached to a StickerDetailsActivity; onAttach rethrows a ClassCastException for any
 * other host, and several helpers call detailsActivity directly.
 */
public class StickerDetailFragment extends Fragment {

    /**
     * Built in onCreateView from a copy of the injected builder with defaults and HIGH priority.
     */
    ImageRequest imageRequest;

    /**
     * Widgets
     */
    private View promoBar;
    private TextView promoTextView;
    private ProgressBar progressBar;
    private ColorStateList buyTextColors;

    /**
     * Assigned in onCreateView only after the pack ID argument passes its non-empty check.
     */
    String packId;

    /**
     * For analytics, keeps track of where the sticker pack selected.
     */
    PurchaseFlow viewSource = PurchaseFlow.FullSticker;
    /**
     * -1 means no grid position; it is written to analytics only when viewSource is Store.
     */
    private int storeGridLocation = -1;

    // Set once the grid background is shown; until then thumbnails are only preloaded
    boolean usePlaceholder = false;
    /**
     * All three animations are loaded in onCreateView, so they are null until the view exists.
     */
    private Animation imageTransitionOut;
    private Animation imageTransitionIn;
    private Animation gridFadeIn;

    /**
     * Timeout for purchase status requests
     */
    Handler handler = new Handler();
    /**
     * Constructed at field initialisation with this fragment; submitPurchase and
     * refreshPurchaseStatus post it on handler with a 30000 ms delay.
     */
    Runnable timeoutRunnable = new PurchaseTimeoutRunnable(this);

    /**
     * The sticker ID is stored only when non-null, under "showStickerDetail", and onCreateView
     * uses that value as the preview image URL. A null viewSource is allowed because onCreateView
     * falls back to FullSticker.
     */
    public static StickerDetailFragment newInstance(String packId, String stickerId, boolean updateAfterPurchase,
                                                    PurchaseFlow viewSource, int storeGridLocation, String externalStickerId) {
        StickerDetailFragment fragment = new StickerDetailFragment();

        Bundle args = new Bundle();
        args.putString("pack_id", packId);
        if (stickerId != null) {
            args.putString("showStickerDetail", stickerId);
        }
        args.putBoolean("updateAfterPurchase", updateAfterPurchase);
        args.putString("externalStickerId", externalStickerId);
        args.putSerializable("viewSource", viewSource);
        args.putInt("storeGridLocation", storeGridLocation);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Widgets
     */
    TextView titleView;
    TextView artistNameView;
    TextView artistWebsiteView;
    TextView artistChannelView;
    ObservingImageView artistImageView;
    TextView takingLongerView;
    TextView artistName2View;
    private ObservingImageView stickerDetailImageView;
    TextView descriptionView;
    TextView artistBioView;
    TextView artistSeparatorView;
    private GridLayout stickerGrid;
    private ImageView closeButton;
    ImageView gridBackground;
    Button buyButton;
    View loadingContainer;
    View errorView;

    /**
     * State
     */
    StickerDetailsActivity detailsActivity;
    Context context;
    /**
     * Null until onCreateView runs the activity's injector, so any code that copies it must run
     * after that.
     */
    @Inject ImageRequestBuilder imageManager;
    String price;
    String externalStickerId;
    StickerPack stickerPack;
    StickerPurchase sticker;
    boolean dataLoaded = false;
    /**
     * Starts at INITIAL and is changed only through updatePurchaseState, which ignores every
     * change once the state is FINAL.
     */
    int purchaseState = PurchaseState.INITIAL;


	/**
	 * Pixel sizes written by updateGridDimensions and read by loadGridThumbnails when it builds
	 * each thumbnail's layout parameters.
	 */
	int thumbnailSize;
	int thumbnailMarginVertical;
	int thumbnailMarginHorizontal;

    /**
     * Splits width into columns, giving 36% of it to horizontal margins. Example: width 1000 with
     * 4 columns and 5 rows gives totalMargin 360, horizontal margin 360/8 = 45, thumbnail 640/4 =
     * 160, and vertical margin (1000 - 800)/10 = 20. Rows are fitted into the same width, as if
     * the area were square. Integer division truncates each result.
     */
    static void updateGridDimensions(StickerDetailFragment fragment, int width) {
        int columns = fragment.getResources().getInteger(R.integer.sticker_pack_columns_count);
        int rows = fragment.getResources().getInteger(R.integer.sticker_pack_rows_count);
        int totalMargin = (int) (width * 0.36F);
        fragment.thumbnailMarginHorizontal = totalMargin / (columns * 2);
        fragment.thumbnailSize = (width - totalMargin) / columns;
        fragment.thumbnailMarginVertical = (width - fragment.thumbnailSize * rows) / (rows * 2);
    }

    static void showPromotion(StickerDetailFragment fragment, Promotion promo, String packId) {
        fragment.setupPromo(promo, packId);
    }

    /**
     * A null purchase does nothing. Otherwise the timeout is posted before the purchase is handed
     * to BillingManager, so the timer is already running when the asynchronous submit begins.
     */
    static void submitPurchase(StickerDetailFragment fragment, StickerPurchase purchase, boolean showNotification,
                               boolean flag) {
        if (purchase != null) {
            fragment.handler.postDelayed(fragment.timeoutRunnable, 30000L);
            BillingManager.submitPurchases(Collections.singletonList(purchase), flag,
                    new PurchaseSubmitCallback(fragment, purchase, showNotification));
        }
    }

    /**
     * The state becomes PURCHASED first. When the fragment was created with updateAfterPurchase,
     * the pack ID goes into the activity's result. The purchase is tracked as True whether or not
     * the dialog appears. The dialog is built only for a live, non-finishing activity, cannot be
     * cancelled, and is shown through handler.post, which runs it on a later pass of the main
     * looper.
     */
    static void onPurchaseCompleted(StickerDetailFragment fragment, Boolean showNotification) {
        fragment.updatePurchaseState(PurchaseState.PURCHASED);
        Bundle arguments = fragment.getArguments();
        boolean updateAfterPurchase = arguments != null && arguments.getBoolean("updateAfterPurchase", false);
        FragmentActivity activity = fragment.getActivity();
        if (updateAfterPurchase && activity != null) {
            Intent intent = new Intent();
            intent.putExtra("purchasedStickerPackId", fragment.stickerPack.getId());
            activity.setResult(Activity.RESULT_OK, intent);
        }
        fragment.sendPurchaseEvent(TrackingResult.True);
        if (showNotification && activity != null && !activity.isFinishing()) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog);
            String message = fragment.getString(R.string.sticker_store_sticker_purchase_notification_message,
                    fragment.stickerPack.getId());
            builder.setTitle(R.string.sticker_store_sticker_purchase_notification_dialog_heading)
                    .setMessage(R.string.sticker_store_sticker_purchase_notification_dialog_line)
                    .setNegativeButton(R.string.button_skip, new SkipClickListener(fragment))
                    .setPositiveButton(R.string.ok, new NotifyClickListener(fragment, message)).setCancelable(false);
            android.support.v7.app.AlertDialog dialog = builder.create();
            fragment.handler.post(new ShowDialogRunnable(fragment, activity, dialog));
        }
    }

    static void openWebsite(StickerDetailFragment fragment, String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // Links without a scheme are opened as http
            BrowserActivity.openUrl((TextUtils.isEmpty(uri.getScheme()) ? Uri.parse("http://" + url) : uri).toString(),
                    fragment.context);
        }
    }

    static void showStickerImage(StickerDetailFragment fragment, String imageUrl, Drawable cachedImage) {
        fragment.showImage(imageUrl, cachedImage);
    }

    /**
     * Opens the app details screen for the given app ID and forwards the update-after-purchase
     * flag under its own extra key.
     */
    static void openAppDetails(StickerDetailFragment fragment, String appId, boolean updateAfterPurchase) {
        Intent intent = new Intent(fragment.getActivity(), AppDetailsActivity.class);
        intent.putExtra("app_id", appId);
        intent.putExtra("appUpdateAfterPurchase", updateAfterPurchase);
        fragment.startActivity(intent);
    }

    /**
     * The buy button's enabled state is the negation of what the BillingManager start call
     * returns, so a true return leaves the button disabled. The value is mirrored to the
     * activity's button. In-app purchases pass the pack's sku and the "inapp" type. Otherwise the
     * pack ID, productId, price and sku are passed.
     */
    static void startPurchase(StickerDetailFragment fragment, boolean inApp) {
        boolean buyEnabled;
        if (inApp) {
            buyEnabled = !BillingManager.startInAppPurchase(fragment.getActivity(), fragment.iabListener,
                    fragment.stickerPack.sku, fragment.price, "inapp");
        } else {
            buyEnabled = !BillingManager.startPurchase(fragment.getActivity(), fragment.iabListener,
                    fragment.stickerPack.getId(), fragment.stickerPack.productId, fragment.price,
                    fragment.stickerPack.sku);
        }
        fragment.buyButton.setEnabled(buyEnabled);
        fragment.detailsActivity.setBuyEnabled(buyEnabled);
    }

    /**
     * Does nothing while the ads model reports the sticker preview as locked. Otherwise it hides
     * the preview and removes "showStickerDetail" from the fragment arguments, so onCreateView
     * does not reopen the preview when the view is recreated.
     */
    static void closeStickerImage(StickerDetailFragment fragment) {
        Bundle extras = null;
        if (!BbmApplication.getAdsModel().isStickerPreviewLocked()) {
            fragment.showImage((String) null, (Drawable) null);
            Bundle arguments = fragment.getArguments();
            if (arguments != null && arguments.containsKey("showStickerDetail")) {
                arguments.remove("showStickerDetail");
            }
            Intent intent = fragment.getActivity().getIntent();
            if (intent != null) {
                extras = intent.getExtras();
            }
            if (extras != null) {
                extras.remove("showStickerDetail");
            }
        }
    }

    static void setPurchaseState(StickerDetailFragment fragment, int newPurchaseState) {
        fragment.updatePurchaseState(newPurchaseState);
    }

    /**
     * A null pack is ignored. A non-null pack is stored and the load task stopped even if the
     * fragment has gone away, while all view work waits for the fragment to be added, visible and
     * attached. For the promotion, the first sticker whose ID matches externalStickerId and has
     * promotions supplies the first of them. A matching sticker without promotions does not end
     * the search.
     */
    static void onStickerPackLoaded(StickerDetailFragment fragment, StickerPack pack) {
        if (pack != null) {
            fragment.stickerPack = pack;
            fragment.stickerPackTask.stop();
            if (fragment.isAdded() && !fragment.isHidden() && !fragment.isDetached()) {
                // Show the promotion of the sticker the pack was opened from
                if (!TextUtils.isEmpty(fragment.externalStickerId)) {
                    for (Sticker sticker : pack.stickers) {
                        if (TextUtils.equals(sticker.id, fragment.externalStickerId)) {
                            List<StickerPromotion> promotions = sticker.promotions;
                            if (promotions != null && !promotions.isEmpty()) {
                                fragment.setupPromo(promotions.get(0).promotion, sticker.id);
                                break;
                            }
                        }
                    }
                }
                if (fragment.isAdded()) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    // The grid background is a square as wide as the screen minus the side padding
                    // on both edges; for example, 1080 px with 24 px padding gives 1032.
                    fragment.detailsActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int sidePadding = fragment.getResources()
                            .getDimensionPixelSize(R.dimen.sticker_pack_dialog_padding_side);
                    int backgroundSize = metrics.widthPixels - sidePadding * 2;
                    fragment.titleView.setText(fragment.stickerPack.title);
                    Artist artist = fragment.stickerPack.artist;
                    // The whole artist and grid section is skipped when checkFailed reports a
                    // failure for a missing artist.
                    if (!ToastUtils.checkFailed(fragment.getActivity(), artist != null, "Sticker Artist not found")) {
                        String artistFormat = fragment.getResources()
                                .getString(R.string.sticker_store_sticker_preview_artist);
                        String artistName;
                        if (artist != null) {
                            artistName = artist.name;
                        } else {
                            artistName = "";
                        }
                        fragment.artistNameView.setText(artistName);
                        fragment.artistName2View.setText(String.format(artistFormat, artistName));
                        String backgroundUrl = fragment.stickerPack.backgroundUrl;
                        // The default background is set first so something shows while a remote
                        // background loads. The square size is applied only when a background URL
                        // exists.
                        fragment.gridBackground.setImageResource(R.drawable.store_default_bg_image);
                        ViewGroup.LayoutParams layoutParams = fragment.gridBackground.getLayoutParams();
                        layoutParams.width = backgroundSize;
                        layoutParams.height = backgroundSize;
                        if (!TextUtils.isEmpty(backgroundUrl)) {
                            fragment.gridBackground.setLayoutParams(layoutParams);
                            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(backgroundUrl, fragment.gridBackground,
                                    new GridBackgroundListener(fragment));
                        } else {
                            // With no background to wait for, thumbnails can be placed in the grid
                            // at once instead of only being preloaded.
                            fragment.usePlaceholder = true;
                        }
                        // Runs in both branches. With a background still loading, usePlaceholder
                        // is false here, so this call only warms the image cache.
                        fragment.loadGridThumbnails();
                        fragment.descriptionView.setText(fragment.stickerPack.description);
                        fragment.artistBioView.setText(artist != null ? artist.bio : "");
                        String avatarUrl;
                        if (artist != null) {
                            avatarUrl = artist.avatarUrl;
                        } else {
                            avatarUrl = "";
                        }
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            fragment.artistImageView.setImageResource(R.drawable.default_avatar);
                            fragment.artistImageView.setVisibility(View.VISIBLE);
                            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(avatarUrl, fragment.artistImageView);
                        } else {
                            fragment.artistImageView.setVisibility(View.GONE);
                        }
                        String website;
                        if (artist != null) {
                            website = artist.website;
                        } else {
                            website = "";
                        }
                        // The website and channel views are only ever made visible here, never
                        // hidden, so they keep their layout visibility when empty.
                        if (!TextUtils.isEmpty(website)) {
                            fragment.artistWebsiteView.setVisibility(View.VISIBLE);
                            fragment.artistWebsiteView.setOnClickListener(new WebsiteClickListener(fragment, website));
                        }
                        String channel;
                        if (artist != null) {
                            channel = artist.channel.trim();
                        } else {
                            channel = "";
                        }
                        // A channel link is shown only for a non-empty, valid channel ID and only
                        // while the ads model has channels enabled.
                        if (!TextUtils.isEmpty(channel) && InviteUtils.isValidChannelId(channel)
                                && BbmApplication.getAdsModel().isChannelsEnabled()) {
                            fragment.artistChannelView.setVisibility(View.VISIBLE);
                            fragment.artistChannelView.setOnClickListener(new ArtistChannelClickListener(fragment, channel));
                        }
                        // The separator depends only on both strings being non-empty, not on
                        // whether the channel view was actually shown.
                        if (!TextUtils.isEmpty(website) && !TextUtils.isEmpty(channel)) {
                            fragment.artistSeparatorView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets usePlaceholder so the next loadGridThumbnails call adds views to the grid. The return
     * value is the constant true.
     */
    static boolean markGridBackgroundLoaded(StickerDetailFragment fragment) {
        fragment.usePlaceholder = true;
        return true;
    }

    static void showInfoDialog(StickerDetailFragment fragment) {
        new InfoDialog(fragment, fragment.context).show();
    }

    /**
     * Sets dataLoaded and returns the constant true.
     */
    static boolean markDataLoaded(StickerDetailFragment fragment) {
        fragment.dataLoaded = true;
        return true;
    }

    /**
     * Returns null, creating no view, when the pack ID argument is missing or empty. Otherwise it
     * binds the widgets, loads animations, reads the remaining arguments and registers a
     * layout-change listener before returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_sticker_detail, container, false);
        Logger.info("onCreateView", StickerDetailFragment.class);
        ((BaseActivity2) getActivity()).getInjector().inject(this);

        ImageRequestBuilder mediumImageManager = imageManager.copy();

        ImageRequestBuilder highImageManager = mediumImageManager.withDefaults();
        highImageManager.priority = RequestPriority.HIGH;
        imageRequest = highImageManager.build();

        // This medium-priority request and the ImageOptions below are built but not kept.
        ImageRequestBuilder mediumImageManager2 = imageManager.copy().withDefaults();
        mediumImageManager2.priority = RequestPriority.MEDIUM;
        mediumImageManager2.build();

        new ImageOptions().withRatio(0.125f);

        titleView = (TextView) view.findViewById(R.id.stickerpack_title);
        artistNameView = (TextView) view.findViewById(R.id.stickerpack_artist_name);
        artistName2View = (TextView) view.findViewById(R.id.stickerpack_artist_name2);
        takingLongerView = (TextView) view.findViewById(R.id.stickerpack_taking_longer_than_expected);
        descriptionView = (TextView) view.findViewById(R.id.stickerpack_description);
        artistBioView = (TextView) view.findViewById(R.id.stickerpack_artist_bio);
        artistImageView = (ObservingImageView) view.findViewById(R.id.stickerpack_artist_image);
        stickerGrid = (GridLayout) view.findViewById(R.id.stickerpack_grid);
        gridBackground = (ImageView) view.findViewById(R.id.stickerpack_grid_background);
        stickerDetailImageView = (ObservingImageView) view.findViewById(R.id.sticker_detail_image);
        artistWebsiteView = (TextView) view.findViewById(R.id.stickerpack_artist_website);
        artistChannelView = (TextView) view.findViewById(R.id.stickerpack_artist_channel);
        artistSeparatorView = (TextView) view.findViewById(R.id.stickerpack_artist_separator);
        errorView = view.findViewById(R.id.sticker_details_error);
        loadingContainer = view.findViewById(R.id.loading_container);
        buyButton = (Button) view.findViewById(R.id.stickerpack_buy);
        // The buy button's original text colours are saved before any purchase state changes the
        // button.
        buyTextColors = buyButton.getTextColors();
        progressBar = (ProgressBar) view.findViewById(R.id.stickerpack_progress);
        closeButton = (ImageView) view.findViewById(R.id.sticker_detail_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        promoTextView = (TextView) view.findViewById(R.id.stickerpack_promo_text);
        promoBar = view.findViewById(R.id.stickerpack_promo_bar);

		gridFadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_and_scale_in);
        imageTransitionIn = AnimationUtils.loadAnimation(context, R.anim.sticker_transition_in);
        imageTransitionOut = AnimationUtils.loadAnimation(context, R.anim.sticker_transition_out);

        // Read parameters from the fragment arguments
		Bundle args = getArguments();

		String packId;
		packId = args == null ? null : args.getString("pack_id");
		if (!ToastUtils.checkFailed(getActivity(),
                !TextUtils.isEmpty(packId),
                "Must provide a sticker pack ID to fragment")) {

			this.packId = packId;

            // A viewSource that is absent, or stored as null, falls back to FullSticker, so
            // analytics always has a source.
            if (args != null && args.containsKey("viewSource")) {
                viewSource = (PurchaseFlow) args.getSerializable("viewSource");
            }
            if (viewSource == null) {
                viewSource = PurchaseFlow.FullSticker;
            }
            storeGridLocation = args != null ? args.getInt("storeGridLocation", -1) : -1;
            externalStickerId = args != null ? args.getString("externalStickerId", null) : null;

            // The "showStickerDetail" value is treated as an image URL and opens the preview
            // immediately.
            String imageUrl = args == null ? null : args.getString("showStickerDetail");
            if (imageUrl != null) {
				showImage(imageUrl, null);
			}

            // Further setup depends on the layout pass; the listener gets both the fragment and
            // its root view.
            view.addOnLayoutChangeListener(new DetailLayoutListener(this, view));
            return view;
        }
        return null;
    }

    /**
     * Show an image in the image view.
     *
     * @param imageUrl Image to show.
     * @param cachedImage Optional cached image to show while we're loading the main one.
     */
    private void showImage(String imageUrl, Drawable cachedImage) {
        // A non-empty URL shows the cached drawable, or the full placeholder when none is given,
        // until the loader replaces it. The close button stays hidden while the preview is locked.
        // An empty or null URL closes the preview instead.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (cachedImage == null) {
                stickerDetailImageView.setImageResource(R.drawable.sticker_placeholder_full);
            } else {
                stickerDetailImageView.setImageDrawable(cachedImage);
            }
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, stickerDetailImageView);
            stickerDetailImageView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(BbmApplication.getAdsModel().isStickerPreviewLocked() ? View.GONE : View.VISIBLE);
            stickerDetailImageView.startAnimation(imageTransitionIn);

        } else {
            // Cancelling the pending load keeps a late result from filling the view that is being
            // hidden.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(stickerDetailImageView);
            stickerDetailImageView.startAnimation(imageTransitionOut);
            stickerDetailImageView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            // Closing the preview also hides the promotion bar, which setupPromo shows alongside
            // it.
            promoBar.setVisibility(View.GONE);
        }
    }

    /**
     * Requires stickerPack to be set. Returns at once if the grid already has children, so views
     * are added only once per grid. While usePlaceholder is false, the grid stays empty and a
     * later call can still fill it.
     */
    final void loadGridThumbnails() {
        List<Sticker> stickers = stickerPack.stickers;

        if (stickers == null || stickerGrid == null || stickerGrid.getChildCount() > 0 ) {
			return;
		}

		int loadedCount = 0;
        // Only non-hidden stickers with a thumbnail URL are counted. Example: 25 such stickers
        // yield 20 thumbnails, and the loop ends at the 20th.
        for (Sticker sticker : stickers) {

			if (sticker != null && !sticker.hidden) {
				final String thumbnailUrl = sticker.thumbnailUrl;
				if (!TextUtils.isEmpty(thumbnailUrl)) {
					if (usePlaceholder) {
						// Make sure user hasn't navigated away yet
						if (isAdded() && !isHidden() && !isDetached()) {
							GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(thumbnailSize, thumbnailSize));
							layoutParams.setMargins(thumbnailMarginHorizontal, thumbnailMarginVertical, thumbnailMarginHorizontal, thumbnailMarginVertical);

							ObservingImageView thumbnailImageView = new ObservingImageView(context);
							thumbnailImageView.setLayoutParams(layoutParams);
							thumbnailImageView.setOnClickListener(new ThumbnailClickListener(this, sticker));

							if (stickerGrid != null) {
								stickerGrid.addView(thumbnailImageView);
							}

							com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(sticker.thumbnailUrl, thumbnailImageView);
						}
					} else {
						// Only preload the thumbnail until the grid is shown
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(thumbnailUrl, null);
					}
					loadedCount++;
				}
			}

			// Only show the first 20 stickers
			if (loadedCount >= 20) {
				break;
			}
		}
		// The fade-in plays only when views were placed, not after a preload-only pass.
		if (usePlaceholder && stickerGrid != null) {
            stickerGrid.startAnimation(gridFadeIn);
        }
    }

    /**
     * With no promotion, or one without a link, the bar is hidden and a tap on the preview goes to
     * DetailImageClickListener. Otherwise one PromoClickListener handles taps on both the bar and
     * the preview. Empty promotion text leaves the existing text in place.
     */
    private void setupPromo(final Promotion promo, final String packId) {
        if (promo == null || TextUtils.isEmpty(promo.link)) {
            promoBar.setVisibility(View.GONE);
            stickerDetailImageView.setOnClickListener(new DetailImageClickListener(this));
            return;
        }

        if (!TextUtils.isEmpty(promo.text)) {
            promoTextView.setText(promo.text);
        }

        promoBar.setVisibility(View.VISIBLE);

        PromoClickListener clickListener = new PromoClickListener(this, promo, packId);

        promoBar.setOnClickListener(clickListener);
        stickerDetailImageView.setOnClickListener(clickListener);
    }

    /**
     * Only toggles the progress bar's visibility; callers set the buy button's enabled state
     * themselves.
     */
    private void setBuyLoading(boolean buyLoading) {
        if (buyLoading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Update the buy buttun and status.
     */
    private void updatePurchaseState(int newPurchaseState) {
        if (purchaseState == PurchaseState.FINAL) {
            return;
        }

        switch (PurchaseStateSwitchMap.CASES[newPurchaseState - 1]) {
            case 2:
                buyButton.setEnabled(false);
                setBuyLoading(true);
                break;
            case 1:
                if (isAdded()) {
                    buyButton.setText(getResources().getString(R.string.sticker_store_details_screen_purchase_install));
                }
                buyButton.setEnabled(true);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setOnClickListener(new InstallClickListener(this));
                setBuyLoading(false);
                break;
            case 8:
                if (isAdded()) {
                    buyButton.setText(getResources().getString(R.string.sticker_store_details_screen_purchase_get));
                }
                buyButton.setEnabled(true);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setOnClickListener(new GetClickListener(this));
                setBuyLoading(false);
                break;
            case 3:
                if (isAdded()) {
                    buyButton.setText(getResources().getString(R.string.sticker_store_details_screen_purchase_installed));
                }
                buyButton.setEnabled(false);
                buyButton.setVisibility(View.VISIBLE);
                setBuyLoading(false);
                break;
            case 4:
                if (isAdded()) {
                    buyButton.setText(getResources().getString(R.string.sticker_store_details_screen_purchase_free));
                }
                buyButton.setEnabled(true);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setOnClickListener(new FreeClickListener(this));
                setBuyLoading(false);
                break;
            // This branch leaves the button's current text in place; it only enables the button
            // and sets the price click handler.
            case 6:
                buyButton.setEnabled(true);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setOnClickListener(new PriceClickListener(this));
                setBuyLoading(false);
                break;
            case 5:
                if (isAdded()) {
                    buyButton.setText(getResources().getString(R.string.sticker_store_details_screen_purchase_not_available));
                }
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setEnabled(false);
                setBuyLoading(false);
                break;
            default:
                break;
        }

        purchaseState = newPurchaseState;
    }

    /**
     * Requests the current purchase status of the sticker pack
     */
    public final void refreshPurchaseStatus() {

        // Make sure fragment is still attached otherwise don't continue.
        if (getActivity() == null || isDetached()) {
            return;
        }

        if (NetworkUtils.isConnected(getActivity())) {
            // Start timer for checking purchase status
            handler.postDelayed(timeoutRunnable, 30000L);
            buyButton.setEnabled(false);

            ImageRequestBuilder highImageManager = imageManager.copy();
            highImageManager.priority = RequestPriority.HIGH;
            StickerPackRequests.requestStatus(highImageManager.build(), stickerPack.getId(), false,
                    new PurchaseStatusCallback(this));
        } else {
            // Show feedback if no network available
            NetworkUtils.showNoNetworkDialog(getActivity(), new StatusRetryClickListener(this), new CancelClickListener(this));
        }
    }

    /**
     * Reports the result of a sticker pack purchase to analytics.
     */
    private void sendPurchaseEvent(TrackingResult result) {
        AnalyticsTracker analyticsTracker = BbmApplication.getEventTracker();

        // Only the key's length matters to isEligible: 8 characters give offset 0.
        String price = isEligible(stickerPack, "acSF2dc4") ? this.price : "Free";
        PurchaseFlow selectionSource = viewSource;
        int storeLocation = storeGridLocation;
        String stickerId = externalStickerId;

        try {
            JSONObject payload = new JSONObject();
            payload.put(AnalyticsEvent2.StickerPackId.toString(), stickerPack.getId());
            payload.put(AnalyticsEvent2.StickerPrice.toString(), price);
            payload.put(AnalyticsEvent2.StickerSelectionSource.toString(), selectionSource.toString());
            switch (selectionSource) {
                case FullSticker:
                    payload.put(AnalyticsEvent2.StickerSourceStickerId.toString(), stickerId);
                    break;
                case Store:
                    payload.put(AnalyticsEvent2.StickerSourceStoreGridLocation.toString(), storeLocation);
                    break;
                default:
                    break;
            }
            payload.put(AnalyticsEvent2.StickerSuccessfulPurchase.toString(), result.toString());
            analyticsTracker.track(AnalyticsEvent.StickerPurchaseEvent, payload);
        } catch (JSONException e) {
            Logger.error(e);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            detailsActivity = (StickerDetailsActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must be a StickerDetailsActivity");
        }
    }

    /**
     * lifecycleHelper runs only while the fragment is resumed; onPause stops it before the
     * superclass call.
     */
    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.start();
    }

    @Override
    public void onPause() {
        lifecycleHelper.stop();
        super.onPause();
    }

    /**
     * Empties and drops the grid so later loadGridThumbnails calls return early. It releases both
     * observing image views and clears drawables that still hold bitmaps. The view fields are used
     * without null checks, so the view must have been created.
     */
    @Override
    public void onDestroy() {
        if (stickerGrid != null) {
            stickerGrid.removeAllViews();
            stickerGrid = null;
        }
        if (detailsActivity != null) {
            detailsActivity = null;
        }
        artistImageView.release();
        stickerDetailImageView.release();
        closeButton.setImageDrawable(null);
        gridBackground.setImageDrawable(null);
        super.onDestroy();
    }

    /**
     * Checks the pack's code against a value derived from a fixed table; the parity of the key's
     * length selects which characters of the table are used.
     */
    static boolean isEligible(StickerPack pack, String key) {
        StringBuffer buffer = new StringBuffer(5);
        if (pack != null && !TextUtils.isEmpty(pack.code) && pack.code.length() <= 4) {
            int offset = key.length() % 2;
            String code = pack.code;
            int length = code.length();
            // The largest index used is 2 * 4 + 1 = 9, inside the table, because codes are capped
            // at 4 characters.
            for (int i = 0; i < length + 1; i++) {
                buffer = buffer.append("b8dd3osvpux1pu".charAt(i * 2 + offset));
            }
            BigInteger value = BigInteger.ZERO;
            BigInteger base = BigInteger.valueOf(80L);
            for (int i = 0; i < length; i++) {
                value = value.multiply(base).add(BigInteger.valueOf((byte) code.charAt(i) - 43));
            }
            return new BigInteger(buffer.toString(), 36).equals(value);
        }
        return false;
    }

    /**
     * On failure, the button returns to the state the pack's ownership implies: OWNED if owned,
     * otherwise FREE when isEligible accepts the 5-character key (offset 1), otherwise PAID. The
     * failure is then tracked as Failed. Any other result re-enables the button and tracks False.
     */
    static void handlePurchaseResult(StickerDetailFragment fragment, boolean failed) {
        if (failed) {
            fragment.updatePurchaseState(fragment.stickerPack.ownedState.get() ? PurchaseState.OWNED
                    : isEligible(fragment.stickerPack, "x3x45") ? PurchaseState.FREE : PurchaseState.PAID);
            fragment.sendPurchaseEvent(TrackingResult.Failed);
        } else {
            fragment.buyButton.setEnabled(true);
            fragment.sendPurchaseEvent(TrackingResult.False);
        }
    }

    /**
     * When the billing helper state is NO, the pack is marked UNAVAILABLE. Otherwise SKU details
     * are queried only for a non-null sku, and a null sku leaves the state unchanged.
     */
    static void queryPrice(StickerDetailFragment fragment, String sku) {
        if (BillingManager.getIabHelperState() == TriState.NO) {
            Logger.warn("IabHelper does not exist");
            fragment.updatePurchaseState(PurchaseState.UNAVAILABLE);
        } else if (sku != null) {
            BillingManager.querySkuDetails(sku, new SkuDetailsCallback(fragment, sku));
        }
    }


    /**
     * Stopped by onStickerPackLoaded as soon as a non-null pack arrives.
     */
    final BackgroundTask2 stickerPackTask = new StickerPackLoadTask(this);

    /**
     * Passed to both BillingManager start calls in startPurchase, so every purchase result comes
     * back through this listener.
     */
    PurchaseListener iabListener = new DetailPurchaseListener(this);

    /**
     * Started in onResume and stopped in onPause.
     */
    private final BackgroundTask2 lifecycleHelper = new StickerDetailObserver(this);


}
