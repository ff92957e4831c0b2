/*
 * Prepares and starts a money transfer to a receiver given as a registration id string. The code
 * looks up the receiver as a contact or, failing that, as a local contact. It records the receiver
 * in the shared params map, then starts one of two caller-supplied tasks depending on whether a
 * partner token is present. The chosen task is stored on the activity.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.CheckPartnerTokenRequest;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.DialogUtils2;
import com.pellario.neon.util.TriState;

import java.util.Map;

final class MoneyTransferAction implements Task {
  final ConditionalTask attachTask;
  final EventListener resultListener;
  final String customMessage;
  final MainActivity activity;
  final Map params;
  /**
   * Appended to receiverRegId to form the cookie of the partner token check.
   */
  final String requestSuffix;
  final String receiverRegId;
  final ConditionalTask validateTask;
  final String token;
  final String message;
  final String appId;

  MoneyTransferAction(final MainActivity activity, final String receiverRegId, final Map params, final String message, final String customMessage, final String appId, final String token, final ConditionalTask attachTask, final ConditionalTask validateTask, final EventListener resultListener, final String requestSuffix) {
    this.activity = activity;
    this.receiverRegId = receiverRegId;
    this.params = params;
    this.message = message;
    this.customMessage = customMessage;
    this.appId = appId;
    this.token = token;
    this.attachTask = attachTask;
    this.validateTask = validateTask;
    this.resultListener = resultListener;
    this.requestSuffix = requestSuffix;
  }

  @Override
  public final boolean execute() throws TaskException {
    long userRegId;
    try {
      // A null or non-numeric id such as "abc" throws NumberFormatException; the task then ends
      // (true) without a transfer.
      userRegId = Long.parseLong(this.receiverRegId);
    }
    catch (NumberFormatException e) {
      Logger.error(e);
      return true;
    }
    Contact contact = ContactNames.getContactByRegId(userRegId).get();
    // An unresolved lookup returns false, so the task is not done yet.
    if (contact.exists == TriState.MAYBE) {
      return false;
    }
    if (contact.exists == TriState.NO) {
      // A contact unknown to the model can still be addressed by a valid local contact's first
      // PIN; otherwise the user sees an invalid-request alert.
      LocalContact lc = ContactNames.getLocalContact(userRegId);
      if (lc == null || !lc.isValid()) {
        DialogUtils2.showAlert(this.activity, this.activity.getString(R.string.partner_app_invalid_request_dialog_title));
        return true;
      }
      // Exactly one of receiverPin or receiverUri is added, and the caller's map is modified in
      // place.
      this.params.put("receiverPin", lc.pins.get(0));
    } else {
      this.params.put("receiverUri", contact.uri);
    }
    this.params.put("receiverRegId", this.receiverRegId);
    Logger.debug("TPA: MONEY TRANSFER receiver RegId: " + this.receiverRegId + " |  message: " + this.message + " | customMessage: " + this.customMessage + " | appId: " + this.appId + " in " + MainActivity.class.getName());
    // Any earlier partner app session is cleared before a new task is started.
    this.activity.partnerAppSession = null;
    // A null or empty token runs attachTask; otherwise validateTask runs and a partner token check
    // is queued. Its cookie is receiverRegId + requestSuffix, e.g. "42" and "#t" give "42#t".
    if (TextUtils.isEmpty(this.token)) {
      this.activity.pendingTask = this.attachTask;
      this.activity.pendingTask.start();
    } else {
      this.activity.followUpTask = this.validateTask;
      this.activity.followUpTask.start();
      // The listener is registered before the request is submitted, so a reply that comes back
      // right away still finds a listener.
      BbmApplication.getChatModel().addListener(this.resultListener);
      ((EntityStore)BbmApplication.getAdsModel()).submit(new CheckPartnerTokenRequest(this.appId, this.token).withCookie(this.receiverRegId + this.requestSuffix));
    }
    return true;
  }
}
