/*
 * Event listener that reacts only to "listAdd" messages carrying an "elements" array, and only to
 * their first element. When that element has an "offerUri" key, the handler removes
 * AdStore.offerListener from the conversation model and opens a non-empty URI in the browser using
 * the application context. It then submits the element to the contacts model as a one-item "offer"
 * listAdd event. An empty elements array or malformed JSON raises JSONException, which is logged
 * and ends handling.
 */
package com.pellario.neon.ads;

import android.content.Context;
import android.text.TextUtils;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.ui.activities.BrowserActivity;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Opens the offer URI of the first element of a listAdd message and submits that element as an offer.
final class OfferListAddHandler implements EventListener {

    @Override
    public void onEvent(EventMessage msg) {

        if ("listAdd".equals(msg.type)) {
            JSONObject jsonObject = msg.data;
            if (jsonObject.has("elements")) {

                try {
                    JSONArray elements = jsonObject.getJSONArray("elements");
                    JSONObject element = elements.getJSONObject(0);

                    if (element.has("offerUri")) {
                        String offerUri = element.get("offerUri").toString();
                        BbmApplication.getConversationModel().removeListener(AdStore.offerListener);

                        // An empty URI skips the browser, but the offer is still submitted below.
                        if (!TextUtils.isEmpty(offerUri)) {
                            Context ctx = BbmApplication.getInstance().getApplicationContext();
                            BrowserActivity.openUrl(offerUri, ctx);
                        }

                        List<JSONObject> offers = new LinkedList<>();
                        offers.add(element);

                        ((AdRepository) BbmApplication.getContactsModel())
                                .submit(EventFactory
                                        .createListAdd(offers, "offer"));
                    }
                } catch (JSONException e) {
                    Logger.error(e);
                }
            }
        }
    }

    @Override
    public void onReset() {
    }
}
