/*
 * Runs the app's main screen: a toolbar and navigation drawer around a MainFragment whose page is
 * chosen by drawer taps, launching intents and saved state. onCreate builds the views and starts
 * one-time checks. onStart routes the launching intent and picks the first page. onResume and
 * onPause switch a set of task fields on and off. Package-level static helpers take the activity
 * as an argument and change its fields, toolbar and dialogs from outside instance code.
 * Partner-app extras become chats and messages through finishPartnerMessage, and onActivityResult
 * dispatches picker, invite, camera and crop results by request code.
 */
package com.pellario.neon.ui.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bbm.ap.Platform;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.ads.AdsModel;
import com.pellario.neon.ads.ChatListAdsManager;
import com.pellario.neon.bali.ui.channels.ChannelsMainActivity;
import com.pellario.neon.bali.ui.main.MainFragment;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.bali.ui.main.drawer.DrawerAdapter;
import com.pellario.neon.contacts.ContactsProviderUtil;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.invite.InvitesActivity;
import com.pellario.neon.model.ContextMessagePriority;
import com.pellario.neon.model.InviteReceivedType;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.chatformat.PartnerAppSession;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.store.AttachmentsSource;
import com.pellario.neon.services.ServiceRepository;
import com.pellario.neon.ui.AvatarUpdater;
import com.pellario.neon.ui.dialogs.AlertDialogBuilder;
import com.pellario.neon.ui.dialogs.AvatarDialog;
import com.pellario.neon.ui.dialogs.DialogMenuItem;
import com.pellario.neon.ui.dialogs.PromptDialogFragment;
import com.pellario.neon.ui.dialogs.StartupDialog;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.ChatLauncher;
import com.pellario.neon.util.DialogUtils2;
import com.pellario.neon.util.FileUtils;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.directory.AddProfileContactTask;
import com.pellario.neon.util.directory.ProfileItem;
import com.pellario.neon.util.directory.ProfileParser;
import com.pellario.neon.util.image.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets runtime permission results through onRequestPermissionsResult, which dispatches on the
 * request code the permission was asked with.
 */
public final class MainActivity extends BaseActivity implements android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Static, so it is shared by every instance for the life of the process. Once
     * markVirtualGoodsParamsLoaded sets it, later onCreate calls no longer activate
     * virtualGoodsParamsMonitor.
     */
    static boolean virtualGoodsParamsLoaded = false;
    /**
     * Set from the launching intent's "fromStartup" extra, which defaults to true. It is cleared
     * when a saved tab page is restored. onStart uses it to choose between running firstPageTask
     * and restoring savedTabPage.
     */
    boolean fromStartup;
    /**
     * Page index kept as a string under "BBMCurrentTabPage". onStart parses it with
     * Integer.parseInt and logs, without changing the page, when the text is not a number.
     */
    private String savedTabPage;
    ListView drawerList;
    DrawerLayout drawerLayout;
    android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    /**
     * Where the camera was told to write its photo. It is saved and restored across recreation.
     * Results 20, 21 and 23 use it as the fallback when the result intent carries no URI.
     */
    private Uri cameraFileUri;
    /**
     * Set only by the "showOngoingNotificationExplanation" intent action. onResume then shows the
     * explanation dialog if ongoing notifications are enabled and no such dialog is already held.
     */
    private boolean showOngoingNotificationExplanation;
    /**
     * Counts resumes on which the storage permission check did not report the permission as
     * granted. The check runs only while the count is below 2, and onDestroy resets it to 0.
     */
    private int storagePermissionAttempts;
    /**
     * Remembered by startCamera so the camera can be started again with the same code once a
     * camera or storage permission request (codes 23 or 29) is granted. It stays 0 until
     * startCamera runs with a non-zero code.
     */
    private int cameraRequestCode;
    ConditionalTask pendingTask;
    ConditionalTask followUpTask;
    /**
     * Records which navigation icon is shown, so updateMenuIcon reloads the drawable only when the
     * wanted state differs.
     */
    boolean menuSplatShown;
    PartnerAppSession partnerAppSession;
    public MainFragment mainFragment;
    /**
     * Output file for the crop started from result 23. Result 24 sets cropCompleted only when this
     * path is non-empty.
     */
    public String cropOutputPath;
    public boolean cropCompleted;
    public ServiceRepository serviceRepository;
    /**
     * Set true in onCreate and by enableRateDialog. showRateDialog clears it as soon as it builds
     * a dialog, so each enable allows at most one rating dialog.
     */
    boolean rateDialogEnabled = false;
    /**
     * Each Optional is absent while no dialog of that kind is held. The show helpers check it to
     * avoid stacking dialogs, and onDestroy dismisses whatever is still showing.
     */
    com.google.common.base.Optional<AvatarDialog> avatarDialog = com.google.common.base.Optional.absent();
    com.google.common.base.Optional<android.support.v7.app.AlertDialog> rateDialog = com.google.common.base.Optional.absent();
    com.google.common.base.Optional<StartupDialog> startupDialog = com.google.common.base.Optional.absent();
    /**
     * Set by markStartupChecksDone, or by onPause when it interrupts dateOfBirthValidationMonitor.
     * It keeps onStart from notifying startup-finished and restarting that monitor again.
     */
    boolean startupChecksDone = false;
    private ContactInviteTask contactInviteTask = null;
    /**
     * Observers of this value see focus changes before the framework's own handling runs in
     * onWindowFocusChanged.
     */
    public final ObservableValue<Boolean> windowFocused = new ObservableValue<>(Boolean.valueOf(false));
    /**
     * Activated from onStart only when fromStartup is set. onPause deactivates it only if it is
     * still running.
     */
    private final ConditionalTask firstPageTask = new MainStartupCheckTask(this);
    private final BackgroundTask2 channelsMenuMonitor = new ChannelsMenuTask(this);
    private final BackgroundTask2 statusIconMonitor = new StatusIconMonitor(this);
    private final ConditionalTask virtualGoodsParamsMonitor = new VirtualGoodsParamsMonitor(this);
    private final ConditionalTask profileCheckMonitor = new ProfileCheckMonitor(this);
    private final ConditionalTask dateOfBirthValidationMonitor = new DateOfBirthValidationMonitor(this);
    /**
     * connectionStateMonitor, channelsMenuMonitor, statusIconMonitor, interstitialMonitor and
     * resumeStateMonitor are activated in onResume and deactivated in onPause. logoutMonitor and
     * toggleStateMonitor are activated in onResume but not deactivated in onPause.
     */
    private final BackgroundTask2 connectionStateMonitor = new ConnectionStateMonitor(this);
    private final BackgroundTask2 resumeStateMonitor = new ResumeStateMonitor(this);
    private final ConditionalTask logoutMonitor = new LogoutMonitor(this);
    /**
     * Not final because clearStickerRevalidateTask sets it to null. onDestroy therefore checks for
     * null before touching it.
     */
    ConditionalTask stickerRevalidateTask = new StickerRevalidateTask(this);
    private final BackgroundTask2 toggleStateMonitor = new ToggleStateMonitor(this);
    com.google.common.base.Optional<PromptDialogFragment> promptDialog = com.google.common.base.Optional.absent();
    private final BackgroundTask2 interstitialMonitor = new MainInterstitialTask(this);
    /**
     * Resumed and paused instead of activated, and only on Marshmallow or higher, together with
     * permissionMonitor.
     */
    final BackgroundTask2 rateNotificationTask = new RateNotificationTask(this);
    private BackgroundTask2 permissionMonitor = new CalendarSyncTask(this);
    final com.pellario.neon.tasks.BackgroundTask hasCalendarItems = new HasCalendarItemsTask(this);
    com.google.common.base.Optional<AlertDialogBuilder> ongoingNotificationDialog = com.google.common.base.Optional.absent();

    /**
     * Forwards a raw map to finishPartnerMessage. That method reads every value as a String, so
     * callers must store only String values, or the reads fail with ClassCastException.
     */
    static void relayPartnerMessage(Context context, Map map) {
        finishPartnerMessage(context, map);
    }

    /** Shows on the toolbar whether the app is connected: a "no connection" subtitle while it is not. */
    static void updateConnectionState(MainActivity activity, boolean connected) {
        // The support action bar exists only after setupToolbar has run in onCreate. Before that,
        // the connection state is not shown at all.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setSubtitle(connected ? null : activity.getString(R.string.no_connection_found));
        }
    }

    /**
     * Swaps the navigation icon between the plain menu drawable and R.drawable.ic_menu_splat. It
     * does nothing before drawerToggle is created in onCreate, or when the icon already matches
     * the requested state.
     */
    static void updateMenuIcon(MainActivity activity, boolean splat) {
        if (activity.drawerToggle != null && activity.menuSplatShown != splat) {
            activity.drawerToggle.setHomeAsUpIndicator(splat ? activity.getResources().getDrawable(R.drawable.ic_menu_splat)
                    : activity.getResources().getDrawable(R.drawable.ic_menu));
            activity.menuSplatShown = splat;
        }
    }

    /**
     * Submits a "global" batch request holding one setting:
     * {"name":"rateBbmNotification","value":{"enabled":…,"nextDisplayTime":…}}. `now` is in
     * seconds, and 0 leaves nextDisplayTime out. Example: now = 1000 gives nextDisplayTime
     * "260200". It clears rateDialog first, so showRateDialog may build a new dialog later.
     */
    static void saveRateNotificationSetting(MainActivity activity, boolean enabled, long now) {
        JSONObject value = new JSONObject();
        JSONObject setting = new JSONObject();
        List<JSONObject> list = new LinkedList<>();
        activity.rateDialog = com.google.common.base.Optional.absent();
        try {
            value.put("enabled", enabled);
            if (now != 0L) {
                // show the rating prompt again three days later (times are in seconds)
                value.put("nextDisplayTime", String.valueOf(259200L + now));
            }
            setting.put("name", "rateBbmNotification");
            setting.put("value", value);
            list.add(setting);
            BbmApplication.getAdsModel().submit(RequestFactory.postBatchRequest(list, "global"));
        } catch (JSONException e) {
            // On a JSON error nothing is submitted, but rateDialog has already been cleared.
            Logger.e(e.toString(), new Object[0]);
        }
    }

    /**
     * Clears fromStartup and always returns false.
     */
    static boolean clearFromStartup(MainActivity activity) {
        activity.fromStartup = false;
        return false;
    }

    /**
     * Keeps the dialog in startupDialog so onDestroy can dismiss it if it is still showing.
     */
    static void showStartupDialog(MainActivity activity) {
        StartupDialog dialog = new StartupDialog(activity, true);
        activity.startupDialog = com.google.common.base.Optional.of(dialog);
        dialog.show();
    }

    /**
     * Always returns true after setting the flag.
     */
    static boolean markStartupChecksDone(MainActivity activity) {
        activity.startupChecksDone = true;
        return true;
    }

    /**
     * Drops the reference without deactivating the task. onDestroy then skips it, and this always
     * returns null.
     */
    static ConditionalTask clearStickerRevalidateTask(MainActivity activity) {
        activity.stickerRevalidateTask = null;
        return null;
    }

    /**
     * nextDisplayTime is stored as a string in seconds, and optLong parses it; a missing key reads
     * as 0. The dialog appears when rating is enabled, the current time in seconds is past that
     * value and no rating dialog is held. Example: stored "260200", now 260201, enabled and none
     * held → shown.
     */
    static void showRateDialog(MainActivity activity) {
        long nextDisplayTime = BbmApplication.getModels().bbmdsModel.getGlobal("rateBbmNotification").getJsonValue().optLong("nextDisplayTime");
        long now = System.currentTimeMillis() / 1000L;
        if (activity.rateDialogEnabled && now > nextDisplayTime && !activity.rateDialog.isPresent()) {
            // The order of these four strings fixes the positions that MainMenuItemClickListener
            // receives when an option is tapped.
            ArrayList list = new ArrayList<>();
            list.add(activity.getString(R.string.rate_my_app_rate_now));
            list.add(activity.getString(R.string.rate_my_app_provide_feedback));
            list.add(activity.getString(R.string.rate_my_app_remind_later));
            list.add(activity.getString(R.string.rate_my_app_ignore));
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity,
                    R.style.BBMAppTheme_darkdialog)
                    .setTitle(activity.getString(R.string.rate_my_app_title));
            View view = View.inflate(activity, R.layout.dialog_rate_bbm, null);
            // Cleared before showing, so later calls return early until enableRateDialog or a new
            // onCreate sets it again.
            activity.rateDialogEnabled = false;
            builder.setView(view);
            android.support.v7.app.AlertDialog dialog = builder.create();
            ListView optionsList = (ListView) view.findViewById(R.id.options_listView);
            optionsList.setAdapter(new ArrayAdapter(activity, R.layout.list_item_rate_dialog, list));
            optionsList.setOnItemClickListener(new MainMenuItemClickListener(activity, now, dialog));
            // The dialog cannot be cancelled by touching outside it. The back key goes to
            // MainBackKeyListener, which gets the same `now` used for the time check.
            dialog.setOnKeyListener(new MainBackKeyListener(activity, now));
            dialog.setCancelable(false);
            activity.rateDialog = com.google.common.base.Optional.of(dialog);
            activity.rateDialog.get().show();
        }
    }

    /**
     * Shows at most one prompt while one is held. If the activity is finishing, the dialog is
     * stored but not shown, so later calls still do nothing until promptDialog is cleared.
     */
    static void showPromptDialog(MainActivity activity) {
        if (!activity.promptDialog.isPresent()) {
            PromptDialogFragment dialog = PromptDialogFragment.newInstance();
            dialog.listener = new MainDialogDismissListener(activity);
            activity.promptDialog = com.google.common.base.Optional.of(dialog);
            if (activity.promptDialog.isPresent() && !activity.isFinishing()) {
                activity.promptDialog.get().show(activity);
            }
        }
    }

    static boolean enableRateDialog(MainActivity activity) {
        activity.rateDialogEnabled = true;
        return true;
    }

    /**
     * Sets the flag that isMainFragmentReady reports. If the fragment has not been created yet,
     * nothing changes.
     */
    static void markMainFragmentReady(MainActivity activity) {
        if (activity.mainFragment != null) {
            activity.mainFragment.ready = true;
        }
    }

    /**
     * Closes the drawer first, then opens the help URL in BrowserActivity.
     */
    static void openHelp(MainActivity activity) {
        activity.drawerLayout.closeDrawers();
        BrowserActivity.openUrl(activity.getString(R.string.help_url), activity);
    }

    /**
     * Sets the process-wide flag and always returns true.
     */
    static boolean markVirtualGoodsParamsLoaded() {
        virtualGoodsParamsLoaded = true;
        return true;
    }

    public MainActivity() {
        super(null);
    }

    /**
     * Maps drawer item ids to MainFragment pages: updates → 1, contacts → 2, groups → 3, services
     * → 4, and any other id, chats included, → 0. Example: an "active_section" extra missing from
     * the intent defaults to the chats id, which gives page 0. The four channel ids open
     * ChannelsMainActivity instead.
     */
    public final void onDrawerItemSelected(int itemId) {
        switch (itemId) {
            case R.id.slide_menu_item_main_channel_notifications:
            case R.id.slide_menu_item_main_channels:
            case R.id.slide_menu_item_main_discover_channels:
            case R.id.slide_menu_item_main_my_channels:
                launchActivity(ChannelsMainActivity.class);
                break;
            case R.id.slide_menu_item_main_contacts:
                showSection(2);
                break;
            case R.id.slide_menu_item_main_groups:
                showSection(3);
                break;
            case R.id.slide_menu_item_main_invites:
                launchActivity(InvitesActivity.class);
                break;
            case R.id.slide_menu_item_main_services:
                showSection(4);
                break;
            case R.id.slide_menu_item_main_updates:
                showSection(1);
                break;
            default:
                showSection(0);
                break;
        }
    }

    /**
     * Does nothing when mainFragment is null.
     */
    final void showSection(int section) {
        if (mainFragment != null) {
            mainFragment.setCurrentPage(section);
        }
    }

    /**
     * "activity" is the ActivityManager service name. getMemoryClass reports the per-app heap
     * limit in megabytes.
     */
    public final long getMemoryClassMb() {
        return ((ActivityManager) getSystemService("activity")).getMemoryClass();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Each held dialog is dismissed only if it is still showing or added. A dialog that is
        // held but not shown keeps its Optional.
        if (startupDialog.isPresent() && startupDialog.get().isShowing()) {
            startupDialog.get().dismiss();
            startupDialog = com.google.common.base.Optional.absent();
        }
        if (ongoingNotificationDialog.isPresent() && ongoingNotificationDialog.get().isAdded()) {
            ongoingNotificationDialog.get().dismiss();
            ongoingNotificationDialog = com.google.common.base.Optional.absent();
        }
        if (rateDialog.isPresent() && rateDialog.get().isShowing()) {
            rateDialog.get().dismiss();
            rateDialog = com.google.common.base.Optional.absent();
        }
        if (promptDialog.isPresent() && promptDialog.get().isAdded()) {
            promptDialog.get().dismiss();
            promptDialog = com.google.common.base.Optional.absent();
        }
        if (contactInviteTask != null) {
            contactInviteTask.deactivate();
            contactInviteTask = null;
        }
        // Stops the drawer adapter's observers and its count subscription so they no longer update
        // views of a destroyed activity.
        if (drawerList != null) {
            drawerList.removeAllViewsInLayout();
            if (drawerList.getAdapter() instanceof DrawerAdapter) {
                DrawerAdapter adapter = (DrawerAdapter) drawerList.getAdapter();
                adapter.unregisterObservers();
                if (adapter.countLoader != null) {
                    adapter.countLoader.subscription.cancel();
                    adapter.countLoader = null;
                }
            }
            drawerList = null;
        }
        if (pendingTask != null) {
            pendingTask.deactivate();
        }
        if (followUpTask != null) {
            followUpTask.deactivate();
        }
        // Deactivated only while it is running, and the reference is dropped either way.
        if (stickerRevalidateTask != null) {
            if (stickerRevalidateTask.running) {
                stickerRevalidateTask.deactivate();
            }
            stickerRevalidateTask = null;
        }
        storagePermissionAttempts = 0;
        // Frees the image loader's in-memory bitmaps when the main screen goes away.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
        // Winds down the chat-list ads manager's monitors and clears its cool-off. onCreate
        // reschedules the cool-off if its deadline is still in the future.
        ChatListAdsManager adsManager = BbmApplication.getContactsModel().chatListPrefetcher;
        if (adsManager.refreshMonitor != null) {
            adsManager.refreshMonitor.deactivate();
        }
        if (adsManager.timer != null) {
            adsManager.timer.resume();
        }
        if (adsManager.insertMonitor != null) {
            adsManager.insertMonitor.deactivate();
        }
        if (adsManager.prefetchMonitor != null) {
            adsManager.prefetchMonitor.deactivate();
        }
        adsManager.cancelCoolOff();
        Logger.d("ChatList ads - Disabled chatList ads monitors.");
        // Matches the ServiceRepository created at the end of onCreate and paused in onPause.
        if (serviceRepository != null) {
            serviceRepository.release();
        }
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Runs after any saved state is restored, so the toggle's indicator matches whether the
        // drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityManager activityManager = (ActivityManager) getSystemService("activity");
        int memoryClass = activityManager.getMemoryClass();
        int largeMemoryClass = activityManager.getLargeMemoryClass();
        Logger.e("normalMemorySize in MB " + memoryClass, MainActivity.class);
        Logger.e("largeMemorySize in MB " + largeMemoryClass, MainActivity.class);
        Logger.e("max memory in bytes " + Runtime.getRuntime().maxMemory(), MainActivity.class);
        // initActivity runs before setContentView, before any view lookup.
        initActivity();
        // A new activity allows one rating dialog again.
        rateDialogEnabled = true;
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.app_name), true, true);
        drawerList = (ListView) findViewById(R.id.drawer_items_list);
        DrawerAdapter drawerAdapter = new DrawerAdapter();
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer);
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar);
        // The built-in drawer indicator is turned off in favour of a fixed menu icon. Taps on it
        // therefore go to DrawerToggleClickListener, and menuSplatShown is reset to match the
        // plain icon.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_menu));
        menuSplatShown = false;
        drawerToggle.setToolbarNavigationClickListener(new DrawerToggleClickListener(this));
        drawerLayout.setDrawerListener(drawerToggle);
        if (ToastUtils.isKitKatOrHigher()) {
            // draw behind a translucent status bar and push the toolbar below it
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // Pads the toolbar by the system status bar height. If the platform has no such
                // dimension, the identifier is 0 and no padding is added.
                int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
                toolbar.setPadding(0, identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0, 0, 0);
            }
            drawerLayout.setStatusBarBackground(R.color.primaryColor);
        }
        fromStartup = false;
        // Without an intent, fromStartup stays false. With one, a missing extra counts as true.
        if (getIntent() != null) {
            fromStartup = getIntent().getBooleanExtra("fromStartup", true);
        }
        // With no saved state, a new MainFragment is added under the tag "bbm_main_frag". On
        // recreation the fragment manager restores it, and it is found again by that same tag, so
        // the two must stay equal.
        if (bundle == null) {
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            mainFragment = new MainFragment();
            transaction.replace(R.id.content_frame, mainFragment, "bbm_main_frag");
            transaction.commit();
        } else {
            cameraFileUri = (Uri) bundle.getParcelable("cameraFileUri");
            mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("bbm_main_frag");
            savedTabPage = bundle.getString("BBMCurrentTabPage", "");
            // A restored page takes priority over the startup first-page logic in onStart.
            if (!TextUtils.isEmpty(savedTabPage)) {
                fromStartup = false;
            }
        }
        BbmApplication.getAdsModel().register(this);
        profileCheckMonitor.activate();
        if (!BbmApplication.getSettings().isInstallRegistered()) {
            BbmApplication.getSettings().setInstallRegistered();
        }
        AdsModel adsModel = BbmApplication.getContactsModel();
        boolean newInstall = BbmApplication.getSettings().isNewInstall();
        // The flag is set before the request is made, so attribution is requested at most once per
        // install even if the request fails.
        if (BbmApplication.getSettings().isAttributionRequestSent()) {
            Logger.i("Attribution Registration request already sent");
        } else {
            BbmApplication.getSettings().setAttributionRequestSent();
            adsModel.requestAttribution();
        }
        BbmApplication.getStartupHelper().onMainCreated();
        if (!virtualGoodsParamsLoaded) {
            virtualGoodsParamsMonitor.activate();
        }
        stickerRevalidateTask.activate();
        ChatListAdsManager adsManager = BbmApplication.getContactsModel().chatListPrefetcher;
        Logger.d("ChatList ads - Enable chatList ads monitors.");
        // Example: coolOffUntil = now + 5000 ms leaves 5000 > 0. If the coolOff flag is false, the
        // timer is created and the cool-off is scheduled again for the time left.
        if (adsManager.coolOffUntil - System.currentTimeMillis() > 0L && !adsManager.coolOff.get().booleanValue()) {
            adsManager.ensureTimer();
            adsManager.rescheduleCoolOff();
        }
        ContactsProviderUtil.init();
        // Created last, paused in onPause and released in onDestroy.
        serviceRepository = new ServiceRepository(this, this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // All intent routing is skipped while setup is pending or there is no intent.
        if (!BbmApplication.getInstance().isSetupPending() && getIntent() != null) {
            if (getIntent().hasExtra("com.pellario.neon.setup_notification")) {
                Logger.d("MainActivity.OnStart: launched from setup notification, setting flag to avoid displaying notification again");
                BbmApplication.getNotificationHelper().markSetupNotificationHandled();
            }
            // After handling, the action is replaced with "". A later onStart on the same intent
            // then matches no action and does not repeat it, for example after returning from
            // another activity.
            if (getIntent().getAction() != null) {
                handleIntentAction(getIntent());
                getIntent().setAction("");
            } else if (getIntent().hasExtra("active_section")) {
                BbmApplication.getNotificationHelper().clearMainNotifications();
                onDrawerItemSelected(getIntent().getIntExtra("active_section", R.id.slide_menu_item_main_chats));
            }
            // Either a startup run picks the first page, or a page saved before recreation is
            // restored. When neither applies, the fragment keeps its own page.
            if (fromStartup) {
                Logger.d("MainActivity.OnStart: Determine first page to display");
                firstPageTask.activate();
            } else if (savedTabPage != null) {
                Logger.d("MainActivity.OnStart: Initialize previous page = " + savedTabPage);
                try {
                    mainFragment.setCurrentPage(Integer.parseInt(savedTabPage));
                } catch (NumberFormatException e) {
                    Logger.e("MainActivity.OnStart: Invalid saved page number", new Object[0]);
                }
            }
            // Here a missing "fromStartup" extra counts as false, unlike in onCreate. Only intents
            // that explicitly come from startup notify startup-finished and start the
            // date-of-birth check, and only until startupChecksDone is set.
            if (getIntent().getBooleanExtra("fromStartup", false) && !startupChecksDone) {
                BbmApplication.getAdsModel().notifyStartupFinished();
                dateOfBirthValidationMonitor.activate();
            }
        }
    }

    /**
     * drawerLayout is set in onCreate, so this must not be called before then.
     */
    public final void launchActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
        drawerLayout.closeDrawers();
    }

    private void handleIntentAction(Intent intent) {
        // Only the first record of the first NDEF message is used. Its payload bytes are
        // Base64-encoded without line breaks and submitted as an NFC invite, and the
        // "add_contact_on_tap" preference (default true) is passed along. The contacts page is
        // shown even when the message has no records.
        if ("android.nfc.action.NDEF_DISCOVERED".equals(intent.getAction())) {
            Logger.d("NFC: handling an nfc invite");
            Parcelable[] parcelableArrayExtra = intent.getParcelableArrayExtra("android.nfc.extra.NDEF_MESSAGES");
            if (parcelableArrayExtra != null && parcelableArrayExtra.length > 0) {
                NdefMessage message = (NdefMessage) parcelableArrayExtra[0];
                if (message.getRecords().length > 0) {
                    NdefRecord record = message.getRecords()[0];
                    String payload = new String(Base64.encode(record.getPayload(), Base64.NO_WRAP));
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                    BbmApplication.getAdsModel()
                            .submit(RequestFactory.inviteReceived(defaultSharedPreferences.getBoolean("add_contact_on_tap", true), payload,
                            InviteReceivedType.Nfc));
                }
            }
            showSection(2);
        } else if ("com.pellario.neon.ui.activities.action.SECTION_CHANGED".equals(intent.getAction())) {
            BbmApplication.getNotificationHelper().clearMainNotifications();
            onDrawerItemSelected(intent.getIntExtra("active_section", R.id.slide_menu_item_main_chats));
        } else if ("showOngoingNotificationExplanation".equals(intent.getAction())) {
            showOngoingNotificationExplanation = true;
        } else if ("com.pellario.neon.ui.activities.action.CREATE_CONVERSATION".equals(intent.getAction())) {
            ChatLauncher.startNewConversation(this);
        } else if ("com.pellario.neon.ui.activities.action.VIEW_PROFILE".equals(intent.getAction())) {
            launchActivity(ViewProfileActivity.class);
        }
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        Logger.e("onNewIntent", getClass(), new Object[0]);
        if (intent != null && !handleApiAction(intent) && intent.getAction() != null) {
            handleIntentAction(intent);
        }
    }

    /**
     * Builds the partner-message map from the bundle. A URI takes precedence over a PIN: with both
     * userUri "a" and userPin "b", only receiverUri "a" is stored. When both are empty, nothing is
     * sent. The map never contains "valid", so finishPartnerMessage starts a chat rather than
     * sending directly.
     */
    public static void sendPartnerMessage(BrowserActivity activity, Bundle bundle) {
        String message = bundle.getString("message");
        String customMessage = bundle.getString("userCustomMessage");
        String appId = bundle.getString("appId");
        String userUri = bundle.getString("userUri");
        String userPin = bundle.getString("userPin");
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appMessage", message);
        map.put("customMessage", customMessage);
        map.put("defaultText", bundle.getString("defaultText", ""));
        if (!TextUtils.isEmpty(userUri) || !TextUtils.isEmpty(userPin)) {
            if (!TextUtils.isEmpty(userUri)) {
                map.put("receiverUri", userUri);
            } else if (!TextUtils.isEmpty(userPin)) {
                map.put("receiverPin", userPin);
            }
            finishPartnerMessage(activity, map);
        }
    }

    /**
     * Reads the partner-message fields from the map. When "valid" is the string "true" (any case),
     * it opens the chat and sends the message. Otherwise it starts a chat carrying the whole map,
     * again preferring the URI over the PIN.
     */
    private static void finishPartnerMessage(Context context, Map<String, String> map) {
        Logger.d("tpa finishing up");
        String appId = map.get("appId");
        String appMessage = map.get("appMessage");
        String appContext = map.get("appContext");
        String customMessage = map.get("customMessage");
        String receiverUri = map.get("receiverUri");
        String receiverPin = map.get("receiverPin");
        String receiverRegId = map.get("receiverRegId");
        String incomingClickable = map.get("incomingClickable");
        String outgoingClickable = map.get("outgoingClickable");
        long regId;
        // A missing or non-numeric receiverRegId makes parseLong throw; the error is logged and
        // the id becomes 0.
        try {
            regId = Long.parseLong(receiverRegId);
        } catch (Exception e) {
            Logger.w(e, "Tpa sendMessage handler: Invalid", new Object[0]);
            regId = 0L;
        }
        if (Boolean.valueOf(Boolean.parseBoolean(map.get("valid")))) {
            if (receiverUri != null) {
                ChatLauncher.openChatWithUri(context, receiverUri);
                DialogUtils2.sendPartnerMessage(BbmApplication.getAdsModel(), appId, appMessage, appContext, customMessage, receiverUri,
                        DialogUtils2.buildPayload(context, map), incomingClickable, outgoingClickable,
                        ContextMessagePriority.None);
            } else if (receiverPin != null) {
                ChatLauncher.openChatWithPin(context, receiverPin, regId);
                // For a PIN the message is sent only after the PIN lookup completes.
                // directExecutor runs the listener on whichever thread completes the future.
                com.google.common.util.concurrent.ListenableFuture<Conversation> future = ContactNames.lookupPin(receiverPin);
                future.addListener(new FutureResultRunnable(future, appId, appMessage, appContext, customMessage, context, map,
                        incomingClickable, outgoingClickable), com.google.common.util.concurrent.MoreExecutors.directExecutor());
            }
        } else if (!TextUtils.isEmpty(receiverUri)) {
            ChatLauncher.startChatWithUri(context, receiverUri, null, null, null, null, (HashMap) map, null, 0);
        } else if (!TextUtils.isEmpty(receiverPin)) {
            ChatLauncher.startChatWithPin(context, receiverPin, regId, null, null, (HashMap) map, false, null, 0);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d("MainActivity.onRequestPermissionsResult: requestCode=" + requestCode + " "
                + PermissionUtils.describe(permissions, grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0 && grantResults.length == 0) {
            Logger.w("empty permissions and/or grantResults");
        } else {
            // Contacts syncing is initialised once when every result is granted and any contacts
            // permission is among them; the loop stops at the first match.
            if (PermissionUtils.allGranted(grantResults)) {
                for (int index = 0; index < permissions.length; index++) {
                    if ("android.permission.WRITE_CONTACTS".equals(permissions[index])
                            || "android.permission.READ_CONTACTS".equals(permissions[index])) {
                        Logger.d("Permission " + permissions[index] + " is now granted, will init ContactsSyncManager");
                        ContactsProviderUtil.init();
                        break;
                    }
                }
            }
            // Request codes 13 and 14 initialise external storage when granted. Codes 17 and 18
            // cover the group calendar, 15 and 16 the contacts rationale, 23 and 29 the camera
            // retry, and 36 the SMS rationale. Any other code needs nothing beyond the contacts
            // check above.
            if (requestCode != 13 && requestCode != 14) {
                if (requestCode != 17 && requestCode != 18) {
                    if (requestCode != 15 && requestCode != 16) {
                        if (requestCode != 23 && requestCode != 29) {
                            // Code 36 reacts only to a denial, by showing the SMS-invite
                            // rationale.
                            if (requestCode == 36 && !PermissionUtils.allGranted(grantResults)) {
                                PermissionUtils.showDeniedRationale(this, "android.permission.SEND_SMS",
                                        R.string.rationale_sms_invite_denied);
                            }
                        } else if (PermissionUtils.allGranted(grantResults)) {
                            // Retries the camera with the code saved by startCamera. If
                            // startCamera never ran with a non-zero code, the result is only
                            // logged.
                            if (cameraRequestCode > 0) {
                                startCamera(cameraRequestCode);
                            } else {
                                Logger.e("MainActivity: invalid camera request code=%d", Integer.valueOf(cameraRequestCode));
                            }
                        } else if (requestCode == 23) {
                            PermissionUtils.showDeniedRationale(this, "android.permission.CAMERA",
                                    R.string.rationale_camera_denied);
                        } else {
                            PermissionUtils.showDeniedRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                                    R.string.rationale_write_external_storage_denied);
                        }
                    } else if (!PermissionUtils.allGranted(grantResults)) {
                        Logger.w("User has continued to denied the required permission: " + permissions[0]);
                        PermissionUtils.showDeniedRationale(this, "android.permission.READ_CONTACTS",
                                R.string.rationale_read_contacts_denied);
                    }
                } else {
                    // Either calendar code initialises the group calendar when granted. Only a
                    // denial on 18 stores the preference that asks for the calendar rationale
                    // later.
                    boolean granted = PermissionUtils.allGranted(grantResults);
                    if (granted) {
                        Logger.d("initializing Group Calendar");
                        BbmApplication.getInstance().initGroupCalendar();
                    }
                    if (requestCode == 18 && !granted) {
                        Logger.w("User has continued to denied the required permission: " + permissions[0]);
                        BbmApplication.getDefaultPreferences().edit().putBoolean("showWriteCalendarRationale", true).apply();
                    }
                }
            } else if (PermissionUtils.allGranted(grantResults)) {
                ToastUtils.initExternalStorage(BbmApplication.getInstance().getApplicationContext());
            } else {
                Logger.w("User has denied the required permission: " + permissions[0]);
            }
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        connectionStateMonitor.activate();
        channelsMenuMonitor.activate();
        toggleStateMonitor.activate();
        interstitialMonitor.activate();
        statusIconMonitor.activate();
        logoutMonitor.activate();
        BbmApplication.getNotificationHelper().clearMainNotifications();
        BbmApplication.getAdsModel().statusMonitor.refresh();
        BbmApplication.getAdsModel().refresh();
        resumeStateMonitor.activate();
        // Matches the unregisterObservers call in onPause, so drawer counts update only while the
        // activity is in the foreground.
        if (drawerList != null && drawerList.getAdapter() instanceof DrawerAdapter) {
            ((DrawerAdapter) drawerList.getAdapter()).registerObservers();
        }
        // The dialog cannot be dismissed without pressing OK. Since
        // showOngoingNotificationExplanation stays set, only the held Optional keeps it from being
        // shown on every resume.
        if (showOngoingNotificationExplanation && BbmApplication.getSettings().isOngoingNotificationEnabled()
                && !ongoingNotificationDialog.isPresent()) {
            AlertDialogBuilder dialog = AlertDialogBuilder.create(false);
            AlertDialogBuilder configured = dialog.setTitle(R.string.app_name)
                    .setMessage(R.string.overlay_bbm_ongoing_notification_reason);
            configured.cancelable = false;
            configured.setPositiveButton(R.string.ok).positiveListener = new OngoingNotificationDialogClickListener(this);
            ongoingNotificationDialog = com.google.common.base.Optional.of(dialog);
            if (ongoingNotificationDialog.isPresent() && !isFinishing()) {
                ongoingNotificationDialog.get().show(this);
            }
        }
        // Before Marshmallow, permissions are granted at install, so storage is initialised
        // directly.
        if (ToastUtils.isMarshmallowOrHigher()) {
            rateNotificationTask.resume();
            Logger.d("calling mPermissionMonitor.activate");
            permissionMonitor.activate();
            // Request code 14 is handled in onRequestPermissionsResult. Example: attempts 0 →
            // check, not granted → 1; next resume → check again, not granted → 2; after that the
            // check is skipped and the count keeps rising until onDestroy.
            if (storagePermissionAttempts < 2 && PermissionUtils.checkOrRequest(this, "android.permission.WRITE_EXTERNAL_STORAGE", 14,
                    R.string.rationale_write_external_storage)) {
                ToastUtils.initExternalStorage(BbmApplication.getInstance().getApplicationContext());
            } else {
                storagePermissionAttempts++;
            }
            BbmApplication.getInstance().refreshPermissionState();
        } else {
            ToastUtils.initExternalStorage(BbmApplication.getInstance().getApplicationContext());
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        connectionStateMonitor.deactivate();
        if (contactInviteTask != null) {
            contactInviteTask.deactivate();
        }
        channelsMenuMonitor.deactivate();
        // firstPageTask is stopped only if it is still running. A later onStart starts it again if
        // fromStartup is still set.
        if (firstPageTask.running) {
            firstPageTask.deactivate();
        }
        resumeStateMonitor.deactivate();
        if (drawerList != null && drawerList.getAdapter() instanceof DrawerAdapter) {
            ((DrawerAdapter) drawerList.getAdapter()).unregisterObservers();
        }
        statusIconMonitor.deactivate();
        interstitialMonitor.deactivate();
        ToastUtils.setKeyboardVisible(this, false);
        // Interrupting the date-of-birth check counts as finishing the startup checks, so onStart
        // will not restart it.
        if (dateOfBirthValidationMonitor.running) {
            startupChecksDone = true;
            dateOfBirthValidationMonitor.deactivate();
        }
        if (serviceRepository != null) {
            serviceRepository.pause();
        }
        if (ToastUtils.isMarshmallowOrHigher()) {
            permissionMonitor.deactivate();
            rateNotificationTask.pause();
        }
    }

    /**
     * Called after a crop starts or a cropped avatar is saved, so the avatar chooser closes.
     */
    private void dismissAvatarDialog() {
        if (avatarDialog.isPresent()) {
            avatarDialog.get().dismiss();
            avatarDialog = com.google.common.base.Optional.absent();
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled, and request codes not listed here are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The same result can ask for a cloud directory search instead of carrying a
                    // picked contact.
                    if (intent.getBooleanExtra("com.pellario.neon.result.show.cloud.ds.search", false)) {
                        openCloudDirectorySearch(intent.getStringExtra("com.pellario.neon.result.cloud.ds.search.text"));
                        break;
                    }
                    ChatLauncher.handlePickedContact(this, intent);
                    break;
                case 1:
                    // The checks run in order: group chat, then cloud search, then the invites
                    // tab. The first flag found wins, and only if none is set is the intent
                    // treated as a chat to start.
                    if (intent.getBooleanExtra("start_chat_start_group_chat", false)) {
                        launchActivity(StartGroupChatActivity.class);
                        break;
                    }
                    if (intent.getBooleanExtra("com.pellario.neon.result.show.cloud.ds.search", false)) {
                        openCloudDirectorySearch(intent.getStringExtra("com.pellario.neon.result.cloud.ds.search.text"));
                        break;
                    }
                    if (intent.getBooleanExtra("com.pellario.neon.result.show.invites.tab", false)) {
                        launchActivity(InvitesActivity.class);
                        break;
                    }
                    ChatLauncher.handleStartChatResult(this, intent);
                    break;
                case 2:
                    InviteManager.getInstance(getApplicationContext()).onInviteResult(intent, this);
                    break;
                case 3:
                    InviteManager.onPickResult(intent);
                    break;
                case 4:
                    InviteManager.onBarcodeScanned(intent.getStringExtra("SCAN_RESULT"), this);
                    break;
                case 5:
                    {
                        // -1 stands for "no category", and nothing is submitted unless a category
                        // and the contact URIs are both present.
                        long categoryId = intent.getLongExtra("com.pellario.neon.selectedcategoryid", -1L);
                        if (categoryId != -1L && intent.hasExtra("com.pellario.neon.selectedcontactsuris")) {
                            ArrayList<String> contactUris = intent.getStringArrayListExtra("com.pellario.neon.selectedcontactsuris");
                            BbmApplication.getAdsModel().submit(RequestFactory.timedListRequest(contactUris, categoryId));
                        }
                        break;
                    }
                case 6:
                    // Needs a group URI plus selected URIs or PINs. The new task is kept so
                    // onPause and onDestroy can deactivate it.
                    if (intent.hasExtra("com.pellario.neon.selectedgroupuri")
                            && (intent.hasExtra("com.pellario.neon.selecteduris")
                            || intent.hasExtra("com.pellario.neon.selectedpins"))) {
                        ArrayList<String> groupUris = intent.getStringArrayListExtra("com.pellario.neon.selectedgroupuri");
                        ArrayList<String> selectedUris = intent.getStringArrayListExtra("com.pellario.neon.selecteduris");
                        ArrayList<String> selectedPins = intent.getStringArrayListExtra("com.pellario.neon.selectedpins");
                        contactInviteTask = new ContactInviteTask(this, groupUris, selectedUris, selectedPins);
                        contactInviteTask.activate();
                    }
                    break;
                case 9:
                    {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            // Only the first profile returned by the cloud directory search is
                            // added as a contact.
                            List<ProfileItem> list = ProfileParser.toProfiles(ProfileParser.parse(extras.getString("com.pellario.neon.selectedCloudDSUsers")));
                            if (list.size() > 0) {
                                ProfileItem profile = list.get(0);
                                ConditionalTask.launch(new AddProfileContactTask(profile, this));
                            }
                        }
                        break;
                    }
                case 20:
                case 21:
                    {
                        // Photo or picked image: it is cropped with request code 22, and the
                        // avatar dialog closes once the crop starts.
                        Uri uri = ToastUtils.getResultUri(intent, cameraFileUri);
                        if (uri != null) {
                            try {
                                if (AvatarUpdater.cropImage(this, 22, uri, false)) {
                                    dismissAvatarDialog();
                                }
                            } catch (IOException e) {
                                Logger.e(e);
                            }
                        }
                        break;
                    }
                case 22:
                    {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                            try {
                                // The cropped bitmap is saved as "<own PIN>.jpg" in the picture
                                // directory and submitted. Any failure is logged, and the avatar
                                // dialog stays open.
                                String path = FileUtils.getPictureDirectory(this) + File.separator + BbmApplication.getAdsModel().getOwnPin() + ".jpg";
                                ImageUtils.saveBitmap(bitmap, path, false);
                                BbmApplication.getAdsModel().submit(RequestFactory.unblockContactRequest(path).setAutoDelete(true));
                                dismissAvatarDialog();
                            } catch (Exception e) {
                                Logger.e(e);
                            }
                        }
                        break;
                    }
                case 23:
                    {
                        Uri uri = ToastUtils.getResultUri(intent, cameraFileUri);
                        if (uri != null) {
                            // Crops the image into cropOutputPath, and request code 24 records
                            // when that crop finishes.
                            ToastUtils.startCrop(this, uri, 24, cropOutputPath);
                        }
                        break;
                    }
                case 24:
                    if (!TextUtils.isEmpty(cropOutputPath) && !cropCompleted) {
                        cropCompleted = true;
                    }
                    break;
                case 100:
                    ChannelUtils.handleShareIntent(this, intent);
                    break;
                case 1000:
                    InviteManager.getInstance(getApplicationContext()).onShareResult(intent, this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Reopens the drawer if it was open when state was saved. The drawer views exist because
        // onCreate has already run.
        if (bundle.getBoolean("BBMDrawerState") && drawerLayout != null && drawerList != null) {
            drawerLayout.openDrawer(drawerList);
        }
    }

    @Override
    protected final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("cameraFileUri", cameraFileUri);
        if (mainFragment != null) {
            // The page is stored as text, e.g. page 3 → "3", and read back in onCreate as
            // savedTabPage.
            bundle.putString("BBMCurrentTabPage", String.valueOf(mainFragment.getCurrentPage()));
        }
        if (drawerLayout != null && drawerList != null) {
            bundle.putBoolean("BBMDrawerState", drawerLayout.isDrawerOpen(drawerList));
        }
    }

    /**
     * Builds the invite menu in order: barcode, PIN, email, then SMS if the device can send it and
     * NFC if it has the feature. Nothing is shown when invites are restricted.
     */
    public final void showInviteMenu() {
        InviteManager.getInstance((Context) this);
        if (!InviteManager.isInviteRestricted(this)) {
            List<DialogMenuItem> list = new ArrayList<>();
            list.add(new DialogMenuItem(R.string.invite_menu_invite_barcode,
                    R.drawable.ic_barcode_grey, new InviteSecondaryAction(this)));
            list.add(new DialogMenuItem(R.string.invite_menu_invite_pin,
                    R.drawable.ic_invite_by_pin, new InviteDirectAction(this)));
            list.add(new DialogMenuItem(R.string.invite_menu_invite_email,
                    R.drawable.ic_invite_email, new InviteRefreshAction(this)));
            if (InviteManager.canSendSms(this)) {
                list.add(new DialogMenuItem(R.string.invite_menu_invite_sms,
                        R.drawable.ic_invite_by_sms, new SmsInviteAction(this)));
            }
            if (getPackageManager().hasSystemFeature("android.hardware.nfc")) {
                list.add(new DialogMenuItem(R.string.invite_menu_invite_nfc,
                        R.drawable.ic_invite_nfc, new InviteContactsAction(this)));
            }
            InviteManager.getInstance((Context) this);
            InviteManager.showInviteMenu(this, list);
        }
    }

    /**
     * Starts the chat only for a non-empty user and at least one image path; otherwise it only
     * logs. The upload continues in StartChatRunnable when the chat future completes, on the
     * completing thread.
     */
    public static void startChatAndUpload(Context context, String user, String[] imagePaths) {
        Logger.i("Requesting chat with user %s and upload %n pictures", user,
                Integer.valueOf(imagePaths != null ? imagePaths.length : 0));
        if (!TextUtils.isEmpty(user) && imagePaths != null && imagePaths.length > 0) {
            com.google.common.util.concurrent.ListenableFuture<String> future = ContactNames.startChatWithUser(user);
            future.addListener(new StartChatRunnable(future, user, context, imagePaths), com.google.common.util.concurrent.MoreExecutors.directExecutor());
        }
    }

    /**
     * Opens the conversation and passes the image paths under "image_path_upload_list" for it to
     * upload.
     */
    public static void openConversationWithUploads(String conversationUri, Context context, String[] imagePaths) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("conversation_uri", conversationUri);
        intent.putExtra("image_path_upload_list", imagePaths);
        context.startActivity(intent);
    }

    /**
     * Uses registration id 0, no private request and no name.
     */
    public static void startChatWithPinAndUpload(Context context, String pin, String[] imagePaths) {
        requestPinChatAndUpload(context, pin, 0L, false, null, imagePaths);
    }

    /**
     * Needs a non-empty PIN and at least one image path. StartChatByPinRunnable continues on the
     * thread that completes the chat future.
     */
    public static void requestPinChatAndUpload(Context context, String pin, long regId, boolean requestPrivate, String name, String[] imagePaths) {
        Logger.i("Requesting chat with user pin %s and upload %n pictures", pin,
                Integer.valueOf(imagePaths != null ? imagePaths.length : 0));
        if (!TextUtils.isEmpty(pin) && imagePaths != null && imagePaths.length > 0) {
            com.google.common.util.concurrent.ListenableFuture<String> future = ContactNames.startChatWithPin(pin, regId, requestPrivate, name);
            future.addListener(new StartChatByPinRunnable(future, pin, context, imagePaths), com.google.common.util.concurrent.MoreExecutors.directExecutor());
        }
    }

    /**
     * Returns true only when the extras hold "apiAction". The extra is then removed, so the
     * repeated calls from onWindowFocusChanged act on each intent once. An unknown action is
     * logged but still counts as handled and is removed.
     */
    private boolean handleApiAction(Intent intent) {
        boolean handled;
        if (intent == null) {
            handled = false;
        } else {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                handled = false;
            } else {
                String action = extras.getString("apiAction");
                if (action != null) {
                    if ("openConversation".equals(action)) {
                        Logger.d("received openConversation action");
                        Intent conversationIntent = new Intent(this, ConversationActivity.class);
                        conversationIntent.putExtra("conversation_uri", extras.getString("conversation_uri"));
                        startActivity(conversationIntent);
                    } else if ("sendMessage".equals(action)) {
                        Logger.d("received sendMessage action");
                        String message = extras.getString("message");
                        String customMessage = extras.getString("userCustomMessage");
                        String appId = extras.getString("appId");
                        String appContext = extras.getString("context");
                        String token = extras.getString("token", "");
                        String outgoingClickable = extras.getString("outgoingClickable", "");
                        String incomingClickable = extras.getString("incomingClickable", "");
                        String userUri = extras.getString("userUri");
                        String userPin = extras.getString("userPin");
                        Map<String, String> map = new HashMap<>();
                        map.put("appId", appId);
                        map.put("appMessage", message);
                        map.put("appContext", appContext);
                        map.put("customMessage", customMessage);
                        map.put("defaultText", extras.getString("defaultText", ""));
                        // The clickable fields are added only when non-empty, so
                        // finishPartnerMessage reads them as null otherwise.
                        if (!TextUtils.isEmpty(outgoingClickable)) {
                            map.put("outgoingClickable", outgoingClickable);
                        }
                        if (!TextUtils.isEmpty(incomingClickable)) {
                            map.put("incomingClickable", incomingClickable);
                        }
                        // With no receiver URI or PIN, the message goes through
                        // MoneyTransferAction with the attach and validate tasks instead. They
                        // share the result value, which starts as "", and its listener.
                        if (TextUtils.isEmpty(userUri) && TextUtils.isEmpty(userPin)) {
                            String receiverBbmId = extras.getString("receiverBbmId");
                            String regId = Long.toString(BbmApplication.getAdsModel().getCurrentUser().regId);
                            AttachmentsSource registry = BbmApplication.getAdsModel().getServiceRegistry();
                            PartnerAppAttachTask attachTask = new PartnerAppAttachTask(this, appId, registry, map);
                            ObservableValue result = new ObservableValue<>("");
                            EventListener listener = DialogUtils2.createResultListener(result);
                            PartnerAppValidateTask validateTask = new PartnerAppValidateTask(this, result, map, listener, attachTask);
                            ConditionalTask.launch(new MoneyTransferAction(this, receiverBbmId, map, message, customMessage, appId, token, attachTask,
                                    validateTask, listener, regId));
                        } else {
                            if (!TextUtils.isEmpty(userUri)) {
                                map.put("receiverUri", userUri);
                            } else if (!TextUtils.isEmpty(userPin)) {
                                map.put("receiverPin", userPin);
                            }
                            finishPartnerMessage(this, map);
                        }
                    } else {
                        Logger.e("Unknown API action attempted: %s", new Object[]{action});
                    }
                    intent.removeExtra("apiAction");
                    handled = true;
                } else {
                    handled = false;
                }
            }
        }
        return handled;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back closes an open drawer first, and only then falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout != null && drawerList != null && drawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawers();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Focus is published before the superclass runs. API actions in the launching intent are
        // checked on every focus change; removing the extra after handling stops repeats.
        windowFocused.set(Boolean.valueOf(hasFocus));
        super.onWindowFocusChanged(hasFocus);
        if (getIntent() != null) {
            handleApiAction(getIntent());
        }
    }

    public final void startCamera(int requestCode) {
        // A request code of 0 is ignored. Otherwise the code is saved for a retry after permission
        // is granted, and the photo's URI for reading the result.
        if (requestCode != 0) {
            cameraRequestCode = requestCode;
            cameraFileUri = ToastUtils.startCamera(this, cameraRequestCode);
        }
    }

    public final void pickImage(int requestCode) {
        // The picked image comes back in onActivityResult under the given request code.
        startActivityForResult(ToastUtils.getImagePickIntent(this), requestCode);
    }

    /**
     * False while the fragment is missing or markMainFragmentReady has not run.
     */
    public final boolean isMainFragmentReady() {
        return mainFragment != null && mainFragment.ready;
    }

    public final void openCloudDirectorySearch(String searchText) {
        Intent intent = new Intent(this, EnterpriseContactSearchActivity.class);
        // A null search text becomes "". The selected users return under request code 9, where the
        // first one is added as a contact.
        intent.putExtra("search_text", searchText == null ? "" : searchText);
        intent.putExtra("search_mode", SearchType.CLOUD_DS_SEARCH.toString());
        intent.putExtra("include_non_activated_users", true);
        startActivityForResult(intent, 9);
        overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
    }
}
