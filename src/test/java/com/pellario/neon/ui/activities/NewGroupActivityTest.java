package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The new-group form: Save waits for a name, and saving submits the group and shows progress. */
@RunWith(RobolectricTestRunner.class)
public class NewGroupActivityTest {

    @Test
    public void aNameEnablesSaveAndSavingSubmits() {
        NewGroupActivity activity = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
        ButtonToolbar toolbar = (ButtonToolbar) activity.findViewById(R.id.button_toolbar);
        Button save = (Button) toolbar.getChildAt(2);
        assertFalse(save.isEnabled());
        // The own profile is not protected, so the group protection views stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.group_passphrase_field).getVisibility());

        activity.groupNameField.setText("Team");
        assertTrue(save.isEnabled());
        assertFalse(activity.isPassphraseAutoFilled());

        save.performClick();
        assertEquals(View.VISIBLE, activity.progressBarView.getVisibility());
        assertTrue(activity.groupId.startsWith(com.pellario.neon.BbmApplication.getAdsModel().getUserUri() + "#"));
    }
}
