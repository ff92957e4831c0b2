/*
 * Parses JSON into UpdateItem and checks the enum type and the string ids it fills in. It also
 * checks the fallback to UpdateType.Unknown for an unrecognised type name and for null input.
 */
package com.pellario.neon.update;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A group update message's data becomes the item that the bubbles and notifications switch on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateItemTest {

    @Test
    public void dataGivesTypeAndIdsAndUnknownTypesStaySwitchable() throws Exception {
        UpdateItem item = new UpdateItem();
        // setData maps the "type" string onto the enum and copies listId, itemId and itemName as
        // strings.
        item.setData(new JSONObject("{\"type\":\"ListItemCompleted\",\"listId\":\"7\",\"itemId\":\"3\",\"itemName\":\"milk\"}"));
        assertEquals(UpdateType.ListItemCompleted, item.type);
        assertEquals("7", item.listId);
        assertEquals("3", item.itemId);
        assertEquals("milk", item.itemName);

        // Both an unrecognised name and null input map to Unknown rather than failing, so callers
        // that switch on type still get a value.
        UpdateItem unknown = new UpdateItem();
        unknown.parse(new JSONObject("{\"type\":\"SomethingNew\"}"));
        assertEquals(UpdateType.Unknown, unknown.type);
        UpdateItem empty = new UpdateItem();
        empty.parse(null);
        assertEquals(UpdateType.Unknown, empty.type);
    }
}
