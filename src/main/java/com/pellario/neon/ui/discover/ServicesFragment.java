/*
 * Discover services tab that shows service items in a grid. The ServiceRepository is borrowed from
 * MainActivity when hosted there; otherwise it is created, paused and destroyed by this fragment.
 * The grid's data source is kept across view recreation and shared through a weak reference held
 * by the repository. Showing the tab clears the "new shop front" flag, activates the adapter and
 * refresh task, and records a tab-open event once. Purchase results for sticker packs and apps can
 * be passed back to the calling activity.
 */
package com.pellario.neon.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.analytics.StoreInvokeSource;
import com.pellario.neon.bali.ui.main.MainFragment;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.bali.ui.main.base.BaseFragment;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.services.ServiceLauncher;
import com.pellario.neon.services.ServiceRepository;
import com.pellario.neon.services.ServiceSource;
import com.pellario.neon.services.model.ServiceItem;
import com.pellario.neon.services.model.ServiceType;
import com.pellario.neon.ui.ItemListAdapter;
import com.pellario.neon.ui.activities.MainActivity;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicesFragment extends BaseFragment  {

    /**
     * Static, so every instance shares one scroll position. It is saved in onDetach and restored
     * when the next grid is created.
     */
    private static int lastScrollPosition = 0;
    Context context;
    private ItemListAdapter<ServiceItem, String> servicesAdapter;
    private ServiceRepository serviceRepository;
    private GridView servicesGrid;
    /**
     * Kept across onCreateView calls, so a recreated view binds to the same source instead of
     * making a new one.
     */
    private Optional<DataSource<List<ServiceItem>>> pendingSource
            = Optional.absent();

    ObservableValue<Boolean> refreshFlag = new ObservableValue<Boolean>(false);

    private final BackgroundTask2 refreshTask = new ServicesRefreshTask(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info("onCreateView", ServicesFragment.class);
        context = inflater.getContext();

        setHasOptionsMenu(true);

        BaseActivity2 activity = (BaseActivity2) getActivity();
        // The cast runs before this check, so it has to succeed for a non-null activity. When the
        // activity is null, checkFailed reports the failure and no view is returned.
        if (ToastUtils.checkFailed(getActivity(), (activity != null),
                (getActivity() + " must be a WatchedActivity"))) {
            return null;
        }

        // Inside MainActivity the activity's repository is always used. Elsewhere a repository is
        // created only on the first call and reused after that.
        if (activity instanceof MainActivity) {
            serviceRepository = ((MainActivity) activity).serviceRepository;
        } else if (serviceRepository == null) {
            serviceRepository = new ServiceRepository(activity, activity);
        }

        View ret = inflater.inflate(R.layout.fragment_services, container, false);
        servicesGrid = (GridView) ret
                .findViewById(R.id.services_grid);

        DataSource source =
                pendingSource.orNull();
        if (source == null) {
            // Reuse the repository's cached source while it is still alive
            ServiceRepository repository = serviceRepository;
            // The repository holds its source only weakly. While any adapter still references the
            // ServiceSource, it is reused; once it has been collected, a new one is built and
            // cached.
            LazyList<ServiceItem> cached = repository.sourceRef.get();
            if (cached == null) {
                cached = new ServiceSource(repository);
                repository.sourceRef = new WeakReference<>(cached);
            }
            source = cached;
            pendingSource = Optional
                    .fromNullable(source);
        }
        // A new adapter is made for each view, but it reads the same source.
        servicesAdapter = new ServicesAdapter(this, source);
        servicesGrid.setAdapter(servicesAdapter);
        servicesGrid.setSelection(lastScrollPosition);

        

        return ret;
    }

    /**
     * Sends one batch request under "global" that sets the "hasNewShopFront" setting to false. The
     * request is built with org.json. JSON errors are logged and nothing is sent.
     */
    static void clearNewShopFrontFlag() {
        /* Clear the new shop front flag */
        JSONObject root = new JSONObject();
        List<JSONObject> glowJsonArray = new LinkedList<JSONObject>();
        try {
            // put returns the same JSONObject, so the list holds exactly one entry: name
            // "hasNewShopFront" with value false.
            glowJsonArray.add(
                    root.put("name", "hasNewShopFront")
                            .put("value", false));
            ((EntityStore) BbmApplication
                    .getAdsModel())
                    .submit(CallStateHolder.postBatchRequest(
                            glowJsonArray,
                            "global"));
        }
        catch (JSONException e) {
            Logger.error(e,
                    "%sFailed to update splat state", "Services: ");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("onActivityResult", ServicesFragment.class);

        // Request code 0 is a sticker purchase. Its result is passed back only when the
        // "updateAfterPurchase" argument is true and the returned pack id is not empty; then this
        // activity finishes with that id.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Bundle args = getArguments();
            boolean updateAfterPurchase = args != null
                && args.getBoolean("updateAfterPurchase", false);
            if (updateAfterPurchase) {
                String purchasedStickerPackId = data.getStringExtra("purchasedStickerPackId");

                if (!TextUtils.isEmpty(purchasedStickerPackId)) {
                    Intent intent = new Intent();
                    intent.putExtra("purchasedStickerPackId", purchasedStickerPackId);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        }

        // Request code 1 is the same flow for app purchases. It is gated by the
        // "appUpdateAfterPurchase" argument and passes back "purchasedAppId".
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Bundle args = getArguments();
            boolean updateAfterPurchase = args != null
                && args.getBoolean("appUpdateAfterPurchase", false);
            if (updateAfterPurchase) {
                String purchasedAppId = data.getStringExtra("purchasedAppId");
                if (!TextUtils.isEmpty(purchasedAppId)) {
                    Intent intent = new Intent();
                    intent.putExtra("purchasedAppId", purchasedAppId);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        }   
    }

    @Override
    public void onResume() {
        Logger.info("onResume",
                ServicesFragment.class);
        // onTabShown runs here before super.onResume, and only when this page is the visible one.
        if (getUserVisibleHint()) {
            onTabShown();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.info("onPause", ServicesFragment.class);
        if (getUserVisibleHint()) {
            onTabHidden();
        }
        super.onPause();
    }

    @Override
    public final void onTabShown() {
        // The flag is cleared on every showing of the tab, not only the first.
        clearNewShopFrontFlag();
        updateTitle(getResources().getString(
                R.string.nav_discover_services));
        serviceRepository.resume();
        servicesAdapter.activate();
        refreshTask.activate();
        serviceRepository.setActive(true);
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = ((MainActivity) getActivity());
            // Read and clear the one-shot tab flag
            boolean fromTap;
            // openedFromTab is read and then reset to false, so a single tab open is tracked at
            // most once. No MainFragment counts as not opened from the tab.
            if (mainActivity.mainFragment != null) {
                MainFragment state = mainActivity.mainFragment;
                fromTap = state.openedFromTab;
                state.openedFromTab = false;
            } else {
                fromTap = false;
            }
            if (fromTap) {
                BbmApplication
                        .getEventTracker().track(StoreInvokeSource.Tab);
            }
        }
        ToastUtils.onScreenResumed(
                (Context) getActivity(), true);
    }

    @Override
    public final void onTabHidden() {
        refreshTask.dispose();
        serviceRepository.setActive(false);
        // The repository is paused only when this fragment owns it. MainActivity's shared
        // repository is only marked inactive.
        if (!(getActivity() instanceof MainActivity)
                && serviceRepository != null) {
            serviceRepository.pause();
        }

    }

    @Override
    public void onDestroy() {
        Logger.info("onDestroy", ServicesFragment.class);
        if (servicesAdapter != null) {
            servicesAdapter.deactivate();
            servicesAdapter.dispose();
        }
        // Outside MainActivity the repository was created here
        if (!(getActivity() instanceof MainActivity)
                && serviceRepository != null) {
            serviceRepository.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Logger.info("onDetach", ServicesFragment.class);
        // Needs the grid from onCreateView. The first visible position is stored so the next
        // instance's grid opens at the same place.
        lastScrollPosition = servicesGrid.getFirstVisiblePosition();
        super.onDetach();
    }

    @Override
    public final void scrollToTop() {
        if (servicesGrid != null) {
            servicesGrid.smoothScrollToPositionFromTop(0, 0);
        }
    }

    static void openServiceDetails(ServicesFragment fragment, ServiceItem serviceItem) {
        // Both the item and its app must be present. Otherwise an error is logged and nothing
        // opens.
        if (serviceItem != null && serviceItem.app != null) {
            String detailsUrl = serviceItem.detailsUrl;
            if (TextUtils.isEmpty(detailsUrl)) {
                Logger.error("%sThe service details invocation url should not be empty. Failed to open service details for %s",
                        "Services: ", serviceItem.app.toString());
            } else {
                // The item is opened as advanced web only when its app type maps to ADVANCED_WEB;
                // every other type is opened with that flag false.
                boolean advancedWeb = ServiceType.from(serviceItem.app.type) == ServiceType.ADVANCED_WEB;
                ServiceLauncher.open(fragment.context, detailsUrl, serviceItem.app.name, advancedWeb, false, true);
            }
        } else {
            Logger.error("%sInvalid service. The serviceItem should not be null. Failed to open service details.",
                    "Services: ");
        }
    }
}
