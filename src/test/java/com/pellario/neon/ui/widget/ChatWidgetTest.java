/*
 * Serves one conversation from a HeldListsCore and places a chat widget through Robolectric's
 * AppWidgetManager shadow. It then asks AppWidgetService for that widget's RemoteViewsFactory and
 * renders the first row to check its title and last message.
 */
package com.pellario.neon.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.ui.activities.HeldListsCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chats widget placed on the home screen lists the recent chat with its last message. */
@RunWith(RobolectricTestRunner.class)
public class ChatWidgetTest {

    /**
     * HeldListsCore connections are process-wide, so disconnecting keeps this conversation list
     * out of the next test.
     */
    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void aPlacedWidgetListsTheChatWithItsLastMessage() throws Exception {
        HeldListsCore core = new HeldListsCore().hold("conversation/",
                "[{conversationUri:'bbmpim://conversation/9',title:'Ann',timestamp:5,lastMessage:{message:'Are you in?'}}]");
        core.connect();
        Context app = RuntimeEnvironment.getApplication();
        // createWidget inflates the provider's layout; the assert confirms that the layout holds
        // the list view that the service fills.
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(ChatWidgetProvider.class, R.layout.widget_chats);
        assertTrue(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).findViewById(R.id.widget_chats_list) instanceof ListView);

        AppWidgetService service = Robolectric.buildService(AppWidgetService.class).create().get();
        // The widget id goes in EXTRA_APPWIDGET_ID, the standard extra for it, so the factory is
        // tied to the placed widget.
        RemoteViewsService.RemoteViewsFactory rows = service.onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        // This first refresh runs before the core has delivered anything; flush hands over the
        // held list, and the second refresh picks it up, after which the count is 1.
        rows.onDataSetChanged();
        core.flush();
        rows.onDataSetChanged();
        assertEquals(1, rows.getCount());
        // apply inflates the RemoteViews into real views under a throwaway parent, so their text
        // can be read.
        View row = rows.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals("Ann", ((TextView) row.findViewById(R.id.widget_chat_title)).getText().toString());
        assertEquals("Are you in?", ((TextView) row.findViewById(R.id.widget_chat_subtitle)).getText().toString());
    }
}
