/*
 * Task that starts contact selection once the partner app data has loaded. A MAYBE state returns
 * false without acting, and a NO state shows the invalid-request dialog. Otherwise it registers
 * for the share token, submits a token request for appId, and opens SelectContactActivity.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.LoadedData;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.PartnerAppUtils;
import com.pellario.neon.util.TriState;

final class SelectContactCondition implements Task {
    final SendContactInfoToPartnerAppActivity activity;

    SelectContactCondition(SendContactInfoToPartnerAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean execute() throws TaskException {
        LoadedData data = activity.contactInfoRequest.get();
        if (data.exists == TriState.MAYBE)
            return false;
        if (data.exists == TriState.NO) {
            activity.showInvalidRequestDialog();
            return true;
        }
        // The share listener is given resultValue, which PartnerAppInvoker later reads as the
        // token, and it is registered before the token request is submitted.
        BbmApplication.getChatModel().addListener(PartnerAppUtils.createShareRequest(activity.resultValue));
        BbmApplication.getAdsModel().submit(CallStateHolder.generatePartnerToken(activity.appId));
        Intent i = new Intent(activity, SelectContactActivity.class);
        i.putExtra("com.pellario.neon.onlyone", true);
        i.putExtra("com.pellario.neon.showifbusy", true);
        // The selection result comes back under request code 1.
        activity.startActivityForResult(i, 1);
        return true;
    }
}
