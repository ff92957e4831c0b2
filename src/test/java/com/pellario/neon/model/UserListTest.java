/*
 * Adds contact and user lists to a RecordingCore, then reads BbmdsModel's user list and checks
 * that it holds only users with trusted set to true, ordered by display name with case ignored.
 * The lists are added before getUserList is called.
 */
package com.pellario.neon.model;

import static org.junit.Assert.assertEquals;

import com.pellario.neon.app.RecordingCore;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.model.impl.DefaultServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The contacts list the contacts screen shows: the trusted users among the contacts, by name. */
@RunWith(RobolectricTestRunner.class)
public class UserListTest {
    private final RecordingCore core = new RecordingCore();


    @Test
    public void trustedContactsComeSortedByNameIgnoringCase() throws Exception {
        BbmdsModel model = new BbmdsModel(core, RuntimeEnvironment.getApplication(), new DefaultServiceFactory());
        // Four contacts, each matched by uri to one of the users below.
        core.add("contact", "{uri:'u1'}", "{uri:'u2'}", "{uri:'u3'}", "{uri:'u4'}");
        // u4 has trusted set to false and is the only one left out.
        core.add("user", "{uri:'u1',displayName:'bob',trusted:true}", "{uri:'u2',displayName:'Carl',trusted:true}",
                "{uri:'u3',displayName:'Alice',trusted:true}", "{uri:'u4',displayName:'Aaron',trusted:false}");

        List<String> names = new ArrayList<>();
        for (ContactEntry entry : model.getUserList(false).get()) {
            names.add(entry.getName());
        }
        // The lower-case name falls between the two capitalised ones, which a case-sensitive sort
        // would not give.
        assertEquals("[Alice, bob, Carl]", names.toString());
    }
}
