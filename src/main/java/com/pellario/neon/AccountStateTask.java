package com.pellario.neon;

import com.pellario.neon.app.AccountState;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

/**
 * The account state of the service layer, PENDING until the service is bound.
 */
final class AccountStateTask extends BackgroundTask<AccountState> {
    final BbmApplication app;

    AccountStateTask(BbmApplication app) {
        this.app = app;
    }

    @Override
    protected final AccountState compute() throws TaskException {
        if (app.service == null) {
            return AccountState.PENDING;
        }
        return BbmService.serviceLayerOf(app.service.service).getAccountState();
    }
}
