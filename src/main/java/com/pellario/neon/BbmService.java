/*
 * Runs the app's long-lived background service. onCreate starts the monitors and the widget
 * receiver, then picks a service layer. selectServiceLayer runs from onCreate and from each
 * onStartCommand. It replaces the placeholder NoServiceLayer with a mock, shunt or native layer
 * chosen from intent extras, or restarts the current one. Swapping layers refreshes the contact,
 * group and ad sets and invalidates the credentials observer. The layer's account state drives the
 * foreground notification and the manifest receivers. Ready credentials gate the MixPanel and
 * health-check alarms, the tracker and intent redelivery.
 */
package com.pellario.neon;

import android.accounts.Account;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Optional;
import com.pellario.neon.account.AccountCallback;
import com.pellario.neon.account.AccountChecker;
import com.pellario.neon.analytics.ErrorCode;
import com.pellario.neon.app.AccountState;
import com.pellario.neon.app.BbidCredentials;
import com.pellario.neon.app.ConnectionState;
import com.pellario.neon.app.ContactSet;
import com.pellario.neon.app.MockServiceLayer;
import com.pellario.neon.app.NoServiceLayer;
import com.pellario.neon.app.ServiceLayer;
import com.pellario.neon.app.NativeServiceLayer;
import com.pellario.neon.app.ShuntServiceLayer;
import com.pellario.neon.contacts.ContactsManager;
import com.pellario.neon.gcm.GcmHelper;
import com.pellario.neon.providers.AccountProvider;
import com.pellario.neon.receiver.AppKillReceivers;
import com.pellario.neon.receiver.BootCompletedReceiver;
import com.pellario.neon.receiver.ConnectivityChangeReceiver;
import com.pellario.neon.receiver.LocationTimeZoneChangedReceiver;
import com.pellario.neon.receiver.MixPanelUpdates;
import com.pellario.neon.receiver.NetworkChangeMonitor;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tracking.Tracker;
import com.pellario.neon.ui.activities.ServerPorts;
import com.pellario.neon.ui.notification.NotificationHelper;
import com.pellario.neon.ui.widget.WidgetMonitor;
import com.pellario.neon.ui.widget.WidgetUpdater;
import com.pellario.neon.util.AppInitializer;
import com.pellario.neon.util.AppStartup;
import com.pellario.neon.util.ReportUtils;
import com.pellario.neon.util.ToastUtils;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class BbmService extends Service implements AccountCallback {
	/**
	 * Contact, ad and group sets that setServiceLayer refills from the current layer each time the
	 * layer is swapped.
	 */
	final ContactSet contacts = new ContactSet();
	final ContactSet ads = new ContactSet();
	final ContactSet groups = new ContactSet();
	/**
	 * The credentials observer's ready flag gates alarms, the tracker and restarts; the connection
	 * observer supplies the state shown in the foreground notification.
	 */
	final BackgroundTask<BbidCredentials> credentialsObserver = new CredentialsObserver(this);
	final BackgroundTask<ConnectionState> connectionObserver = new ConnectionStateObserver(this);

	/**
	 * The service layer instance. It is set using {@link #setServiceLayer(com.pellario.neon.app.ServiceLayer) setServiceLayer}.
	 */
	private ServiceLayer serviceLayer = new NoServiceLayer();

	final ContactsManager contactsManager = new ContactsManager(this);

	/**
	 * Monitors started in onCreate and stopped in onDestroy.
	 */
	private final BackgroundTask2 networkMonitor = new NetworkMonitorTask(this);

	private final BackgroundTask2 connectivityMonitor = new ConnectivityMonitorTask(this);

	private final ConditionalTask eventMonitor = new EventMonitorTask(this);

	/**
	 * Started only when GCM is enabled, but stopped in onDestroy either way.
	 */
	private final BackgroundTask2 appKillMonitor = new AppKillMonitorTask(this);

	/**
	 * Gets the BBM service layer.
	 */
	public static ServiceLayer serviceLayerOf(final BbmService bbmService) {
		// Reads the private field directly, so callers see whichever layer setServiceLayer
		// installed last.
		return bbmService.serviceLayer;
	}

	/**
	 * Cancels the repeating MixPanel upload alarm.
	 */
	static void cancelMixpanelUpdates(final BbmService service) {
		((AlarmManager) service.getSystemService(Context.ALARM_SERVICE))
				.cancel(PendingIntent.getBroadcast(service, 0, new Intent(service, MixPanelUpdates.class), PendingIntent.FLAG_UPDATE_CURRENT));
		Logger.info("MixPanel updates cancelled");
		// Clearing the flag lets scheduleMixpanelUpdates set the alarm again; the cancel matches
		// the scheduled alarm because both build the same broadcast intent with request code 0.
		service.mixpanelScheduled = false;
	}

	/**
	 * Looks up the groups calendar account and creates it when it is missing.
	 */
	static void setupGroupsCalendarAccount(final BbmService service) {
		String accountName = service.getString(R.string.bbm_account_groups_calendar_user_name);
		AccountChecker accountChecker = new AccountChecker(service.getApplicationContext());
		Account account = null;
		// Scans accounts of this app's type for one named like the groups calendar user; the first
		// match wins.
		for (Account candidate : accountChecker.accountManager.getAccountsByType("com.pellario.neon.account")) {
			if (candidate.name.equals(accountName)) {
				account = candidate;
				break;
			}
		}
		// No match: any leftover account named BBM Groups is removed first, then the new account
		// is added if still absent.
		if (account == null) {
			Logger.debug("Using account manager " + accountChecker.accountManager);
			if (accountChecker.hasAccount("BBM Groups")) {
				Logger.debug("deleting old account with type=com.pellario.neon.account and name=BBM Groups");
				Account oldAccount = new Account("BBM Groups", "com.pellario.neon.account");
				Logger.debug("about to remove for account=" + oldAccount);
				// Uses explicit removal where supported, otherwise the asynchronous removeAccount
				// with no callback or handler.
				if (ToastUtils.supportsRemoveAccountExplicitly()) {
					accountChecker.accountManager.removeAccountExplicitly(oldAccount);
					Logger.debug("removeAccount: just called removeAccountExplicitly for account=" + oldAccount);
				} else {
					accountChecker.accountManager.removeAccount(oldAccount, null, null);
					Logger.debug("removeAccount: just called removeAccount for account=" + oldAccount);
				}
			}
			// A false return from addAccountExplicitly calls neither callback; an exception goes
			// to onAccountError, which logs it and tracks an error code.
			if (!accountChecker.hasAccount(accountName)) {
				Account newAccount = new Account(accountName, "com.pellario.neon.account");
				try {
					if (accountChecker.accountManager.addAccountExplicitly(newAccount, null, null)) {
						service.onAccount(newAccount);
					}
				} catch (Exception e) {
					service.onAccountError(newAccount, e);
				}
			}
		} else {
			// An existing account gets its provider directly, the same result onAccount produces
			// for a newly added one.
			service.accountProvider = new AccountProvider(service.getContentResolver(), account);
		}
	}

	/**
	 * The interface end point we give out.
	 */
	private final IBinder binder = new BbmBinder(this);

	/**
	 * The alarm that starts the service again after its task was removed.
	 */
	PendingIntent pendingOperation;

	/**
	 * The widget monitor object. Its receiver is registered for widget update broadcasts
	 * while the service runs.
	 */
	private WidgetMonitor widgetMonitor;

	/**
	 * Language tag of the current locale.
	 */
	private String localeTag;

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only a change in the language tag re-runs updateForegroundNotification; other
		// configuration changes stop at the super call.
		if (!TextUtils.equals(localeTag, ToastUtils.toLanguageTag(newConfig.locale))) {
			localeTag = ToastUtils.toLanguageTag(newConfig.locale);
			updateForegroundNotification();
		}
	}

	@Override protected void dump(final FileDescriptor fd, final PrintWriter writer, final String[] args) {
		// The device summary goes both to logcat and to the dump writer.
		Log.w("com.rim.bbm.ui", "BbmService.dump: " + android.os.Build.MANUFACTURER + ", " + android.os.Build.MODEL + ", " + android.os.Build.BRAND + ", " + android.os.Build.VERSION.SDK_INT);

		PrintWriter out = writer;

		writer.println("BbmService.dump: " + android.os.Build.MANUFACTURER + ", " + android.os.Build.MODEL + ", " + android.os.Build.BRAND + ", " + android.os.Build.VERSION.SDK_INT);
		// With Lollipop or later and diagnostics support, the report is written and the closing
		// line goes to the writer it returns; otherwise it goes to the original writer.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ToastUtils.supportsDiagnostics()) {
			out = ReportUtils.dump(this.getApplicationContext(), writer);
		}

		out.println("BbmService.dump: done");
	}

	/**
	 * Sets the service layer.
	 * 
	 * @param serviceLayer the service layer object
	 */
	private void setServiceLayer(final ServiceLayer serviceLayer) {
		// The old layer is stopped before the new one starts; on the first call that old layer is
		// the initial NoServiceLayer.
		this.serviceLayer.stop();
		this.serviceLayer = serviceLayer;
		this.serviceLayer.start();
		// Each set is refilled from the new layer, then the credentials observer is invalidated,
		// since its ready flag depends on the layer.
		this.ads.update(Optional.of(serviceLayer.getAds()));
		this.groups.update(Optional.of(serviceLayer.getGroups()));
		this.contacts.update(Optional.of(serviceLayer.getContacts()));
		this.credentialsObserver.invalidate();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Initialization and startup run before any monitor starts, and the service layer is
		// chosen last, after the tracker exists.
		AppInitializer.init(this.getPackageName());
		Logger.info("onCreate", BbmService.class);
		AppStartup.start();
		this.eventMonitor.start();
		this.localeTag = ToastUtils.toLanguageTag(this.getResources().getConfiguration().locale);
		// The widget monitor is reset, given a started updater, registered for the update action
		// and refreshed once; onDestroy unregisters the same receiver.
		widgetMonitor = WidgetMonitor.create(this);
		widgetMonitor.reset();
		widgetMonitor.updater = new WidgetUpdater(widgetMonitor);
		widgetMonitor.updater.start();
		Logger.debug("Widget Monitor - register widget monitor");
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.pellario.neon.action.UPDATE_WIDGET");
		widgetMonitor.context.registerReceiver(widgetMonitor.receiver, filter);
		widgetMonitor.updateWidgets(false);
		this.networkMonitor.start();
		this.connectivityMonitor.start();

		if (GcmHelper.isEnabled(this)) {
			this.appKillMonitor.start();
		}
		// Created here but started only in selectServiceLayer, once credentials are ready.
		this.tracker = new Tracker(this);

		// A null intent carries no mock or shunt extras, so the native layer is chosen unless
		// BbmApplication.mockService is set.
		selectServiceLayer(null);
	}

	/**
	 * Keeps the health-check alarm from being set twice; cleared only when a health-check intent
	 * arrives in onStartCommand.
	 */
	private boolean healthCheckScheduled = false;

	/**
	 * Same guard for the MixPanel alarm; cleared by cancelMixpanelUpdates.
	 */
	boolean mixpanelScheduled = false;

	final void scheduleMixpanelUpdates() {
		if (!mixpanelScheduled) {
			// Last upload time in milliseconds from default preferences; 0 means none recorded.
			long lastMixPanelUploadTimestamp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext())
									.getLong("mixpanel_last_upload", 0);
			AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
			// Create an explicit broadcast intent for the MixPanel update receiver
			Intent intent = new Intent(this, MixPanelUpdates.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			// after 5 minutes of starting the app, start the upload. But if this is after 24 hours from last upload, set the alarm to this time
			long firstTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5L);
			// The first alarm is five minutes from now, or 24 hours after the last upload if that
			// is later. Example: an upload 2 hours ago gives a first alarm in 22 hours; one 30
			// hours ago gives 5 minutes, because 24 hours after it has already passed.
			if (lastMixPanelUploadTimestamp != 0) {
				Date nextTime = new Date(lastMixPanelUploadTimestamp + TimeUnit.HOURS.toMillis(24L));
				firstTime = (nextTime.after(new Date(firstTime))) ? nextTime.getTime() : firstTime;
			}

			Logger.info("MixPanel updates scheduled");
			// Repeats daily from firstTime on wall-clock time, waking the device.
			mgr.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, AlarmManager.INTERVAL_DAY, pendingIntent);
			mixpanelScheduled = true;
		}
	}

	// Account callbacks. Keep a reference to the account provider.
	@Override
	public void onAccount(final Account account) {
		// Replaces any earlier provider; also reached from setupGroupsCalendarAccount after a
		// successful add.
		this.accountProvider = new AccountProvider(this.getContentResolver(), account);
	}

	@Override
	public void onAccountError(final Account account, final Throwable e) {
		Logger.error(e, "Error trying to add account: " + account);
		BbmApplication.getEventTracker().track(ErrorCode.BBM33329.toString());
	}

	// The account provider.
	private AccountProvider accountProvider;

	/**
	 * Tracker, started once the credentials are ready.
	 */
	Tracker tracker;

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info("onDestroy", BbmService.class);
		// Reverses onCreate's widget setup before stopping every monitor that onCreate may have
		// started.
		widgetMonitor.context.unregisterReceiver(widgetMonitor.receiver);
		widgetMonitor.reset();
		widgetMonitor.listener = null;
		this.networkMonitor.stop();
		this.connectivityMonitor.stop();
		this.eventMonitor.stop();
		this.appKillMonitor.stop();

		// Nulling the tracker keeps a later selectServiceLayer in this instance from restarting
		// it.
		if (tracker != null) {
			tracker.stop();
			tracker = null;
		}
	}

	@Override
	public void onTrimMemory(final int level) {
		super.onTrimMemory(level);
		Logger.info("onTrimMemory", BbmService.class);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Logger.info("onLowMemory", BbmService.class);
	}

	private void selectServiceLayer(final Intent intent) {
		// Only the placeholder layer is replaced; once a real layer is set, later calls just
		// restart it and ignore the intent's extras.
		if (serviceLayer instanceof NoServiceLayer) {
			Logger.info("BBMService service is %s", NoServiceLayer.class.getName());
			Intent useIntent = intent == null ? new Intent() : intent;
			// The mock layer takes precedence over shunt settings when the extra or the
			// application flag is set.
			if (useIntent.getBooleanExtra("com.pellario.neon.BBMService.mock_service", false) || BbmApplication.mockService) {
				Logger.warn("BBMService mocking the ServiceLayer. Was this intended?");
				setServiceLayer(new MockServiceLayer());
			}
			else {
				ServerPorts shuntProperties = (ServerPorts) useIntent.getSerializableExtra("com.pellario.neon.ShuntProperties");
				// Shunt needs the ServerPorts extra with a shunt property that parses to true; a
				// missing property parses to false and selects the native layer.
				boolean useShunt = shuntProperties != null && Boolean.parseBoolean(shuntProperties.properties.getProperty("shunt"));

				if (shuntProperties != null && useShunt) {
					if (!(serviceLayer instanceof ShuntServiceLayer)) {
						Logger.info("BBMService ShuntServiceLayer set");
						setServiceLayer(new ShuntServiceLayer(shuntProperties.properties.getProperty("host"), shuntProperties.getPort(), shuntProperties.getGroupPort(), shuntProperties.getAdsPort()));
					}
				} else {
					if (!(serviceLayer instanceof NativeServiceLayer)) {
						Logger.info("BBMService NativeServiceLayer set");
						setServiceLayer(new NativeServiceLayer(this, getFilesDir(), getAssets()));
					}
				}
			}
		} else {
			Logger.info("BBMService service is %s, calling service start.", serviceLayer.getClass().getName());
			serviceLayer.start();
		}
		// These run on every call: the notification and receivers follow the current account
		// state, while alarms and the tracker start only with ready credentials.
		updateForegroundNotification();
		registerReceivers();
		if (this.credentialsObserver.get().ready) {
			scheduleMixpanelUpdates();
			scheduleHealthCheck();
			if (tracker != null) {
				tracker.start();
			}
		}
	}

	/**
	 * Redelivers the start intent while the credentials are ready; otherwise
	 * the service is not sticky.
	 */
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		Logger.info("onStartCommand", BbmService.class);

		selectServiceLayer(intent);

		if (intent != null) {
			String action = intent.getAction();
			if (action != null && action.equals("com.pellario.neon.BBMService.HealthCheck")) {
				// Each health-check delivery cancels any pending check and clears the flag. With
				// ready credentials it then schedules the next check 15 minutes out, so checks
				// chain every 15 minutes.
				AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
				mgr.cancel(healthCheckIntent());
				Logger.info("HealthCheck updates removed");
				healthCheckScheduled = false;
				if (this.credentialsObserver.get().ready) {
					scheduleHealthCheck();
				}
			}
		}

		int result;
		// Redelivery applies only with ready credentials; without them a killed service is not
		// restarted.
		if (this.credentialsObserver.get().ready) {
			result =  START_REDELIVER_INTENT;
			Logger.info("Starting BBMService START_REDELIVER_INTENT %d", result);
		}
		else {
			result = START_NOT_STICKY;
			Logger.info("Starting BBMService START_NOT_STICKY %d", result);
		}
		return result;
	}

	/**
	 * The returned binder handles the incoming IPC.
	 */
	@Override
	public IBinder onBind(final Intent intent) {
		Logger.info("onBind", BbmService.class);
		return binder;
	}

	/**
	 * Updates the foreground notification state to match the user settings.
	 * If it is enabled by the user, forces start of foreground notification. 
	 */
	public void updateForegroundNotification() {
		// sticky_notification defaults to true; any account state other than AUTHORIZED removes
		// the notification whatever the setting.
		boolean createNotification = BbmApplication.getSettings().getBoolean("sticky_notification", true).get();
		if (AccountState.AUTHORIZED != serviceLayer.getAccountState()) { // do not show notification in these states
			Logger.info("Foreground Notification toggle blocked no credentials on device");
			stopForeground(true);
		}
		else if (createNotification ) {
			ConnectionState connectionState = connectionObserver.get();
			// Reusing notification id 1 makes each call replace the shown notification with the
			// current connection state.
			startForeground(1, NotificationHelper.create(this.getApplicationContext(), connectionState));
			Logger.info("toggleForegroundNotification ON, status=" + connectionState.status + " reason=" + connectionState.reason);
		} else {
			Logger.info("toggleForegroundNotification OFF");
			stopForeground(true);
		}
	}

	/**
	 * Enables the manifest broadcast receivers while the account is authorized;
	 * otherwise disables them.
	 */
	final void registerReceivers() throws TaskException {
		if (serviceLayer.getAccountState() == AccountState.AUTHORIZED) {
	        ComponentName receiver = new ComponentName(this, LocationTimeZoneChangedReceiver.class);
	        ComponentName net_cng_recvr = new ComponentName(this, NetworkChangeMonitor.class);
	        ComponentName conn_cng_recvr = new ComponentName(this, ConnectivityChangeReceiver.class);
	        ComponentName boot_compl_recv = new ComponentName(this, BootCompletedReceiver.class);
	        PackageManager pm = this.getPackageManager();

			// Components are enabled only when the application's pending state is also AUTHORIZED;
			// otherwise they are left as they are.
			if (BbmApplication.getInstance().getPendingState() == AccountState.AUTHORIZED) {
				Logger.info("AppKillingBroadcastReceiver Registering broadcast receivers");
				pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	            pm.setComponentEnabledSetting(net_cng_recvr, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	            pm.setComponentEnabledSetting(conn_cng_recvr, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	            pm.setComponentEnabledSetting(boot_compl_recv, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	        }
		}
		else {
			// A state other than AUTHORIZED disables the app-kill receivers.
			AppKillReceivers.disable(BbmService.this);
		}
	}

	private PendingIntent healthCheckIntent() {
		Intent healthCheckIntent = new Intent(BbmService.this, BbmService.class);
		healthCheckIntent.setAction("com.pellario.neon.BBMService.HealthCheck");
		// FLAG_ONE_SHOT with request code 2214; the HealthCheck action is what lets the cancel in
		// onStartCommand match this alarm.
		return PendingIntent.getService(BbmService.this, 2214, healthCheckIntent, PendingIntent.FLAG_ONE_SHOT);
	}

	private void scheduleHealthCheck() {
		if (!healthCheckScheduled) {
			// A single elapsed-time alarm 15 minutes out; repetition comes from onStartCommand
			// rescheduling on each delivery.
			AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

			// reschedule this to occur every 15 mins
			mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + TimeUnit.MINUTES.toMillis(15L), healthCheckIntent());
			Logger.info("HealthCheck updates scheduled");
			healthCheckScheduled = true;
		}
	}

	@Override
	public void onTaskRemoved(final Intent rootIntent) {
		super.onTaskRemoved(rootIntent);

		Logger.info("onTaskRemoved", BbmService.class);
		Context context = this.getApplicationContext();
		// The task was removed. Start the service again, but only in case we have credentials
		// in the device.
		if (this.credentialsObserver.get().ready && null != context) {
			Intent startService = new Intent(context, BbmService.class);
			startService.setPackage(this.getPackageName());
			// The foreground-receiver flag is read by reflection where supported; any lookup
			// failure is logged and the intent is sent without it.
			if (ToastUtils.supportsReceiverForegroundFlag()) {
				try {
					startService.setFlags(Class.forName("android.content.Intent")
							.getDeclaredField("FLAG_RECEIVER_FOREGROUND").getInt(null));
				} catch (NoSuchFieldException e) {
					Logger.warn("BbmService", e);
				} catch (IllegalAccessException e) {
					Logger.warn("BbmService", e);
				} catch (ClassNotFoundException e) {
					Logger.warn("BbmService", e);
				}
			}
			// A one-shot alarm 10 seconds later restarts the service; its PendingIntent is kept in
			// pendingOperation.
			PendingIntent pendingIntent = PendingIntent.getService(context, 2214, startService, PendingIntent.FLAG_ONE_SHOT);
			pendingOperation = pendingIntent;
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + TimeUnit.SECONDS.toMillis(10L), pendingIntent);
		}
	}

}
