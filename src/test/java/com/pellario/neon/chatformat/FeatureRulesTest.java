/*
 * Checks how display names and address-book URIs are derived without any core or store. Each test
 * builds plain model objects, changes one field at a time and asserts what ContactNames or
 * ContactEntry returns after each step, so the order of the assignments is what walks through each
 * fallback.
 */
package com.pellario.neon.chatformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Optional;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.Contact;
import com.pellario.neon.util.TriState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeatureRulesTest {

    @Test
    public void contactNameFallsBackFromNameToPinToAddress() {
        Contact contact = new Contact();
        contact.addresses.add("ann@example.com");
        assertEquals("ann@example.com", ContactNames.getDisplayName(contact));
        // Setting a PIN while the name is still unset makes the PIN win over the address, which
        // gives the order: name, then PIN, then address.
        contact.customPin = "2A3B4C5D";
        assertEquals("2A3B4C5D", ContactNames.getDisplayName(contact));
        // The name is returned with its surrounding spaces trimmed.
        contact.displayName = "  Ann  ";
        assertEquals("Ann", ContactNames.getDisplayName(contact));
        // A null contact yields an empty string rather than throwing.
        assertEquals("", ContactNames.getDisplayName(null));
        // ContactEntry reports the same trimmed name that ContactNames gives.
        assertEquals("Ann", new ContactEntry(contact).getName());
    }

    @Test
    public void addressBookUrisAreToldFromUserUris() {
        LocalContact local = new LocalContact();
        // The URI is LocalContact's prefix plus a number, and a user URI ending in the same number
        // is not matched, so the check keys on the prefix.
        local.uri = LocalContact.URI_PREFIX + 7;
        assertTrue(ContactNames.isIcebergUri(new ContactEntry(local).getUri()));
        assertFalse(ContactNames.isIcebergUri("bbmpim://user/id/7"));
    }

    @Test
    public void aGroupMemberIsNamedByItsUserOnlyOnceTheUserIsKnownAndNamed() {
        ContactInfo member = new ContactInfo();
        member.displayName = "Ann (group)";
        Contact user = new Contact();
        user.displayName = "Ann";
        // While exists is still at its default, the user's name is ignored and the member's own
        // name is used.
        assertEquals("Ann (group)", ContactNames.getDisplayName(Optional.of(user), member));
        // Once the user is known to exist, its non-empty name replaces the member's name.
        user.exists = TriState.YES;
        assertEquals("Ann", ContactNames.getDisplayName(Optional.of(user), member));
        // A known user with an empty name falls back to the member's name again.
        user.displayName = "";
        assertEquals("Ann (group)", ContactNames.getDisplayName(Optional.of(user), member));
        assertEquals("Ann (group)", ContactNames.getDisplayName(Optional.<Contact>absent(), member));
        // An absent user together with a null member gives an empty string.
        assertEquals("", ContactNames.getDisplayName(Optional.<Contact>absent(), null));
    }
}
