/*
 * Runs once per process start to set up the app: crash reporting, logging, native libraries, the
 * three data models with their notification, analytics and setup monitors, the background service,
 * the image and HTTP caches, and the dependency-injection component. Most shared state sits in
 * static fields that other code reads through static getters, and these assume onCreate has
 * already set instance and models. The service field holds the service binder, and cancelPending,
 * retryConnection, initGroupCalendar and pauseServiceLayer act through it and do nothing while it
 * is null. onTrimMemory drains the caches built here. When the installed version differs from a
 * previously recorded one, image caches and a layout preference are cleared and an upgrade task is
 * scheduled.
 */
package com.pellario.neon;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.bbm.ap.Platform;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.pellario.neon.ads.AdsModel;
import com.pellario.neon.analytics.AnalyticsTracker;
import com.pellario.neon.analytics.LifecycleRegistrar;
import com.pellario.neon.app.AccountState;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.BbidCredentials;
import com.pellario.neon.app.ConnectionState;
import com.pellario.neon.app.ConnectionStatus;
import com.pellario.neon.app.ContactSet;
import com.pellario.neon.app.ModelState;
import com.pellario.neon.app.NativeLibraries;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.contacts.ContactsManager;
import com.pellario.neon.di.ActivityNotificationModule;
import com.pellario.neon.di.AppComponent;
import com.pellario.neon.di.AppModule;
import com.pellario.neon.di.DaggerAppComponent;
import com.pellario.neon.di.DaggerMainComponent;
import com.pellario.neon.di.MainActivityModule;
import com.pellario.neon.di.MainComponent;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.iceberg.IcebergManager;
import com.pellario.neon.iceberg.IcebergUploader;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.impl.DefaultServiceFactory;
import com.pellario.neon.model.store.ServiceFactory;
import com.pellario.neon.model.store.avatar.AvatarCache;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.reactive.StateHolder;
import com.pellario.neon.reactive.ValueNotReadyException;
import com.pellario.neon.setup.ScreenMonitor;
import com.pellario.neon.setup.SetupManager;
import com.pellario.neon.setup.SetupState;
import com.pellario.neon.suggestions.SuggestionLoader;
import com.pellario.neon.ui.notification.BbmNotificationManager;
import com.pellario.neon.ui.notification.InvitesNotificationModel;
import com.pellario.neon.ui.notification.MessagesNotificationModel;
import com.pellario.neon.ui.notification.PendingNotifications;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.cache.CacheManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import javax.net.ssl.TrustManagerFactory;

/**
 * The main Android application class. The life cycle of this class matches the life cycle
 * of the Android application.
 */
public class BbmApplication extends MultiDexApplication implements SetupContext {

    /**
     * Sent as a boolean extra to BbmService in both the start intent and the bind intent, so it
     * has to be set before onCreate starts the service.
     */
    public static boolean mockService = false;

    static boolean ready;

    // models
    static ContactSet adsConnection = new ContactSet();
    static ContactSet chatModel = new ContactSet();
    static ContactSet pimModel = new ContactSet();
    /**
     * Credentials and connection state start from default objects. Readers go through value.get(),
     * which can throw ValueNotReadyException, as getContactsCache and getConnectionState declare.
     */
    static StateHolder<BbidCredentials> credentialsHolder = new StateHolder<BbidCredentials>(new BbidCredentials());
    static StateHolder<ConnectionState> connectionStateHolder = new StateHolder<ConnectionState>(new ConnectionState());
    static StateHolder<Boolean> icebergAllowed = new StateHolder<>(false);
    /**
     * onCreate hands this one factory to all three models it builds, and onTrimMemory trims it at
     * RUNNING_LOW pressure and above, so the models' caches follow memory pressure through it.
     */
    private static ServiceFactory cacheTrimmer = new DefaultServiceFactory();

    /**
     * Trust manager that use the CA within certs/ca.pem to validate server certificates
     */
    private static TrustManagerFactory trustManagerFactory = null;
    public static Context appContext;
    public static SetupManager setupManager;
    private static NotificationSounds settings;
    private static AppContext models;
    private static BbmNotificationManager notificationManager;
    private static AnalyticsTracker eventTracker;
    /**
     * Captured when the class is initialised, so getUptime measures from class load rather than
     * from onCreate. elapsedRealtime keeps counting through deep sleep.
     */
    private static long startTimeMillis = SystemClock.elapsedRealtime();

    /**
     * SentinelLimitTask sets this to true and clears sentinelTask when the sentinel limit is hit.
     */
    public ObservableValue<Boolean> sentinelFlag = new ObservableValue<>(false);
    public Runnable sentinelTask = null;
    public BbmBinder service;
    protected AppComponent component;
    private boolean bound;
    private NotificationsHelper notificationsHelper;
    public final EventTimer conversationPaneTimer = new EventTimer("Opening conversation pane");

    /**
     * The loader is held only weakly. The same instance is returned while something else keeps it
     * reachable, and a new one is built over the iceberg local contacts once it has been
     * collected. Building one reads models, so this must not be called before onCreate.
     */
    public final SuggestionLoader getSuggestionLoader() {
        SuggestionLoader result = suggestionLoaderRef.get();
        if (result == null) {
            result = new SuggestionLoader(getIceberg().getLocalContacts(), models.bbmdsModel, true);
            suggestionLoaderRef = new WeakReference<>(result);
        }
        return result;
    }

    /**
     * Example: if the class loaded at elapsed time 5000 ms and this runs at 65000 ms, it returns
     * 60000.
     */
    public static long getUptime() {
        return SystemClock.elapsedRealtime() - startTimeMillis;
    }

    // singleton instance
    private static BbmApplication instance;


    // public handlers for simple asynchronous messaging
    // A handler is Android's most convenient way to enQueue a Runnable to a thread-serialized
    // component of the application. In this case, the constructor runs on the UI-thread which
    // makes it useful for communicating with the UI thread.
    public Handler handler = new Handler();

    public static boolean isReady() {
        return ready;
    }

    public static AppEnvironment getChatModel() {
        return chatModel;
    }

    public static AppEnvironment getPimModel() {
        return pimModel;
    }

    public static AppEnvironment getConversationModel() {
        return adsConnection;
    }

    public static AppContext getModels() {
        return models;
    }

    public static AdsModel getContactsModel() {
        return models.adsModel;
    }

    public static BbmdsModel getAdsModel() {
        return models.bbmdsModel;
    }

    /**
     * Reads the installed version name. For example, 99.4.1 counts as a development version and
     * 3.2.0 does not. A failed lookup yields an empty string and therefore false. Needs instance
     * to be set.
     */
    public static boolean isDevelopmentVersion() {
        String version = instance.getVersionName2();
        return version != null && version.startsWith("99.");
    }

    // Set to true when the wear app is installed
    public boolean wearInstalled = false;


    /**
     * onCreate sets keepAlive on this task near its start, and getPendingState reads the account
     * state from it.
     */
    BackgroundTask<AccountState> pendingStateHolder = new AccountStateTask(this);

    /**
     * Connection used to bind to {@link BbmService}.
     */
    private final ServiceConnection serviceConnection = new ServiceLayerConnection(this);

    /**
     * Image loader
     */
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

    /**
     * Cancels the operation the bound service has pending, if there is one. Without a binder it
     * does nothing.
     */
    public final void cancelPending() {
        if (service != null) {
            BbmBinder binder = service;
            if (binder.service.pendingOperation != null) {
                binder.service.pendingOperation.cancel();
            }
        }
    }

    public static boolean isIcebergAllowed() {
        return icebergAllowed.value.get();
    }

    private static ChannelsConfig channelsConfig;

    /**
     * Built on first call from the current BbmdsModel and reused afterwards, so models must
     * already be set.
     */
    public static ChannelsConfig getChannelsConfig() {
        if (channelsConfig == null) {
            channelsConfig = new ChannelsConfig(getAdsModel());
        }
        return channelsConfig;
    }

    public static SetupHelper getStartupHelper() {
        return getAdsModel().getStartupHelper();
    }

    /** The main screen is back: once calendar access is held, the groups calendar account is set up. */
    public final void refreshPermissionState() {
        // Both the read and the write calendar permissions are required. Holding only one leaves
        // the account untouched.
        if (PermissionUtils.hasPermission(this, android.Manifest.permission.READ_CALENDAR)
                && PermissionUtils.hasPermission(this, android.Manifest.permission.WRITE_CALENDAR)) {
            initGroupCalendar();
        }
    }

    public static GroupRepository getGroupRepository() {
        return models.groupRepository;
    }

    public static AnalyticsTracker getEventTracker() {
        return eventTracker;
    }

    public static SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    public static BbmNotificationManager getNotificationManager() {
        return notificationManager;
    }

    /**
     * Returns null when no binder is set or the binder carries no service yet, so callers must
     * handle null.
     */
    public final ContactsManager getContactsManager() {
        if (service != null) {
            BbmService bbmService = service.service;
            if (bbmService != null) {
                return bbmService.contactsManager;
            }
        }
        return null;
    }

    /**
     * Returns the BbidCredentials held in credentialsHolder and throws ValueNotReadyException
     * until a value is available. refreshServiceLayer reads its active flag.
     */
    public static BbidCredentials getContactsCache() throws ValueNotReadyException {
        return credentialsHolder.value.get();
    }

    public static ConnectionState getConnectionState() throws ValueNotReadyException {
        return connectionStateHolder.value.get();
    }

    public static NotificationSounds getSettings() {
        return settings;
    }

    @Override
    public final SetupManager getSetupManager() {
        return setupManager;
    }

    @Override
    public final boolean hasModelFailed() throws ValueNotReadyException {
        // True as soon as either chatModel or pimModel reports FAILED. Reading either state can
        // throw ValueNotReadyException.
        return chatModel.getState() == ModelState.FAILED || pimModel.getState() == ModelState.FAILED;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        io.fabric.sdk.android.Fabric.with(this,
                new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());

        ready = false;
        pendingStateHolder.keepAlive = true;
        // On devices whose manufacturer reports RIM, the process kills itself at once and none of
        // the setup below runs.
        if (Build.MANUFACTURER.equalsIgnoreCase("RIM")) {
            Process.killProcess(Process.myPid());
        } else {
            // Logging is set up before the remaining steps so they can write to the logs directory
            // under the app's files dir.
            Logger.init(getFilesDir().getAbsolutePath() + "/logs");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            Logger.info("BBM Version: %s, build: %s Date: %s", getVersionName2(), AppBuild.buildNumber, sdf.format(new Date()));
            Logger.info("onCreate", BbmApplication.class);

            // Must come before the steps below, because updateVersionCode and the upgrade
            // preference edits further down reach the application through getInstance or instance.
            instance = this;

            // From here on, uncaught exceptions on any thread without a handler of its own go to
            // CrashHandler.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

            Logger.trace("BBM UI loading native libraries");
            NativeLibraries.load(this);
            Logger.trace("BBM UI done loading native libraries");

            Logger.trace("BBM UI Loading Settings");
            settings = new NotificationSounds(PreferenceManager.getDefaultSharedPreferences(this));
            Logger.trace("BBM UI done loading Settings");

            Logger.trace("BBM UI create application models");
            // Each model wraps one of the static connection sets (chatModel, pimModel,
            // adsConnection). The static getters then return these instances through models.
            BbmdsModel bbmdsModel = new BbmdsModel(chatModel, this, cacheTrimmer);
            GroupRepository groupRepository = new GroupRepository(pimModel, cacheTrimmer);
            AdsModel adsModel = new AdsModel(adsConnection, this, cacheTrimmer);
            models = new AppContext(bbmdsModel, groupRepository, adsModel);
            Logger.trace("BBM UI done creating application models");

            if (!ToastUtils.isSuppressed()) {
                Logger.trace("BBM UI calling ads refresh device properties");
                models.bbmdsModel.imageModel.refreshDeviceProperties();
                models.adsModel.refreshUserAgent();
                Logger.trace("BBM UI done calling ads refresh device properties");
            }

            Logger.trace("BBM UI creating NotificationModels");
            // The message and invite models read chatModel and the pending-notification model
            // reads pimModel. Each is registered with the notification manager below.
            MessagesNotificationModel messagesModel = new MessagesNotificationModel(chatModel);
            InvitesNotificationModel invitesModel = new InvitesNotificationModel(chatModel);
            PendingNotifications pinsModel = new PendingNotifications(pimModel);
            Logger.trace("BBM UI done creating NotificationModels");

            Logger.trace("BBM UI starting NotificationManager");
            notificationManager = new BbmNotificationManager(this);
            notificationManager.register(messagesModel);
            notificationManager.register(invitesModel);
            notificationManager.register(pinsModel);
            Logger.trace("BBM UI done starting NotificationManager");

            Logger.trace("BBM UI starting EventTracker");
            eventTracker = new AnalyticsTracker(this);
            LifecycleRegistrar lifecycleTracker = eventTracker.lifecycleTracker;
            // Activity lifecycle callbacks are registered on the tracker's application, and the
            // tracker also listens to connection events from the BbmdsModel protocol.
            lifecycleTracker.application.registerActivityLifecycleCallbacks(lifecycleTracker.lifecycleCallbacks);
            eventTracker.sessionMonitor.start();
            eventTracker.userTracker.monitor.start();
            models.bbmdsModel.protocol.addListener(eventTracker.connectionListener);
            Logger.trace("BBM UI done starting EventTracker");

            eventTracker.increment(this, "mixpanel_number_of_app_starts");

            // Computed before the service starts but acted on near the end of onCreate. It is true
            // only when a previously recorded version code differs from the installed one.
            boolean shouldUpdateState = updateVersionCode();

            Logger.trace("BBM UI start service layer");
            Logger.info("Alaska maybe startServiceLayer, LOAD_SHUNT %s, IsBound %s", false, bound);
            // startService comes before the bind because bindServiceLayer passes flags 0, without
            // BIND_AUTO_CREATE, so binding alone would not create the service. Starting it also
            // keeps it running independently of the binding.
            if (!bound) {
                Intent intent = new Intent(getApplicationContext(), BbmService.class);
                intent.putExtra("com.pellario.neon.BBMService.mock_service", mockService);
                startService(intent);
                bindServiceLayer();
            }
            Logger.trace("BBM UI done calling start service layer");

            // These become the loader's default display options: results are cached both in memory
            // and on disk.
            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
            optionsBuilder.cacheInMemory(true);
            optionsBuilder.cacheOnDisk(true);
            com.nostra13.universalimageloader.core.DisplayImageOptions defaultOptions = optionsBuilder.build();

            com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this);
            // The LRU memory cache is capped at 5 * 1024 * 1024 = 5,242,880 bytes (5 MiB).
            config.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(5 * 1024 * 1024));
            config.defaultDisplayImageOptions(defaultOptions);

            // If the disk cache cannot be built, the configuration's defaults supply one.
            try {
                File cacheDir = this.getCacheDir();
                Logger.debug("imagecache directory: %s", cacheDir);
                // Cached files go in the app cache directory, named from the hash code of their
                // image URI.
                config.diskCache(new LruDiskCache(cacheDir, new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator(), 0));
            } catch (IOException e) {
                Logger.error(e, "Unable to instantiate imageloader diskCache");
            }

            // Initialises the process-wide ImageLoader singleton. The upgrade branch below and
            // onTrimMemory clear it through getInstance.
            this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            imageLoader.init(config.build());

            try {
                // Installs a 10 * 1024 * 1024 byte (10 MiB) HTTP response cache in a
                // HttpResponseCache subdirectory of the cache dir. If that fails, startup
                // continues without it.
                File cacheDir = new File(getCacheDir(), "HttpResponseCache");
                HttpResponseCache.install(cacheDir, 10 * 1024 * 1024);
            } catch (IOException e) {
                Logger.error(e);
            }

            notificationsHelper = new NotificationsHelper(this);

            Logger.trace("BBM UI starting SetupManager");
            // Every SetupManager monitor is started here. The screen monitor is reset and marked
            // started before its state monitor starts.
            SetupManager s = new SetupManager(this, models.bbmdsModel);
            setupManager = s;
            s.globalBbidStateMonitor.start();
            s.bbidCredentialsMonitor.start();
            ScreenMonitor screenMonitor = s.screenMonitor;
            screenMonitor.reset();
            screenMonitor.started = true;
            screenMonitor.stateMonitor.start();
            s.restoreMonitor.start();
            s.globalSetupStateMonitor.start();
            s.globalUpgradeNotificationMonitor.start();
            Logger.trace("BBM UI done starting SetupManager");

            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, which is
                // how wearInstalled becomes false. Any other failure is only logged and leaves the
                // field unchanged.
                getPackageManager().getPackageInfo("com.google.android.wearable.app", 0);
                wearInstalled = true;
                Logger.info("Mixpanel wear app is  installed");
            } catch (PackageManager.NameNotFoundException e) {
                wearInstalled = false;
                Logger.info("Mixpanel wear app is not installed");
            } catch (Exception e) {
                Logger.error(e);
            }

            // If version changed, reset imageloader and clear the shared preference set on contacts_layout
            if (shouldUpdateState) {
                Handler h = new Handler();
                // The upgrade task runs 600000 ms = 10 minutes later, on the thread running
                // onCreate, through the handler created here.
                h.postDelayed(new DelayedStartTask(this), 600000L);

                com.nostra13.universalimageloader.core.ImageLoader sharedLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                sharedLoader.clearDiskCache();
                sharedLoader.clearMemoryCache();

                PreferenceManager.getDefaultSharedPreferences(instance).edit().putBoolean("raw_files_already_copied", false).apply();

                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(BbmApplication.getInstance());

                if (sharedPrefs != null) {
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.remove("contacts_layout_grid");
                    editor.apply();
                }
            }
            // Dependency Injection Components
            DaggerAppComponent.Builder appComponentBuilder = DaggerAppComponent.builder();
            AppModule appModule = dagger.internal.Preconditions.checkNotNull(new AppModule(this));
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            // The built component is kept in component. createMainComponent depends on it, so
            // activities must not ask for a MainComponent before this has run.
            component = appComponentBuilder.appModule(appModule).build();
            Logger.trace("BBM UI onCreate done");
        }
    }

    /**
     * Builds a per-activity component on top of the application component, with a
     * MainActivityModule for the given activity and a new ActivityNotificationModule. checkNotNull
     * throws NullPointerException if onCreate has not yet built component.
     */
    public MainComponent createMainComponent(BaseActivity2 baseActivity2) {
        DaggerMainComponent.Builder builder = DaggerMainComponent.builder();
        builder.appComponent(dagger.internal.Preconditions.checkNotNull(component));
        MainActivityModule mainActivityModule = dagger.internal.Preconditions.checkNotNull(new MainActivityModule(baseActivity2));
        ActivityNotificationModule activityNotificationModule = dagger.internal.Preconditions.checkNotNull(new ActivityNotificationModule());
        if (mainActivityModule == null) {
            throw new IllegalStateException(MainActivityModule.class.getCanonicalName() + " must be set");
        }
        if (activityNotificationModule == null) {
            activityNotificationModule = new ActivityNotificationModule();
        }
        if (component == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        return builder.mainActivityModule(mainActivityModule).activityNotificationModule(activityNotificationModule).build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before any class outside the main dex is loaded. It
        // belongs in attachBaseContext, which runs before onCreate.
        MultiDex.install(this);
    }

    public BbmApplication() {
        // getApplicationContext is overridden to return this, so the assignment works even though
        // no base context is attached yet.
        appContext = getApplicationContext();
    }

    public static BbmApplication getInstance() {
        return instance;
    }

    /**
     * Set by tests so that work needing the device's accounts is skipped.
     */
    public static boolean unitTestsRunning = false;

    public static NotificationsHelper getNotificationHelper() {
        // Requires onCreate to have set instance and created the helper.
        return instance.notificationsHelper;
    }

    @Override
    public final boolean isConnectionLost() {
        // Reading the state propagates ValueNotReadyException when no connection state is
        // available yet.
        return getConnectionState().status == ConnectionStatus.DISCONNECTED;
    }

    /**
     * Restarts the service layer; does nothing while unbound.
     */
    public final void retryConnection() {
        if (service != null) {
            BbmService.serviceLayerOf(service.service).restart();
        }
    }

    /**
     * Creates the groups calendar account once the service is bound.
     */
    public final void initGroupCalendar() {
        if (service != null) {
            BbmService.setupGroupsCalendarAccount(service.service);
        }
    }

    /**
     * Delegates to initGroupCalendar, so it also does nothing while no binder is set.
     */
    public final void onCalendarPermissionGranted() {
        initGroupCalendar();
    }

    /**
     * The display name of the local user.
     */
    public final String getDisplayName() {
        // Resolves the name from the current user of the BbmdsModel, so models must be set.
        return ContactNames.getDisplayName(getAdsModel().getCurrentUser());
    }

    /**
     * The bound flag prevents a second binding. If bindService returns false, bound stays false
     * and a later call tries again.
     */
    public final void bindServiceLayer() {
        if (bound) {
            Logger.trace("bindServiceLayer, already bound, ignore");
        } else {
            Intent intent = new Intent(getApplicationContext(), BbmService.class);
            intent.putExtra("com.pellario.neon.BBMService.mock_service", mockService);
            // Uses the same mock_service extra as onCreate's start intent. Flags 0 means this
            // binding does not itself create the service.
            bound = bindService(intent, serviceConnection, 0);
            if (!bound) {
                Logger.trace("bindServiceLayer, failed to bind to service");
            }
        }
    }

    /**
     * Any failure, including a failed package lookup, is logged and yields an empty string instead
     * of an exception.
     */
    public final String getVersionName2() {
        String version;
        try {
            PackageInfo pkgInfo = getPackageInfo2();
            version = pkgInfo.versionName;
        } catch (Exception e) {
            Logger.error(e, "getVersionName() version name not returned");
            version = "";
        }
        return version;
    }

    /**
     * Returns the version code that updateVersionCode saved as previous on the last version
     * change. It returns 0 when nothing has been saved or when reading fails.
     */
    public static int getPreviousVersionCode() {
        int version = 0;
        try {
            android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BbmApplication.getInstance());
            version = prefs.getInt("previous_version_code", 0);
        } catch (Exception e) {
            Logger.error(e, "getPreviousVersion() version code not returned");
        }
        return version;
    }

    /**
     * Compares the stored current_version_code with the installed code. Example: stored 120 and
     * installed 121 writes previous 120, current 121 and need_to_wipe_cfg true, then returns true.
     * On a fresh install the stored 0 still triggers the writes but returns false, so first runs
     * skip the upgrade cleanup in onCreate.
     */
    private boolean updateVersionCode() {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BbmApplication.getInstance());
        int lastVersionCode = prefs.getInt("current_version_code", 0);
        int versionCode = 0;

        try {
            PackageInfo pkgInfo = getPackageInfo2();
            versionCode = pkgInfo.versionCode;
        } catch (Exception e) {
            Logger.error(e, "Failed to retrieve installingVersionCode, aborting updateVersionCode");
            // If the installed code cannot be read, nothing is written and no change is reported.
            return false;
        }

        if (lastVersionCode != versionCode) {
            Logger.info("Detected a version code change");
            prefs.edit().putInt("previous_version_code", lastVersionCode).apply();
            prefs.edit().putInt("current_version_code", versionCode).apply();//update new version code
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("need_to_wipe_cfg", true);
            editor.apply();
            return lastVersionCode != 0;
        }
        return false;
    }

    public final PackageInfo getPackageInfo2() throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(getPackageName(), 0);
    }

    /**
     * Keeps GlympseManager in line with the fine-location permission. Without the permission, a
     * running instance is stopped, its listeners are released and the field is nulled. With it, an
     * instance is started only if none is running, so repeated calls do not start a second one.
     */
    public final void updateGlympse() {
        if (!PermissionUtils.hasPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            Logger.trace("BBM UI cannot start Glympse. Permission denied");
            if (GlympseManager.getInstance().glympse != null) {
                GlympseManager glympseManager = GlympseManager.getInstance();
                if (glympseManager.glympse != null) {
                    glympseManager.glympse.stop();
                    glympseManager.locationListener.release();
                    glympseManager.eventListener.release();
                    glympseManager.glympse = null;
                }
            }
        } else if (GlympseManager.getInstance().glympse == null) {

            Logger.trace("BBM UI starting Glympse");
            GlympseManager.getInstance().start(this);
            Logger.trace("BBM UI done starting Glympse");
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.info("onLowMemory", BbmApplication.class);
    }

    /**
     * Logs the level by name, using unknown for values not listed. Example: TRIM_MEMORY_UI_HIDDEN
     * (20) marks the process inactive, flushes analytics and, being at least
     * TRIM_MEMORY_RUNNING_LOW (10), also trims the model caches. TRIM_MEMORY_RUNNING_MODERATE (5)
     * reaches only the clears at the end.
     */
    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        Logger.info("onTrimMemory", BbmApplication.class);

        String levelStr = "unknown";
        switch (level) {
            case TRIM_MEMORY_BACKGROUND:
                levelStr = "TRIM_MEMORY_BACKGROUND";
                break;
            case TRIM_MEMORY_COMPLETE:
                levelStr = "TRIM_MEMORY_COMPLETE";
                break;
            case TRIM_MEMORY_MODERATE:
                levelStr = "TRIM_MEMORY_MODERATE";
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                levelStr = "TRIM_MEMORY_RUNNING_CRITICAL";
                break;
            case TRIM_MEMORY_RUNNING_LOW:
                levelStr = "TRIM_MEMORY_RUNNING_LOW";
                break;
            case TRIM_MEMORY_RUNNING_MODERATE:
                levelStr = "TRIM_MEMORY_RUNNING_MODERATE";
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                levelStr = "TRIM_MEMORY_UI_HIDDEN";
                break;
        }

        Logger.info("Trim Memory level %d %s", level, levelStr);

        // UI_HIDDEN is delivered when the process stops showing any user interface.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Platform.setProcessState(Platform.PROCESS_STATE_INACTIVE);
            eventTracker.flush(this);
        }

        // Levels are ordered integers, so this covers RUNNING_LOW, RUNNING_CRITICAL, UI_HIDDEN,
        // BACKGROUND, MODERATE and COMPLETE, but not RUNNING_MODERATE.
        if (level >= TRIM_MEMORY_RUNNING_LOW) {
            cacheTrimmer.trim();
            CacheManager.getInstance(getApplicationContext()).memoryCache.clear();
        }

        // These run at every level: the loader's memory cache, the cached avatars and the pending
        // avatar requests are all cleared.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();

        AvatarCache avatarModel = models.bbmdsModel.avatarModel;
        avatarModel.imageCache.evictAll();
        avatarModel.pendingRequests.clear();

        ToastUtils.cancel();
    }

    @Override
    public final boolean isSetupPending() {
        // True for any screen state other than STATE_MAIN_UI and STATE_PENDING. Needs
        // setupManager, which onCreate creates.
        SetupState state = setupManager.getActiveScreen().state;
        return state != SetupState.STATE_MAIN_UI && state != SetupState.STATE_PENDING;
    }

    public final void refreshServiceLayer() {
        // Pauses the service layer only while the credentials are marked active. Throws
        // ValueNotReadyException when credentials are not available yet.
        if (getContactsCache().active) {
            pauseServiceLayer();
        }
    }

    public final void pauseServiceLayer() {
        if (service != null) {
            BbmService.serviceLayerOf(service.service).pause();
        }
    }

    private ThreadPerTaskExecutor executor;

    private static IcebergManager iceberg;

    /**
     * Starts empty, so the first getSuggestionLoader call always builds a loader.
     */
    private WeakReference<SuggestionLoader> suggestionLoaderRef = new WeakReference<>(null);

    public final void recordPaneOpen() {
        // Uses wall-clock milliseconds, unlike getUptime, which uses elapsedRealtime.
        conversationPaneTimer.startTime = System.currentTimeMillis();
    }

    public static DataSource<List<LocalContact>> getIcebergMessages() {
        return getIceberg().getLocalContacts();
    }

    /**
     * Created on first use from instance, so onCreate must have run first. Later calls return the
     * same manager.
     */
    public static IcebergManager getIceberg() {
        if (iceberg == null) {
            iceberg = new IcebergManager(instance);
        }
        return iceberg;
    }

    public static boolean isIcebergUploadAllowed() {
        return getIceberg().uploadAllowed.get();
    }

    public static void flushIceberg() {
        getIceberg().uploadQueue.flush();
    }

    /**
     * Starts the people-you-know scan; its result is read from the iceberg session.
     */
    public static void startPykScan() {
        getIceberg().startPykScan();
    }

    @Override
    public final AccountState getPendingState() {
        return pendingStateHolder.get();
    }

    @Override
    public Context getApplicationContext() {
        // Returning this instead of the base context makes the call usable in the constructor,
        // before attachBaseContext, and gives every caller the application object itself.
        return this;
    }

    /**
     * Builds the factory once and caches it. Each certificate in the certs/ca.pem asset is added
     * to an empty BKS key store, and that store becomes the trust source. Example: a PEM with two
     * certificates yields aliases cert0 and cert1.
     */
    public static TrustManagerFactory createTrustManagerFactory() {
        if (trustManagerFactory == null) {
            InputStream caIn = null;
            try {
                caIn = instance.getAssets().open("certs/ca.pem");
                KeyStore trustStore = KeyStore.getInstance("BKS"); //BouncyCastle KeyStore
                // Loading with a null stream and a null password creates an empty store for the
                // certificates.
                trustStore.load(null, null);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Collection<? extends Certificate> certs = cf.generateCertificates(caIn);
                int i = 0;
                for (Iterator<? extends Certificate> iterator = certs.iterator(); iterator.hasNext(); i++) {
                    X509Certificate cert = (X509Certificate) iterator.next();
                    String certAlias = "cert" + i;
                    trustStore.setCertificateEntry(certAlias, cert);
                }
                trustManagerFactory = TrustManagerFactory.getInstance("X509");
                trustManagerFactory.init(trustStore);
            } catch (Exception e) {
                Logger.error(e);
                trustManagerFactory = null;
            } finally {
                // The asset stream is closed whether or not building succeeded. A failure to close
                // is only logged.
                try {
                    if (caIn != null) {
                        caIn.close();
                    }
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
        return trustManagerFactory;
    }

    /**
     * Creates one executor lazily and reuses it. Each task passed to it runs on a new thread of
     * its own.
     */
    public final Executor getExecutor() {
        if (executor == null) {
            executor = new ThreadPerTaskExecutor(this);
        }
        return executor;
    }

    /**
     * Writes the preference only when the value changes. Example: stored false and argument true
     * saves true and, if an uploader is still reachable through the weak reference, starts an
     * upload at once. A change to false only saves.
     */
    public static void setIcebergUploadAllowed(boolean allowed) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BbmApplication.getInstance());
        boolean currentlyAllowed = prefs.getBoolean("icerberg_upload_allowed", false);

        if (currentlyAllowed != allowed) {
            android.content.SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("icerberg_upload_allowed", allowed);
            editor.apply();
            if (allowed) {
                IcebergUploader uploader = getIceberg().uploaderRef.get();
                if (uploader != null) {
                    uploader.upload();
                }
            }
        }
    }

    /**
     * Default image display options
     */
    public static final com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

    static {
        // Display options for callers that pass them explicitly: the view is reset before loading,
        // images are not scaled, and results are cached in memory only, unlike the disk-caching
        // defaults set in onCreate.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        optionsBuilder.resetViewBeforeLoading(true);
        optionsBuilder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(false);
        imageOptions = optionsBuilder.build();
    }
}
