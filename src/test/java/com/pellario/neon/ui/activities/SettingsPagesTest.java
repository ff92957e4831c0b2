/*
 * Walks the settings category list with an empty HeldListsCore connected. row() lays out the
 * RecyclerView so that a category's row exists, and open() clicks a row and builds the activity it
 * starts. Each part of the test checks one page. The version row copies its text, and the groups
 * row starts a group picker for a result, then forwards the chosen URI. The legal page stacks
 * three pages. The font slider scales the sample and saves the zoom on pause. Clearing history
 * sends one message, and a chosen tone is still shown after the page is rebuilt.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** What the settings pages do beyond their switches: version, group picker, legal pages, chat font, history, sounds. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @After
    public void disconnect() {
        // Runs after each test so the next one does not find this core connected.
        HeldListsCore.disconnect();
    }

    @Test
    public void eachPageDoesWhatItsRowsSay() throws Exception {
        HeldListsCore core = new HeldListsCore();
        // The core holds no lists; it is connected so the clear-history request below has
        // somewhere to go.
        core.connect();
        SettingsCategoriesActivity categories = Robolectric.buildActivity(SettingsCategoriesActivity.class).setup().get();
        RecyclerView list = (RecyclerView) categories.findViewById(R.id.setting_categories);

        View version = row(list, SettingsCategory.Version);
        version.performClick();
        ClipboardManager clipboard = (ClipboardManager) categories.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the text the version row shows.
        assertEquals(((TextView) version.findViewById(R.id.setting_category_name)).getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(list, SettingsCategory.Groups).performClick();
        // The group picker is started for a result. The result is then fed back by hand, carrying
        // one selected group URI.
        ShadowActivity.IntentForResult pick = shadowOf(categories).getNextStartedActivityForResult();
        assertEquals(SelectGroupActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(categories).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "com.pellario.neon.selectedgroupuri", new ArrayList<>(Arrays.asList("bbgpim://group/7"))));
        // The first selected URI is forwarded as groupUri to the next screen.
        assertEquals("bbgpim://group/7", shadowOf(categories).getNextStartedActivity().getStringExtra("groupUri"));

        LegalActivity legal = open(categories, list, SettingsCategory.Legal, LegalActivity.class).get();
        LinearLayout pages = (LinearLayout) legal.findViewById(R.id.legal_container);
        // The legal container holds exactly three pages.
        assertEquals(3, pages.getChildCount());
        assertTrue(pages.getChildAt(2).getTop() > pages.getChildAt(1).getTop()); // one page under the other
        pages.getChildAt(2).performClick();
        // Clicking the third page starts a screen with that page's address in browser_url.
        assertEquals("http://www.vendor.example/legal/tos", shadowOf(legal).getNextStartedActivity().getStringExtra("browser_url"));

        SettingsChatsActivity chats = open(categories, list, SettingsCategory.Chats, SettingsChatsActivity.class).get();
        chats.findViewById(R.id.settings_chatfontsize).performClick();
        // Kept as a controller, not only the activity, so the page can be paused below.
        ActivityController<ChatFontSettingsActivity> font = Robolectric.buildActivity(ChatFontSettingsActivity.class,
                shadowOf(chats).getNextStartedActivity()).setup();
        TextView sample = (TextView) font.get().findViewById(R.id.message_body);
        // The sample's size before the slider moves, the base for the doubling check.
        float before = sample.getTextSize();
        ViewGroup page = (ViewGroup) ((ViewGroup) font.get().findViewById(android.R.id.content)).getChildAt(0);
        ((SeekBar) page.getChildAt(1)).setProgress(150); // the slider under the sample, at a zoom of 2.0
        // Idling delivers the slider change so the sample is resized before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // The sample must be twice its former size, give or take half a pixel.
        assertEquals(2 * before, sample.getTextSize(), 0.5f);
        // The zoom preference is checked only after pause; the read's default of 1.0 would fail
        // the check if nothing had been stored.
        font.pause();
        assertEquals(2.0f, BbmApplication.getDefaultPreferences().getFloat("conversation_zoom_factor", 1.0f), 0f);

        chats.findViewById(R.id.settings_clear_chat_history_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Flushed so the confirmed clear reaches the core, which must receive exactly one
        // clearMessageHistory.
        core.flush();
        assertEquals(1, core.sent("clearMessageHistory").size());

        SettingsNotificationsActivity notifications = open(categories, list, SettingsCategory.Notifications, SettingsNotificationsActivity.class).get();
        notifications.findViewById(R.id.priority_notification_sounds).performClick();
        // The intent is kept so that the same page can be built a second time below.
        Intent priority = shadowOf(notifications).getNextStartedActivity();
        NotificationSettingsActivity sounds = Robolectric.buildActivity(NotificationSettingsActivity.class, priority).setup().get();
        sounds.findViewById(R.id.settings_tone_notifications).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView tones = choice.getListView();
        // Picks the tone at position 1, then confirms with the positive button.
        tones.performItemClick(tones.getAdapter().getView(1, null, tones), 1, 1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed choice be handled before the page is rebuilt.
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh page built from the same intent must show the chosen tone, so the choice was
        // stored and not only displayed.
        ViewGroup tone = (ViewGroup) Robolectric.buildActivity(NotificationSettingsActivity.class, priority).setup().get()
                .findViewById(R.id.settings_tone_notifications);
        // The row's child at index 1 holds the tone's name.
        assertEquals(sounds.getString(R.string.pref_sound_notification_bbm), ((TextView) tone.getChildAt(1)).getText().toString());
    }

    /**
     * Scrolling alone does not place views, so a measure and layout pass at the list's current
     * size creates the row before its holder is looked up. The category's enum ordinal is used as
     * the adapter position.
     */
    private static View row(RecyclerView list, SettingsCategory category) {
        list.scrollToPosition(category.ordinal());
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(category.ordinal()).itemView;
    }

    /**
     * Clicks the category's row and builds, through setup, the activity that the click started
     * from the categories screen.
     */
    private static <T extends Activity> ActivityController<T> open(SettingsCategoriesActivity categories, RecyclerView list,
            SettingsCategory category, Class<T> screen) {
        row(list, category).performClick();
        return Robolectric.buildActivity(screen, shadowOf(categories).getNextStartedActivity()).setup();
    }
}
