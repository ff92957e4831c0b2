/*
 * Waits for a validation string from an observable value. Once it holds one, it stores the string
 * in the shared params, detaches the chat-model listener and starts the next conditional task.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ObservableValue;

import java.util.Map;

final class PartnerAppValidateTask extends ConditionalTask {
    final MainActivity activity;
    final ObservableValue source;
    final Map params;
    final EventListener resultListener;
    final ConditionalTask next;

    PartnerAppValidateTask(MainActivity activity, ObservableValue observableValue,
                           Map params,
                           EventListener resultListener,
                           ConditionalTask next) {
        this.activity = activity;
        this.source = observableValue;
        this.params = params;
        this.resultListener = resultListener;
        this.next = next;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        String valid = (String) source.get();

        boolean complete = false;
        // A null or empty value leaves complete false, so nothing changes and this attempt ends
        // unfinished.
        if (!TextUtils.isEmpty(valid)) {
            // The value goes into params before next.start() so the next task can read it.
            params.put("valid", valid);
            // The listener is removed before the chain moves on, so it stops reacting after
            // validation succeeds.
            BbmApplication.getChatModel().removeListener(resultListener);
            next.start();
            complete = true;
        }
        return complete;
    }
}
