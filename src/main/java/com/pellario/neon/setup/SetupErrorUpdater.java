/*
 * Refreshes the setup error screen. If the active screen is no longer STATE_ERROR, it asks the
 * activity to leave. Otherwise it picks an error: TemporaryServerError when the connection is
 * lost, else the model's feature-state error, else UnknownError. It maps that error to a title and
 * message, puts them in the activity's views and records each change of error in the analytics
 * tracker.
 */
package com.pellario.neon.setup;

import com.pellario.neon.BbmCoreError;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.analytics.AnalyticsTracker;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class SetupErrorUpdater extends BackgroundTask2 {
    final SetupErrorActivity activity;

    SetupErrorUpdater(SetupErrorActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        BbmApplication.getInstance();
        BbmdsModel model = BbmApplication.getModels().bbmdsModel;
        // Reads the screen that SetupManager last published through activeScreenSource, not a
        // fresh computation.
        if (BbmApplication.setupManager.activeScreenSource.get().state != SetupState.STATE_ERROR) {
            this.activity.leaveErrorScreen();
            return;
        }
        // Default title for errors with no case of their own, such as UnknownError. The message
        // stays empty unless a case sets it.
        String title = this.activity.getString(R.string.a_problem_has_occurred_in_bbm);
        String message = "";
        BbmCoreError error;
        if (BbmApplication.getInstance().isConnectionLost()) {
            error = BbmCoreError.TemporaryServerError;
        } else {
            // Guava Optional.or returns UnknownError when the model reports no feature state.
            error = model.getFeatureStates().or(BbmCoreError.UnknownError);
        }
        switch (error) {
            case FileNotValid:
                title = this.activity.getString(R.string.file_not_valid);
                message = this.activity.getString(R.string.backup_file_is_not_valid);
                break;
            case EmailNotValid:
                title = this.activity.getString(R.string.email_not_valid);
                message = this.activity.getString(R.string.there_is_no_bbm_account_associated_with_this_email_address);
                break;
            case TemporaryServerError:
                title = this.activity.getString(R.string.temporary_server_error);
                message = this.activity.getString(R.string.a_temporary_server_error_has_occurred);
                break;
            case VerifyDeviceTime:
                title = this.activity.getString(R.string.incorrect_device_time);
                message = this.activity.getString(R.string.please_ensure_the_device_time_is_correctly_set);
                break;
            case NoBlackBerryData:
                title = this.activity.getString(R.string.no_blackberry_data);
                message = this.activity.getString(R.string.bbm_is_unable_to_connect_to_the_server);
                break;
            // Permanent server errors show the same title and message as temporary ones.
            case PermanentServerError:
                title = this.activity.getString(R.string.temporary_server_error);
                message = this.activity.getString(R.string.a_temporary_server_error_has_occurred);
                break;
            // Cases that set only a title leave the message empty, so the message view is cleared.
            case AttemptingReconnect:
                title = this.activity.getString(R.string.bbm_has_lost_its_connection);
                break;
            case RestartRequired:
                title = this.activity.getString(R.string.a_problem_has_occurred_in_bbm);
                break;
            case Disabled:
                title = this.activity.getString(R.string.unable_to_connect);
                message = this.activity.getString(R.string.you_need_a_data_plan_to_use_bbm);
                break;
            case InvalidSetupState:
                title = this.activity.getString(R.string.a_problem_has_occurred_in_bbm);
                break;
            default:
                Logger.info("Default Error title used for error  %s", error.name());
                break;
        }
        this.activity.title.setText(title);
        this.activity.message.setText(message);
        // Counts only changes, so repeated runs with the same error do not inflate
        // setupErrorCount. For example, TemporaryServerError, TemporaryServerError, FileNotValid
        // adds two.
        if (this.activity.error != error) {
            this.activity.error = error;
            AnalyticsTracker tracker = BbmApplication.getEventTracker();
            // Read after the assignment above, so it is the new error.
            BbmCoreError lastError = this.activity.error;
            tracker.setupErrorCount++;
            tracker.lastSetupError = lastError;
        }
    }
}
