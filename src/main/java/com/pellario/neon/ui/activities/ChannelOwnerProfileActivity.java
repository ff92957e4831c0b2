/*
 * Collects a channel owner's name, business name, secondary email, phone number and postal address
 * in text fields capped at 64 characters. On save, it packs the trimmed values into a nested JSON
 * profile and submits it as one global setting. The toolbar's save button starts disabled, and a
 * NameTextWatcher is the only text listener attached here. Two background tasks are created in
 * onCreate, activated in onResume and disposed in onPause, so they run only while the screen is in
 * the foreground. saveProfile sets RESULT_OK only when building and submitting the request did not
 * throw.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.ui.voice.VoiceRecorderCallback;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements Channel Owner profile creation/editing
 */
public class ChannelOwnerProfileActivity extends BaseActivity2 {

    /**
     * JSON keys for the profile object; the five address keys go into a nested object stored under
     * addressKey rather than at the top level.
     */
    private final String nameKey = "name";
    private final String businessNameKey = "businessName";
    private final String secondaryEmailKey = "secondaryEmailAddress";
    private final String phoneNumberKey = "phoneNumber";
    private final String addressKey = "address";
    private final String streetKey = "street";
    private final String cityKey = "city";
    private final String regionKey = "region";
    private final String postalCodeKey = "postalCode";
    private final String countryKey = "country";

    /** 
     * The model. 
     */
    final BbmdsModel dataModel;

    // UI References

    ButtonToolbar toolbar;
    /**
     * Input fields bound in onCreate; stateBox and zipBox supply the "region" and "postalCode"
     * values.
     */
    EditText nameBox;
    EditText companyNameBox;
    EditText secondaryEmailBox;
    EditText phoneNumberBox;
    EditText streetBox;
    EditText cityBox;
    EditText stateBox;
    EditText zipBox;
    EditText countryBox;
    TextView emailView;

    String savedName;
    String savedBusinessName;
    String savedSecondaryEmail;
    String savedPhoneNumber;
    String savedStreet;
    String savedCity;
    String savedRegion;
    String savedPostalCode;
    String savedCountry;

    /**
     * Both tasks are created in onCreate and toggled by onResume/onPause, so they must be non-null
     * before the first onResume, which the activity lifecycle ensures.
     */
    private BackgroundTask2 profileLoadTask;

    private BackgroundTask2 profileSuggestionTask;

    {
        // The instance initializer runs during construction, before onCreate, so the model and
        // both callbacks are in place before any lifecycle method.
        dataModel = BbmApplication.getModels()
                                 .bbmdsModel;

        addCallback(new ActivityCallback());
        addCallback(new VoiceRecorderCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_owner_profile);

        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_channel_owner_profile));
        toolbar.setPositiveButtonLabel(getResources().getString(R.string.save));
        // Save starts disabled; the name watcher added below is the only text listener attached in
        // this class.
        toolbar.setPositiveButtonEnabled(false);
        toolbar.setNegativeButtonOnClickListener(new BackClickListener(this));
        toolbar.setPositiveButtonOnClickListener(new SaveProfileClickListener(this));
        setButtonToolbar(toolbar);

        nameBox = (EditText) findViewById(R.id.channel_owner_user_name);
        // Each field is capped at 64 characters through TextLimiter.
        TextLimiter.setMaxLength(nameBox, 64);
        NameTextWatcher nameWatcher = new NameTextWatcher(this);
        nameBox.addTextChangedListener(nameWatcher);

        companyNameBox = (EditText) findViewById(R.id.channel_owner_company_name);
        TextLimiter.setMaxLength(companyNameBox, 64);

        secondaryEmailBox = (EditText) findViewById(R.id.channel_owner__secondary_email);
        TextLimiter.setMaxLength(secondaryEmailBox, 64);

        phoneNumberBox = (EditText) findViewById(R.id.channel_owner__phone_number);
        TextLimiter.setMaxLength(phoneNumberBox, 64);

        streetBox = (EditText) findViewById(R.id.channel_owner__street);
        TextLimiter.setMaxLength(streetBox, 64);

        cityBox = (EditText) findViewById(R.id.channel_owner__city);
        TextLimiter.setMaxLength(cityBox, 64);

        stateBox = (EditText) findViewById(R.id.channel_owner__state);
        TextLimiter.setMaxLength(stateBox, 64);

        zipBox = (EditText) findViewById(R.id.channel_owner__zip);
        TextLimiter.setMaxLength(zipBox, 64);

        countryBox = (EditText) findViewById(R.id.channel_owner__country);
        TextLimiter.setMaxLength(countryBox, 64);

        emailView = (TextView) findViewById(R.id.channel_owner__email);

        // The tasks are only constructed here; nothing runs until onResume activates them.
        profileLoadTask = new ChannelOwnerProfileLoadTask(this);
        profileSuggestionTask = new ProfileSuggestionTask(this);
    }

    @Override protected void onPause() {
        super.onPause();

        // Dispose here pairs with activate in onResume, so each pause/resume cycle stops and
        // restarts both tasks.
        profileLoadTask.dispose();
        profileSuggestionTask.dispose();
    }

    @Override protected void onResume() {
        super.onResume();

        profileLoadTask.activate();
        profileSuggestionTask.activate();
    }

    /**
     * Sends the entered profile as the global "channelOwnerProfile" setting.
     */
    void saveProfile() {
        try {
            // Resulting shape:
            // {"name":"channelOwnerProfile","value":{"name":..,"businessName":..,"secondaryEmailAddress":..,"phoneNumber":..,"address":{"street":..,"city":..,"region":..,"postalCode":..,"country":..}}}.
            JSONObject profile = new JSONObject();
            List<JSONObject> settings = new LinkedList<>();
            // Values are trimmed, so "  Ann " is sent as "Ann"; an empty field is sent as ""
            // rather than being left out.
            profile.put(nameKey, nameBox.getText().toString().trim());
            profile.put(businessNameKey, companyNameBox.getText().toString().trim());
            profile.put(secondaryEmailKey, secondaryEmailBox.getText().toString().trim());
            profile.put(phoneNumberKey, phoneNumberBox.getText().toString().trim());

            JSONObject address = new JSONObject();
            address.put(streetKey, streetBox.getText().toString().trim());
            address.put(cityKey, cityBox.getText().toString().trim());
            address.put(regionKey, stateBox.getText().toString().trim());
            address.put(postalCodeKey, zipBox.getText().toString().trim());
            address.put(countryKey, countryBox.getText().toString().trim());
            profile.put(addressKey, address);

            JSONObject setting = new JSONObject();
            // JSONObject.put returns the same object, which allows the chained calls.
            setting.put("name", "channelOwnerProfile").put("value", profile);
            settings.add(setting);

            // The single setting is wrapped in a list and sent as a batch request with the
            // "global" scope.
            BbmApplication.getAdsModel().submit(RequestFactory.postBatchRequest(settings, "global"));
            // RESULT_OK is set only when building and sending the request did not throw.
            setResult(RESULT_OK, new Intent(this, NewChannelActivity.class));
        } catch (Exception e) {
            // Any exception, including a JSONException from put or a failure in submit, is logged
            // and swallowed, and setResult is skipped.
            Logger.log(e);
        }
    }
}
