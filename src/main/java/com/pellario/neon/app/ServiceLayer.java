package com.pellario.neon.app;

import com.bbm.ap.Platform;
import com.google.common.base.Optional;
import com.rim.bbm.BbmCoreService;
import com.rim.bbm.BbmMediaCallService;

import com.pellario.neon.Logger;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The link between the app and bbmcore: one broker per message type sends to the core, and the
 * core's replies go through the inbound queue and the decoder thread to the brokers' listeners,
 * on the scheduler. An unsolicited stop of the core is followed by a restart after a growing
 * delay.
 */
public abstract class ServiceLayer {

    /** Restart delays in ms, one per consecutive unsolicited stop; the last one repeats. */
    private static final long[] RESTART_DELAYS = {1000L, 2000L, 4000L, 8000L, 16000L, 32000L, 60000L};

    static boolean platformStarted;
    static boolean mediaCallServiceStarted;
    private static int restartCount;

    final BlockingQueue<ServiceMessage> inboundMessages = new LinkedBlockingQueue<ServiceMessage>();
    final Map<BbmCoreService.MessageType, StreamBuffer> streams =
            new EnumMap<BbmCoreService.MessageType, StreamBuffer>(BbmCoreService.MessageType.class);
    final Map<BbmCoreService.MessageType, MessageBroker> brokers =
            new EnumMap<BbmCoreService.MessageType, MessageBroker>(BbmCoreService.MessageType.class);
    final Scheduler scheduler = new Scheduler();
    final Runnable restartTask = new RestartTask(this);
    final AtomicBoolean fatalError = new AtomicBoolean(false);
    final AtomicReference<ServiceStatus> serviceStatus = new AtomicReference<ServiceStatus>(ServiceStatus.DISCONNECTED);
    final AtomicReference<Platform.ConnectionStatus> connectionStatus =
            new AtomicReference<Platform.ConnectionStatus>(new Platform.ConnectionStatus(Platform.MSDP_STATUS_UNKNOWN, 0));
    final AtomicInteger disconnectCount = new AtomicInteger(0);
    final BackgroundTask connectionState = new ConnectionStateFetcher(this);
    final BackgroundTask idsState = new PlatformIdsFetcher(this);
    final BackgroundTask authState = new AuthStateFetcher(this);
    final CoreCallbacks callbacks = new CoreCallbacks(this);

    Optional<Class<Platform>> platform = Optional.absent();
    Optional<Class<com.bbm.ap.PlatformIds>> platformIds = Optional.absent();
    Optional<BbmMediaCallService> mediaCallService = Optional.absent();

    volatile boolean stopRequested;
    boolean restartPending;
    boolean resyncNeeded;

    private Thread decoder;

    protected ServiceLayer() {
        for (final BbmCoreService.MessageType type : BbmCoreService.MessageType.values()) {
            streams.put(type, new StreamBuffer());
            brokers.put(type, new MessageBroker(this, type));
        }
    }

    static void onPlatformStopped() {
        platformStarted = false;
    }

    static void onMediaCallServiceStopped() {
        mediaCallServiceStarted = false;
    }

    /**
     * The delay before the next restart: it doubles with each consecutive unsolicited stop, up to a
     * minute, and starts again once the core reports ready.
     */
    static synchronized long nextRestartDelay() {
        final long delay = RESTART_DELAYS[Math.min(restartCount, RESTART_DELAYS.length - 1)];
        restartCount++;
        return delay;
    }

    private static synchronized void onRestartSucceeded() {
        restartCount = 0;
    }

    /**
     * The core that the brokers send to.
     */
    abstract BbmCoreService getCoreService();

    /**
     * Starts the core; it answers with serviceReady.
     */
    void startCore() {
        getCoreService().start();
    }

    /**
     * Whether this device has an account that may use the service.
     */
    public abstract AccountState getAccountState();

    /**
     * Starts the decoder and the core. A layer that is already running is left as it is.
     */
    public void start() {
        stopRequested = false;
        if (decoder == null || !decoder.isAlive()) {
            decoder = new Thread(new MessageDecoder(this, (byte) 0), "MessageDecoder");
            decoder.start();
        }
        if (serviceStatus.get() != ServiceStatus.CONNECTED && !restartPending) {
            startCore();
        }
    }

    /**
     * Stops the core for good; its stop report then tears the layer down.
     */
    public void stop() {
        Logger.info("Service layer stop requested");
        stopRequested = true;
        scheduler.cancel(restartTask);
        restartPending = false;
        getCoreService().stop();
    }

    /**
     * Stops the core without a stop request, so that it restarts and reads the credentials again.
     */
    public void pause() {
        Logger.info("Service layer paused, bbmcore restarts");
        getCoreService().stop();
    }

    /**
     * Leaves a fatal error and starts the core again.
     */
    public void restart() {
        Logger.info("Service layer restart requested");
        fatalError.set(false);
        stopRequested = false;
        scheduler.cancel(restartTask);
        restartPending = false;
        resyncNeeded = true;
        startCore();
    }

    /**
     * Drops what the layer holds from the current session: a fatal error, partial streams and the
     * fetched connection, identity and auth states.
     */
    public void reset() {
        fatalError.set(false);
        for (final StreamBuffer stream : streams.values()) {
            stream.reset();
        }
        connectionState.invalidate();
        idsState.invalidate();
        authState.invalidate();
    }

    void onCoreReady() {
        onRestartSucceeded();
        restartPending = false;
    }

    void onCoreStopped() {
        resyncNeeded = true;
        for (final StreamBuffer stream : streams.values()) {
            stream.reset();
        }
    }

    /**
     * The core restarted: every listener hears that what it holds may be stale.
     */
    void resync() {
        resyncNeeded = false;
        for (final MessageBroker broker : brokers.values()) {
            broker.queue.reset();
        }
    }

    /**
     * The BBID credentials the platform holds.
     */
    public BbidCredentials getCredentials() throws TaskException {
        return (BbidCredentials) idsState.get();
    }

    /**
     * The platform connection as the app shows it.
     */
    public ConnectionState getConnectionState() throws TaskException {
        return (ConnectionState) connectionState.get();
    }

    public AppEnvironment getContacts() {
        return brokers.get(BbmCoreService.MessageType.BBMDS);
    }

    public AppEnvironment getGroups() {
        return brokers.get(BbmCoreService.MessageType.GROUPS);
    }

    public AppEnvironment getAds() {
        return brokers.get(BbmCoreService.MessageType.ADS);
    }
}
