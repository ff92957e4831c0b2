package com.pellario.neon.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.observable.Callback;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.ui.ListHeaderView;
import com.pellario.neon.ui.discover.FriendsPromptType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Checks FindFriendsAdapter's section headers against a fixed list of two sections: two contacts
 * found and one contact to invite. The data source returns that list and ignores observers, so the
 * adapter sees fixed values with no updates. A bare ListHeaderView is bound for each prompt type,
 * and the text of its second child is read back. The plain Application class is set as the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FindFriendsAdapterTest {
    /** A section header shows, at the right, how many contacts its own section holds. */
    @Test
    public void headerCountsTheContactsOfItsSection() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        final List<FriendGroup<LocalContact, FriendsPromptType>> sections = Arrays.asList(
                new FriendGroup<LocalContact, FriendsPromptType>(Arrays.asList(new LocalContact(), new LocalContact()), FriendsPromptType.FoundFriends),
                new FriendGroup<LocalContact, FriendsPromptType>(Collections.singletonList(new LocalContact()), FriendsPromptType.InivteToBBM));
        DataSource<List<FriendGroup<LocalContact, FriendsPromptType>>> source = new DataSource<List<FriendGroup<LocalContact, FriendsPromptType>>>() {
            @Override
            public List<FriendGroup<LocalContact, FriendsPromptType>> getValue() {
                return sections;
            }

            @Override
            public void addObserver(Callback observer) {
            }

            @Override
            public void removeObserver(Callback observer) {
            }
        };
        FindFriendsAdapter adapter = new FindFriendsAdapter(context, source, null, null);
        ListHeaderView header = new ListHeaderView(context);

        // Binding looks up the section by its type, so the two calls reach different sections of
        // the same list. The invite section goes first and gives 1; rebinding the same header for
        // found friends then gives 2, so the count is taken on each bind and not kept from the one
        // before.
        adapter.bindHeader(header, FriendsPromptType.InivteToBBM);
        // The count is read from the header's second child.
        assertEquals("1", ((TextView) header.getChildAt(1)).getText().toString());
        adapter.bindHeader(header, FriendsPromptType.FoundFriends);
        assertEquals("2", ((TextView) header.getChildAt(1)).getText().toString());
    }
}
