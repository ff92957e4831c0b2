/*
 * Central state for the setup flow. Monitor tasks copy global values from the model into the
 * ObservableValue fields here, and source tasks expose those fields as computed values.
 * getActiveScreen reads through the sources, walks a fixed order of checks in which the first
 * match wins, and publishes the chosen SetupStateHolder into activeScreen. activeScreenSource
 * exposes that holder to getStatus and SetupErrorUpdater. clearAllData resets the cached
 * credentials and states so that comparisons start over.
 */
package com.pellario.neon.setup;

import android.content.SharedPreferences;

import com.pellario.neon.BbmCoreError;
import com.pellario.neon.BbmService;
import com.pellario.neon.Logger;
import com.pellario.neon.SentinelLimitTask;
import com.pellario.neon.SetupContext;
import com.pellario.neon.NotificationSounds;
import com.pellario.neon.app.AccountState;
import com.pellario.neon.app.BbidCredentials;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.iceberg.IcebergManager;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.Wipe;
import com.pellario.neon.suggestions.SectionedSuggestionLoader;
import com.pellario.neon.suggestions.SuggestionLoader;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.TriState;

import java.util.List;

public final class SetupManager {
    public BackgroundTask2 activeScreenMonitor = new ActiveScreenMonitor(this);
    public final BackgroundTask2 bbidCredentialsMonitor = new BbidCredentialsMonitor(this);
    public final BackgroundTask2 globalBbidStateMonitor = new GlobalBbidStateMonitor(this);
    public final BackgroundTask2 globalSetupStateMonitor = new GlobalSetupStateMonitor(this);
    public final BackgroundTask2 globalUpgradeNotificationMonitor = new GlobalUpgradeNotificationMonitor(this);
    public final BackgroundTask2 restoreMonitor = new RestoreMonitor(this);
    public final ScreenMonitor screenMonitor = new ScreenMonitor(this);
    // First BBID credentials state reported while authorized
    ObservableValue<String> firstBbidCredentialsState = new ObservableValue<>("");
    public SetupStateTracker stateTracker = new SetupStateTracker();
    /**
     * Snapshot that BbidCredentialsMonitor compares against. It is replaced by each changed
     * snapshot and reset by clearAllData.
     */
    BbidCredentials lastCredentials = new BbidCredentials();
    /**
     * Starts as STATE_LOADING until getActiveScreen publishes its first choice.
     */
    ObservableValue<SetupStateHolder> activeScreen = new ObservableValue<>(new SetupStateHolder(SetupState.STATE_LOADING));
    /**
     * Empty until GlobalSetupStateMonitor reports; getActiveScreen treats an empty value as
     * pending.
     */
    ObservableValue<String> setupState = new ObservableValue<>("");
    /**
     * Empty until GlobalBbidStateMonitor reports; empty leads getActiveScreen to STATE_PENDING.
     */
    ObservableValue<String> bbidCredentialsState = new ObservableValue<>("");
    ObservableValue<Boolean> showUpgradeNotification = new ObservableValue<>(Boolean.FALSE);
    /**
     * Public because getStatus and SetupErrorUpdater read the published screen through it.
     */
    public final BackgroundTask<SetupStateHolder> activeScreenSource = new ActiveScreenSource(this);
    final BackgroundTask<String> setupStateSource = new SetupStateSource(this);
    final BackgroundTask<String> bbidCredentialsSource = new BbidCredentialsSource(this);
    private final BackgroundTask<Boolean> upgradeNotificationSource = new UpgradeNotificationSource(this);
    final SetupContext context;
    private NotificationSounds settings;
    final BbmdsModel model;
    public SetupController controller;
    private final SetupGoAwayListener goAwayListener;

    public SetupManager(SetupContext setupContext, BbmdsModel bbmdsModel) {
        this.context = setupContext;
        this.settings = BbmApplication.getSettings();
        this.model = bbmdsModel;
        this.controller = new SetupController(setupContext);
        this.activeScreenSource.keepAlive = true;
        this.goAwayListener = new SetupGoAwayListener(this, (byte) 0);
        // The listener receives this manager. Nothing in this class removes it from the protocol.
        bbmdsModel.protocol.addListener(this.goAwayListener);
    }

    /**
     * Each call creates a new holder, so even the same state is stored as a new object.
     */
    private SetupStateHolder setScreen(final SetupState state) {
        final SetupStateHolder setupStateHolder = new SetupStateHolder(state);
        this.activeScreen.set(setupStateHolder);
        return setupStateHolder;
    }

    /**
     * Error screens are STATE_ERROR holders with the error attached; SetupErrorUpdater tests only
     * the state.
     */
    private SetupStateHolder setScreen(final BbmCoreError bbmCoreError) {
        final SetupStateHolder setupStateHolder = new SetupStateHolder(SetupState.STATE_ERROR);
        setupStateHolder.error = bbmCoreError;
        this.activeScreen.set(setupStateHolder);
        return setupStateHolder;
    }

    /**
     * Every return goes through setScreen, so the result is also stored in activeScreen. A failed
     * model overrides the account state.
     */
    public final SetupStateHolder getActiveScreen() {
        final String s = this.bbidCredentialsSource.get();
        final String s2 = this.setupStateSource.get();
        // Unboxed directly, so the source must yield a non-null Boolean; the field starts at
        // FALSE.
        final boolean booleanValue = this.upgradeNotificationSource.get().booleanValue();
        final AccountState accountState = this.context.getPendingState();
        if (BbmApplication.getInstance().hasModelFailed()) {
            return this.setScreen(SetupState.STATE_FATAL_ERROR);
        }
        // The default branch is written first, but Java still sends NOT_AUTHORIZED,
        // NO_USER_ACCOUNT, UNKNOWN and PENDING to their own cases. Any other state, such as
        // AUTHORIZED, runs the chain below.
        switch (accountState) {
            default: {
                final SetupState state = SetupState.STATE_LOADING;
                Logger.info("SetupManager getActiveScreen using cached values of bbidState.credentials %s, setupState.state %s", new Object[] { s, s2 });
                // A lost connection takes precedence over every model-based check.
                if (this.context.isConnectionLost()) {
                    return this.setScreen(BbmCoreError.AttemptingReconnect);
                }
                // A BBID error shows only while credentials are Unknown and setup has not reached
                // Success.
                if (BbmApplication.getContactsCache().bbidError && s.equals("Unknown") && !s2.equals("Success")) {
                    return this.setScreen(SetupState.STATE_BBID_ERROR);
                }
                final com.google.common.base.Optional<BbmCoreError> featureStates = this.model.getFeatureStates();
                if (featureStates.isPresent()) {
                    final BbmCoreError bbmCoreError = featureStates.get();
                    // Upgrade is the one feature error with its own screen; every other error
                    // becomes a STATE_ERROR holder.
                    if (bbmCoreError == BbmCoreError.UpgradeRequired) {
                        return this.setScreen(SetupState.STATE_UPGRADE);
                    }
                    return this.setScreen(bbmCoreError);
                }
                else {
                    final BbmdsModel model = this.model;
                    final String channelUri = model.getChannelUri();
                    final Contact currentUser = model.getCurrentUser();
                    TriState deviceSwitch;
                    // MAYBE when any input is still missing, which leads to STATE_PENDING below.
                    if (!s.isEmpty() && !s2.isEmpty() && !channelUri.isEmpty() && currentUser.exists == TriState.YES) {
                        final List<String> registeredIds = currentUser.registeredIds;
                        // YES when an authorized, verified user whose setup is NotRequested has
                        // IDs registered only on other channels. For example, registeredIds
                        // ["a","b"] with channel "c" gives YES; with channel "a" it gives NO.
                        if (BbmApplication.getInstance().getPendingState() == AccountState.AUTHORIZED && s.equalsIgnoreCase("Verified")
                                && s2.equalsIgnoreCase("NotRequested") && !channelUri.isEmpty() && !registeredIds.isEmpty()
                                && !registeredIds.contains(channelUri)) {
                            deviceSwitch = TriState.YES;
                        }
                        else {
                            deviceSwitch = TriState.NO;
                        }
                    }
                    else {
                        deviceSwitch = TriState.MAYBE;
                    }
                    // Credentials that fell back to Unknown after an earlier known first value,
                    // for example first "Verified" and now "Unknown" with NotRequested, give
                    // PermanentServerError. This check runs before the device-switch screens.
                    if (s.equalsIgnoreCase("Unknown") && s2.equalsIgnoreCase("NotRequested") && !this.firstBbidCredentialsState.get().isEmpty() && !this.firstBbidCredentialsState.get().equalsIgnoreCase("Unknown")) {
                        return this.setScreen(BbmCoreError.PermanentServerError);
                    }
                    if (deviceSwitch == TriState.MAYBE) {
                        return this.setScreen(SetupState.STATE_PENDING);
                    }
                    if (deviceSwitch == TriState.YES) {
                        return this.setScreen(SetupState.STATE_DEVICE_SWITCH);
                    }
                    // The test reduces to setupState not being exactly "Success" (case-sensitive),
                    // so every later check runs only after setup has succeeded.
                    if ((!s.equals("Verified") || !s2.equals("Success")) && !s2.equals("Success")) {
                        return this.setScreen(SetupState.STATE_LOADING);
                    }
                    if (!this.settings.isContactListAccessGranted() && !BbmApplication.getAdsModel().hasAnsweredContactListAccess()) {
                        return this.setScreen(SetupState.STATE_CONTACT_LIST_ACCESS_PROMPT);
                    }
                    // People-you-know screens are considered only when the feature is enabled and
                    // either screen has not been shown yet.
                    if (this.settings.isPykEnabled() && (!this.settings.hasShownPykAdd() || !this.settings.hasShownPykInvite())) {
                        SuggestionLoader.hasUnresolvedContacts(BbmApplication.getAdsModel());
                        final BbmApplication instance = BbmApplication.getInstance();
                        boolean pykReady;
                        // Once sentinelFlag is true, the scan counts as finished.
                        if (instance.sentinelFlag.get().booleanValue()) {
                            Logger.info("Alaska PYK sentinel limit was hit");
                            pykReady = true;
                        }
                        else {
                            BbmApplication.startPykScan();
                            // The first call schedules a SentinelLimitTask on the application
                            // handler, 10000 ms (10 seconds) later. Later calls check how many
                            // results the scan has found so far.
                            if (instance.sentinelTask == null) {
                                instance.sentinelTask = new SentinelLimitTask(instance);
                                instance.handler.postDelayed(instance.sentinelTask, 10000L);
                                Logger.info("Alaska start PYK sentinel");
                            }
                            else {
                                final IcebergManager icebergClient = BbmApplication.getIceberg();
                                int size;
                                // Counts zero when there is no session or no result yet.
                                if (icebergClient.session != null && icebergClient.session.getPykResult() != null) {
                                    size = icebergClient.session.getPykResult().getEntries().size();
                                }
                                else {
                                    size = 0;
                                }
                                Logger.info("Alaska PYK found " + size);
                                // Enough suggestions found: stop waiting for more
                                if (size >= 20) {
                                    // Cancels the pending sentinel and sets the flag, so later
                                    // calls take the ready branch.
                                    instance.handler.removeCallbacks(instance.sentinelTask);
                                    instance.sentinelTask = null;
                                    instance.sentinelFlag.set(Boolean.valueOf(true));
                                }
                            }
                            // On the call that schedules the sentinel, the flag read here decides;
                            // while it is false the screen stays on loading.
                            pykReady = instance.sentinelFlag.get().booleanValue();
                        }
                        if (!pykReady) {
                            Logger.info("SetupManager getActiveScreen waiting on PYK processing...");
                            return this.setScreen(SetupState.STATE_LOADING);
                        }
                        if (!this.settings.hasShownPykAdd()) {
                            final SectionedSuggestionLoader sectionedSuggestionLoader = new SectionedSuggestionLoader(BbmApplication.getIcebergMessages(), BbmApplication.getModels());
                            sectionedSuggestionLoader.loadAddSuggestions();
                            if (sectionedSuggestionLoader.getAddSuggestions().size() > 0) {
                                return this.setScreen(SetupState.STATE_PYK_ADD_FRIENDS);
                            }
                            Logger.info("No local friends to add. Skipping the 'Add Friends' screen");
                            // With no suggestions, the flag is written to default preferences so
                            // that this screen is marked as shown.
                            BbmApplication.getDefaultPreferences().edit().putBoolean("has_shown_pyk_add", true).commit();
                        }
                        if (!this.settings.hasShownPykInvite()) {
                            final SectionedSuggestionLoader sectionedSuggestionLoader2 = new SectionedSuggestionLoader(BbmApplication.getIcebergMessages(), BbmApplication.getModels());
                            sectionedSuggestionLoader2.loadInviteSuggestions();
                            if (sectionedSuggestionLoader2.getInviteCount() > 0) {
                                return this.setScreen(SetupState.STATE_PYK_INVITE);
                            }
                            Logger.info("No local friends to add. Skipping the 'Invite To BBM' screen");
                            BbmApplication.getDefaultPreferences().edit().putBoolean("has_shown_pyk_invite", true).commit();
                        }
                    }
                    if (7 != this.controller.whatsNew.getLastShownVersion() && !this.controller.whatsNew.isDismissed()) {
                        return this.setScreen(SetupState.STATE_WHATS_NEW);
                    }
                    // setupState already equals Success here, so this branch depends only on the
                    // credentials state being non-empty.
                    if (!s2.isEmpty() && !s.isEmpty()) {
                        if (booleanValue) {
                            final SharedPreferences preferences = BbmApplication.getDefaultPreferences();
                            // Show the in-app upgrade prompt at most once a day
                            if (System.currentTimeMillis() - preferences.getLong("inapp_upgrade_notification_last_show_timestamp", 0L) >= 86400000L) {
                                return this.setScreen(SetupState.STATE_INAPP_UPGRADE);
                            }
                        }
                        if (s2.equals("Success")) {
                            return this.setScreen(SetupState.STATE_MAIN_UI);
                        }
                        return this.setScreen(state);
                    }
                    else {
                        return this.setScreen(SetupState.STATE_PENDING);
                    }
                }
            }
            // Both states lead to BBID registration.
            case NOT_AUTHORIZED:
            case NO_USER_ACCOUNT:
                return this.setScreen(SetupState.STATE_BBID_REGISTRATION);
            // Both states wait on the pending screen.
            case UNKNOWN:
            case PENDING:
                return this.setScreen(SetupState.STATE_PENDING);
        }
    }

    /** The screen the setup flow shows now, as last published. */
    public final SetupStateHolder getStatus() {
        return this.activeScreenSource.get();
    }

    /**
     * Resets the cached credentials and states so the monitors compare against fresh values. It
     * leaves activeScreen and showUpgradeNotification as they are.
     */
    public final void clearAllData(final boolean b) {
        Logger.info("SetupManager clearing all data");
        this.lastCredentials = new BbidCredentials();
        this.firstBbidCredentialsState.set("");
        this.setupState.set("");
        this.bbidCredentialsState.set("");
        final BbmApplication instance = BbmApplication.getInstance();
        // The service layer is reset only when the application holds a service.
        if (instance.service != null) {
            BbmService.serviceLayerOf(instance.service.service).reset();
        }
        // Passing true also submits a Wipe to the model.
        if (b) {
            ((EntityStore) this.model).submit(new Wipe());
        }
    }
}
