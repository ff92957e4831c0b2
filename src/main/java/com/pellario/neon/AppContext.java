package com.pellario.neon;

import com.pellario.neon.ads.AdsModel;
import com.pellario.neon.app.ConnectionState;
import com.pellario.neon.app.ConnectionStatus;
import com.bbm.ap.Platform;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ObservableValue;

/**
 * Holds the three application models that BbmApplication builds in onCreate.
 */
public final class AppContext {
    public final BbmdsModel bbmdsModel;
    public final GroupRepository groupRepository;
    public final AdsModel adsModel;

    public AppContext(BbmdsModel bbmdsModel, GroupRepository groupRepository, AdsModel adsModel) {
        this.bbmdsModel = bbmdsModel;
        this.groupRepository = groupRepository;
        this.adsModel = adsModel;
        this.config = bbmdsModel;
    }

    /** The connection to the service layer as the app shows it, as the bound service last reported it. */
    public ObservableValue<ConnectionState> getServiceConnectionState() {
        return BbmApplication.connectionStateHolder.value;
    }

    /** The cloud services' connection as the main screen shows it; created on first use. */
    public CloudConnectionMonitor cloudConnectionMonitor;

    /** The core's configuration globals are read through the messaging model. */
    public final BbmdsModel config;

    /** The service layer has no cell-to-IMS path, so that connection stays down. */
    private final ObservableValue<ConnectionState> cellToImsConnectionState =
            new ObservableValue<>(new ConnectionState(ConnectionStatus.DISCONNECTED, Platform.MSDP_STATUS_UNKNOWN, 0));

    public ObservableValue<ConnectionState> getCellToImsConnectionState() {
        return cellToImsConnectionState;
    }

    /** Asks the group service for its invitations again; the invite screens run it before reading one. */
    public final class SyncTask {
        public void refresh() {
            ((BackgroundTask<?>) groupRepository.getInvitations()).invalidate();
        }
    }

    public final SyncTask syncTask = new SyncTask();

    /** Keeps the recent updates loaded while it runs; the updates tab stops it when it is left. */
    private final BackgroundTask2 updateMonitor = new BackgroundTask2() {
        @Override
        protected void execute() throws TaskException {
            bbmdsModel.queryRecentUpdates().get();
        }
    };

    public BackgroundTask2 getUpdateMonitor() {
        return updateMonitor;
    }

    /** The core's connection: the models reach the core through the service layer, so it is that connection. */
    public ObservableValue<ConnectionState> getModelConnectionState() {
        return getServiceConnectionState();
    }
}
