/*
 * Fragment that shows the sticker packs of one collection in a grid. onCreate reads its arguments,
 * has the activity inject a presenter and a model, and gives the presenter a weak reference back
 * to it. onCreateView builds the views, the adapter and the owned-status task, then asks the
 * presenter to load. PackListUpdateRunnable applies each list state to these views and to packs.
 * Tapping a pack opens its details, and a purchase result can be passed back to the host activity,
 * which then finishes.
 */
package com.pellario.neon.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.analytics.PurchaseFlow;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.store.model.ContentItem;
import com.pellario.neon.ui.activities.StickerDetailsActivity;
import com.pellario.neon.ui.presenter.StickerPackPresenter;
import com.pellario.neon.ui.stickers.StickerPackClickListener;
import com.pellario.neon.ui.views.GridRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class StickerPackListFragment extends Fragment implements StickerPackClickListener {
    StickerPackPresenter presenter;
    BbmdsModel preferences;

    FrameLayout loadingContainer;
    Button retryButton;
    private GridRecyclerView packsGridView;
    LinearLayout serverUnavailableContainer;
    TextView serverUnavailableMessage;

    StickerPackAdapter packsAdapter;
    String collectionId;
    private boolean updateAfterPurchase;
    /**
     * Starts empty rather than null, so the adapter's item count and the size comparison in
     * PackListUpdateRunnable work before the first load.
     */
    List<ContentItem> packs = new ArrayList<>();
    /**
     * Replaced in each onCreateView and stopped in onDestroy.
     */
    OwnedStatusTask refreshTask;

    /**
     * Creates a new fragment for displaying the sticker packs of the given collection id
     * @param updateAfterPurchase if true, the fragment instance notifies the view parent when a sticker pack was purchased.
     */
    public static StickerPackListFragment newInstance(String collectionId, boolean updateAfterPurchase) {
        // The capacity of 1 is only a sizing hint; both entries still fit.
        Bundle args = new Bundle(1);
        args.putString("collectionId", collectionId);
        args.putBoolean("updateAfterPurchase", updateAfterPurchase);

        StickerPackListFragment fragment = new StickerPackListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read the parameters from arguments
        Bundle args = getArguments();
        // Arguments are dereferenced directly, so the fragment must be created with newInstance or
        // otherwise be given arguments.
        collectionId = args.getString("collectionId");
        updateAfterPurchase = args.getBoolean("updateAfterPurchase", false);

        // Inject the fragment
        BaseActivity2 activity = (BaseActivity2) getActivity();
        // The host must be a BaseActivity2. Injection has to happen here because the next line
        // already uses presenter.
        activity.getInjector().inject(this);

        // The weak reference lets the presenter reach this fragment without keeping it alive;
        // onDestroy clears it.
        presenter.viewRef = new WeakReference<>(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.viewRef.clear();
        // Stores the content time of the presenter's last repository response as the moment
        // stickers were last viewed.
        presenter.sharedPreferences.edit().putLong("stickers_last_viewed_time", presenter.repository.response.contentTime).apply();
        if (refreshTask != null) refreshTask.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate layout
        View rootView = inflater.inflate(R.layout.fragment_sticker_pack_list, container, false);

        loadingContainer = (FrameLayout)rootView.findViewById(R.id.loading_container);
        serverUnavailableContainer = (LinearLayout)rootView.findViewById(R.id.server_unavailable_container);
        serverUnavailableMessage = (TextView)rootView.findViewById(R.id.server_unavailable_retry_message);
        retryButton = (Button)rootView.findViewById(R.id.retry_button);
        // A retry only reloads the collection. The retry limit comes from the state's retryCount,
        // which PackListUpdateRunnable checks.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.load(collectionId);
            }
        });

        // Initialize the grid
        packsGridView = (GridRecyclerView)rootView.findViewById(R.id.sticker_packs_grid_view);
        // The adapter reads this fragment's packs and presenter directly, so both must be set
        // before the grid asks for items.
        packsAdapter = new StickerPackAdapter(this, getContext(), packsGridView);
        packsGridView.setAdapter(packsAdapter);

        // Set the server unavailable message
        ((TextView)rootView.findViewById(R.id.server_unavailable_title))
            .setText(getString(R.string.sticker_store_server_unavailable_message, getString(R.string.sticker_store_collection_heading)));

        // Create the task for checking the owned status of displayed sticker packs
        if (refreshTask != null) refreshTask.stop();
        // The previous task is stopped first, so that a view recreated on the same fragment
        // instance leaves no older task running.
        refreshTask = new OwnedStatusTask(this);

        // Loading starts only after every view and the adapter exist, because state updates write
        // to them.
        presenter.load(collectionId);
        return rootView;
    }

    /**
     * When user clicks a sticker pack from the grid
     * @param pack The sticker pack that was clicked
     * @param position The index of the sticker pack item on the grid
     */
    @Override
    public void onStickerPackClick(ContentItem pack, int position) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Passes the pack id, the relay flag and the grid position to the details screen.
            Intent intent = StickerDetailsActivity.createIntent(activity, pack.getId(), updateAfterPurchase, position, PurchaseFlow.Store);
            // onActivityResult matches this request code.
            startActivityForResult(intent, 10001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Relay the purchased content ID to chat view
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK && updateAfterPurchase) {
            // Only a non-empty id is relayed. The activity returns it as its own OK result and
            // finishes, so the screen closes once a pack is bought.
            String contentId = data.getStringExtra("purchasedStickerPackId");
            if (!TextUtils.isEmpty(contentId)) {
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("purchasedStickerPackId", contentId);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        }
    }

    /**
     * Visibility is changed only when it differs from the current value, which
     * PackListUpdateRunnable relies on when it calls this on every state.
     */
    final void setGridVisibility(int visibility) {
        if (packsGridView.getVisibility() != visibility)
            packsGridView.setVisibility(visibility);
    }
}
