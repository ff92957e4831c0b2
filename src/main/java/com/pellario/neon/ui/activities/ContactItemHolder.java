/*
 * Binds one row of the start-group-chat contact list. createView inflates list_item_select_contact
 * and keeps its name, photo and status views in fields. bind fills those views from a
 * ContactEntry, and recycle blanks them before the row is reused. createView must run before bind
 * or recycle, since both use those fields. Only user entries get a protected icon and a status
 * line; local contacts show just a name and photo.
 */
package com.pellario.neon.ui.activities;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.ContactType;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.ProfileUtils;

final class ContactItemHolder implements ItemBinder {
  private TextView nameView;
  private AvatarView photoView;
  private TextView statusView;

  final StartGroupChatContactAdapter adapter;

  ContactItemHolder(final StartGroupChatContactAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void bind(final Object item, final int position) throws TaskException {
    ContactEntry contact = (ContactEntry)item;
    String statusText;
    Drawable drawable;
    // Entries of any other type leave the views as recycle or an earlier bind left them.
    if (contact.type == ContactType.USER) {
      Contact user = contact.user;
      nameView.setText(ContactNames.getDisplayName(user));

      // The protected icon goes at the start of the name. A null drawable clears an icon left by a
      // previous bind of this reused row.
      drawable = ProfileUtils.isProtected(user) ? android.support.v4.content.res.ResourcesCompat.getDrawable(adapter.activity.getResources(), R.drawable.ic_protected,
          null) : null;
      nameView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
          null);

      photoView.setContent(user);

      statusText = ContactNames.getInfoLine(adapter.activity, user);
      // An empty info line hides the status view completely instead of leaving a blank line.
      if (!statusText.isEmpty()) {
        statusView.setText(statusText);
        statusView.setVisibility(View.VISIBLE);
      } else {
        statusView.setVisibility(View.GONE);
      }

    } else if (contact.type == ContactType.LOCAL_CONTACT) {
      LocalContact localContact = contact.localContact;
      nameView.setText(localContact.name);
      photoView.setContent(localContact);

      statusView.setVisibility(View.GONE);

      // Clears any protected icon that an earlier user bind left on this row.
      nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

  }

  @Override
  public final View createView(final LayoutInflater inflater,
      final ViewGroup parent) {
    // The layout is inflated with the activity's inflater, not the one passed in. attachToRoot is
    // false, so the list itself attaches the row.
    View view = LayoutInflater.from(adapter.activity).inflate(
        R.layout.list_item_select_contact, parent, false);
    nameView = ((TextView)view.findViewById(R.id.contact_name));
    photoView = ((AvatarView)view.findViewById(R.id.contact_photo));
    statusView = ((TextView)view.findViewById(R.id.contact_status));

    view.setClickable(true);
    return view;
  }

  @Override
  public final void recycle() {
    photoView.clearContent();
    statusView.setText("");
    nameView.setText("");
  }
}
