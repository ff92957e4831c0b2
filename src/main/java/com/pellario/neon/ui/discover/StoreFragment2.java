/*
 * Fragment showing a paged grid of store listings for one collection. onCreate reads the type,
 * collection and relay flag from its arguments, and builds an image fetcher and a payment
 * controller. onCreateView wires a StoreAppAdapter and a RetryClickListener for SUBSCRIPTION and
 * APP, and onResume starts the first page when the grid is empty. A purchase result from the
 * details screen can be passed back to the host activity. onDestroy releases billing and records
 * when the list was last viewed.
 */
package com.pellario.neon.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.store.PaymentController;
import com.pellario.neon.util.FetchPriority;
import com.pellario.neon.util.ImageFetcher;
import com.pellario.neon.ui.views.GridRecyclerView;

public class StoreFragment2 extends Fragment {


	/**
	 * Only SUBSCRIPTION and APP are handled by the switches below; any other type leaves the grid
	 * without an adapter.
	 */
	StoreItemType storeType;
	/**
	 * Handed to StickerPackLoader with each page request.
	 */
	ImageFetcher loader;

	String collectionId;
	private String collectionName;
	boolean updateAfterPurchase;

	// Views
	GridRecyclerView gridView;
	View unavailableView;
	View loadingView;
	View retryMessageView;
	Button retryButton;

    // Billing
    private PaymentController billingClient;

	/**
	 * Retries tapped since the last non-empty page; AppListCallback resets it and hides the retry
	 * controls once it reaches 2.
	 */
	int retryCount = 0;

	/**
	 * The capacity of 3 is only a sizing hint; all four entries still fit.
	 */
	public static StoreFragment2 newInstance(StoreItemType type, boolean updateAfterPurchase, String collectionId, String collectionName) {
		StoreFragment2 fragment = new StoreFragment2();
		Bundle args = new Bundle(3);
		args.putSerializable("extra_type", type);
		args.putString("extra_collection_name", collectionName);
		args.putBoolean("extra_update_after_purchase", updateAfterPurchase);
		args.putString("extra_collection_id", collectionId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		Logger.trace("onCreate", StoreFragment2.class);

		// Read arguments
		storeType = (StoreItemType) getArguments().getSerializable("extra_type");
		// Missing name and id default to empty strings rather than null.
		collectionName = getArguments().getString("extra_collection_name", "");
		updateAfterPurchase = getArguments().getBoolean("extra_update_after_purchase", false);
		collectionId = getArguments().getString("extra_collection_id", "");

		// Create drawable loader
		BaseActivity2 activity = (BaseActivity2) getActivity();
		loader = new ImageFetcher(activity, activity, true, 86400, FetchPriority.HIGH);

		// Create billing client
        billingClient = PaymentController.create(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sticker_store, container, false);

		unavailableView = view.findViewById(R.id.server_unavailable_message);
		TextView title = (TextView) view.findViewById(R.id.server_unavailable_title_message);
		// The collection name fills the placeholder in the server unavailable message.
		title.setText(String.format(getActivity().getString(R.string.sticker_store_server_unavailable_message), collectionName));
		retryMessageView = view.findViewById(R.id.server_unavailable_retry_message);
		retryButton = (Button) view.findViewById(R.id.retryButton);
		loadingView = view.findViewById(R.id.loading_container);

		// Initialize the grid view
		gridView = (GridRecyclerView) view.findViewById(R.id.sticker_gridview);

		switch (storeType) {
			case SUBSCRIPTION:
			case APP:
				StoreAppAdapter storeAppAdapter = new StoreAppAdapter(this, getActivity(), gridView);
				gridView.setAdapter(storeAppAdapter);
				gridView.setDesiredColumnWidth(getResources().getDimensionPixelSize(R.dimen.sticker_store_item_width));
				retryButton.setOnClickListener(new RetryClickListener(this, storeAppAdapter));
				break;
		}

		return view;
	}

	@Override
	public void onResume() {
		Logger.trace("onResume", getClass());
		// Loads only when the fragment is visible to the user and the grid is empty, so resuming
		// over a filled grid does not fetch again.
		if (getUserVisibleHint() && gridView.getChildCount() == 0) {
			switch (storeType) {
				case SUBSCRIPTION:
				case APP:
					// getAdapter returns null when no adapter was set, and the instanceof check
					// then sends control to the debug log instead of failing.
					if (gridView.getAdapter() instanceof StoreAppAdapter) {
						((StoreAppAdapter) gridView.getAdapter()).loadNextPage();
					} else {
						Logger.debug("StoreContent: Unexpected adaptor for type %s", storeType.toString());
					}
					break;
			}
		}
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.trace("onActivityResult", getClass());
		// Relay the purchased content ID to chat view
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			Bundle args = getArguments();
			// The flag is read again from the arguments rather than from the field, and is false
			// when there are no arguments.
			boolean updateAfterPurchase =
					args != null && args.getBoolean("extra_update_after_purchase", false);
			if (updateAfterPurchase) {
				// requestCode 0 is the details screen that AppTapListener starts. A non-empty id
				// is returned as the activity's OK result and the activity finishes.
				String contentId = data.getStringExtra("purchasedStickerPackId");
				if (!TextUtils.isEmpty(contentId)) {
					Intent intent = new Intent();
					intent.putExtra("purchasedStickerPackId", contentId);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		Logger.trace("onDestroy", getClass());

		if (billingClient != null) {
            // The field is cleared after the static release, so release runs at most once per
            // fragment.
            PaymentController.release();
            billingClient = null;
        }

		// Mark the list as viewed
		SharedPreferences sp = BbmApplication.getDefaultPreferences();
		SharedPreferences.Editor spe = sp.edit();
		switch (storeType) {
			case SUBSCRIPTION:
			case APP:
				// Copies store_content_time, or 0 when it is missing, into apps_last_viewed_time.
				spe.putLong("apps_last_viewed_time", sp.getLong("store_content_time", 0));
				break;
		}
		spe.apply();
		// gridView is dropped here; onResume and AppListCallback both read it, so neither may run
		// after this point.
		gridView = null;
		super.onDestroy();
	}
}
