/*
 * List adapter that turns search results from a DataSource into rows with an avatar, a name,
 * optional info and e-mail lines, and a selection checkbox. createView inflates a row, stores a
 * ContactViewHolder2 on it as its tag and points the checkbox tag back at the row; bindView later
 * reads that holder to fill the row for one SearchItem. Selection is read here from the activity's
 * selectedUsers and written to it by ContactCheckChangeListener, so the adapter and the listener
 * share that set.
 */
package com.pellario.neon.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.ItemListAdapter;
import com.pellario.neon.util.SearchItem;
import com.pellario.neon.util.SearchItemType;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.directory.ProfileItem;

// Referenced classes of package com.pellario.neon.ui.activities:
//            EnterpriseContactSearchActivity, ContactCheckChangeListener, ContactViewHolder2

final class ContactListAdapter3 extends ItemListAdapter
{

    /**
     * One listener instance serves every row's checkbox; it finds its row through the checkbox
     * tag.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    final EnterpriseContactSearchActivity activity;

    @Override
    protected final Object getKey(Object item)
    {
        // Items are identified by the SearchItem's own key.
        return ((SearchItem)item).getKey();
    }

    @Override
    public final void bindView(View view, Object item)
        throws TaskException
    {
        SearchItem result = (SearchItem)item;
        ContactViewHolder2 holder = (ContactViewHolder2)view.getTag();
        holder.name.setText(result.getDisplayName());
        // A local contact supplies its own avatar and gets no e-mail or info line.
        if(result.type == SearchItemType.CONTACT)
        {
            holder.avatar.setContent(result.contact);
            holder.email.setVisibility(View.GONE);
            clearInfo(holder);
        } else
        {
            ProfileItem profileItem = result.profile;
            Contact contact = profileItem.contact;
            // A directory profile takes its avatar from its linked local contact when it has one,
            // and from the profile's avatar source otherwise.
            if(contact != null)
                holder.avatar.setContent(contact);
            else
                holder.avatar.setContent(profileItem.getAvatarSource());
            if(StringUtils.isEmpty(profileItem.info))
                clearInfo(holder);
            else
            {
                String info = profileItem.info;
                holder.info.setText(info);
                holder.info.setVisibility(View.VISIBLE);
            }
            // The e-mail line is shown only when it differs from the name
            boolean showEmail;
            if(!result.getDisplayName().equals(result.getEmail()))
                showEmail = true;
            else
                showEmail = false;
            if(showEmail)
            {
                holder.email.setText(result.getEmail());
                holder.email.setVisibility(View.VISIBLE);
            } else
            {
                holder.email.setVisibility(View.GONE);
            }
        }
        // The checkbox is shown only in multi-select mode, but its checked state is set in both
        // modes.
        if(activity.isMultiSelectMode())
            holder.checkBox.setVisibility(View.VISIBLE);
        else
            holder.checkBox.setVisibility(View.GONE);
        // A row is highlighted and checked when its item is already in selectedUsers, so a
        // recycled row shows the state of its new item.
        boolean selected = activity.selectedUsers.contains(result);
        view.setActivated(selected);
        CheckBox checkBox = holder.checkBox;
        // The listener is detached so that restoring the state does not count as a user change
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selected);
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public final View createView(int position, View convertView, ViewGroup parent)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_enterprise_user, parent, false);
        ContactViewHolder2 holder = new ContactViewHolder2(this);
        holder.avatar = (AvatarView)view.findViewById(R.id.contact_avatar);
        holder.name = (TextView)view.findViewById(R.id.contact_name);
        holder.info = (TextView)view.findViewById(R.id.contact_info);
        holder.email = (TextView)view.findViewById(R.id.contact_email);
        holder.checkBox = (CheckBox)view.findViewById(R.id.select_contact_checkbox);
        // Tagging the checkbox with its row lets the shared listener find the row's list position.
        holder.checkBox.setTag(view);
        holder.checkBox.setOnCheckedChangeListener(checkedChangeListener);
        // The holder stored on the row is read by bindView and by EnterpriseContactItemClickListener.
        view.setTag(holder);
        return view;
    }

    public ContactListAdapter3(EnterpriseContactSearchActivity activity, DataSource dataSource)
    {
        // Rows come from the given data source. The listener keeps this adapter so it can reach
        // the activity when a checkbox changes.
        super(dataSource);
        this.activity = activity;
        checkedChangeListener = new ContactCheckChangeListener(this);
    }

    private static void clearInfo(ContactViewHolder2 holder)
    {
        // The text is cleared as well as hidden.
        holder.info.setText("");
        holder.info.setVisibility(View.GONE);
    }
}
