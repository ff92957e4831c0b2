package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.drawer.DrawerAdapter;
import com.pellario.neon.bali.ui.main.drawer.DrawerItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drawer's channels entry follows channel access: it goes while channels are not allowed and comes back, with its icon, once they are. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsMenuTaskTest {

    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void theChannelsEntryLeavesAndComesBackWithChannelAccess() throws Exception {
        HeldListsCore core = new HeldListsCore()
                .hold("global/", "[{name:'channelsState',value:{state:'NotAllowed'}}]");
        core.connect();
        // The main screen is only a host here (it is not started); the task runs as on resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        DrawerAdapter adapter = new DrawerAdapter();
        main.drawerList = new ListView(main);
        main.drawerList.setAdapter(adapter);
        new ChannelsMenuTask(main).activate();
        core.flush();
        assertEquals(DrawerItem.SETTINGS, adapter.items.get(DrawerItem.CHANNELS - 1).type);

        core.tell("listChange", new JSONObject().put("type", "global")
                .put("elements", new JSONArray("[{name:'channelsState',value:{state:'Enabled'}}]")));
        core.flush();
        DrawerItem channels = adapter.items.get(DrawerItem.CHANNELS - 1);
        assertEquals(DrawerItem.CHANNELS, channels.type);
        TextView row = (TextView) adapter.getView(DrawerItem.CHANNELS - 1, null, main.drawerList);
        assertEquals(main.getString(R.string.channels), row.getText().toString());
        assertNotNull(row.getCompoundDrawables()[0]);
    }
}
