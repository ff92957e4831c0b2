/*
 * Inflates the PIN row and routes its action and copy buttons to listeners that call back into
 * this view. setState picks which parts show, and setPin sets the text, so either may be called
 * first.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.ui.activities.CustomPinSubscriptionActivity;

import java.util.Locale;

/**
 * The PIN row of a profile: the PIN with copy and share buttons, or, for the user's own profile
 * without a custom PIN, a button that leads to getting or choosing one. What shows follows the
 * PinState set.
 */
public final class ProfilePinView extends FrameLayout {

    final Context context;
    /** The row's content. */
    final View profile;
    /**
     * Never null: setPin turns null into an empty string, which showPin relies on.
     */
    String pin = "";
    int pinState = PinState.HIDDEN;
    private final TextView pinText;
    private final Button actionButton;
    private final View copyButton;
    private final View shareButton;

    public ProfilePinView(Context context) {
        this(context, null);
    }

    public ProfilePinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        profile = LayoutInflater.from(context).inflate(R.layout.view_profile_pin, this, false);
        addView(profile);
        pinText = (TextView) profile.findViewById(R.id.profile_pin_text);
        actionButton = (Button) profile.findViewById(R.id.profile_pin_action);
        copyButton = profile.findViewById(R.id.profile_pin_copy);
        shareButton = profile.findViewById(R.id.profile_pin_share);
        actionButton.setOnClickListener(new PinActionClickListener(this));
        copyButton.setOnClickListener(new PinCopyClickListener(this));
        // Starts hidden: the row is gone and no button shows until a state is set.
        setState(PinState.HIDDEN);
    }

    public void setShareButtonClickListener(View.OnClickListener listener) {
        shareButton.setOnClickListener(listener);
    }

    public void setPin(String pin) {
        this.pin = pin == null ? "" : pin;
        showPin();
    }

    /** One of the PinState values. */
    public void setState(int state) {
        pinState = state;
        setVisibility(state == PinState.HIDDEN ? GONE : VISIBLE);
        // Copy and share show only for the four states that display a PIN: OWN_PIN, CONTACT_PIN,
        // PROFILE and UPPERCASE.
        final boolean showsPin = state == PinState.OWN_PIN || state == PinState.CONTACT_PIN
                || state == PinState.PROFILE || state == PinState.UPPERCASE;
        copyButton.setVisibility(showsPin ? VISIBLE : GONE);
        shareButton.setVisibility(showsPin ? VISIBLE : GONE);
        actionButton.setVisibility(state == PinState.NOT_ENTITLED || state == PinState.ENTITLED_NO_PIN ? VISIBLE : GONE);
        // Only the two action states relabel the button; in every other state it is hidden and
        // keeps its last label.
        if (state == PinState.NOT_ENTITLED) {
            actionButton.setText(R.string.profile_pin_get);
        } else if (state == PinState.ENTITLED_NO_PIN) {
            actionButton.setText(R.string.profile_pin_choose);
        }
        // RESTORING shows a placeholder in place of the PIN; every other state, the hidden ones
        // included, shows the stored PIN.
        if (state == PinState.RESTORING) {
            pinText.setText(R.string.profile_pin_restoring);
        } else {
            showPin();
        }
    }

    private void showPin() {
        // Locale.ROOT keeps the capitals independent of the device language, so "ab12x" shows as
        // "AB12X" everywhere.
        pinText.setText(pinState == PinState.UPPERCASE ? pin.toUpperCase(Locale.ROOT) : pin);
    }

    /** The action button: get a custom PIN, or choose one when already subscribed. */
    void openCustomPin() {
        // The same screen opens whether the user still needs the subscription or only has to
        // choose a PIN.
        context.startActivity(new Intent(context, CustomPinSubscriptionActivity.class));
    }
}
