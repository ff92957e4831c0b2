/*
 * List adapter for contact suggestions grouped into sections by FriendsPromptType. Each section
 * header shows a category label and the size of that section, read from the same DataSource the
 * adapter was built with. Each item row shows a contact's name, an invite icon that depends on the
 * hosting activity, and an avatar. Avatars are decoded from the contact's photo URI and stored in
 * a shared ImageLoader2 cache, so later binds of the same contact can reuse the bitmap.
 */
package com.pellario.neon.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.setup.PykInviteFriendsActivity;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.ui.ItemListAdapter2;
import com.pellario.neon.ui.ListHeaderView;
import com.pellario.neon.ui.discover.FriendsPromptType;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.image.ImageLoader2;
import com.pellario.neon.util.image.ImageUtils;

import java.io.FileNotFoundException;
import java.util.List;

public class FindFriendsAdapter extends ItemListAdapter2 {

    protected ImageLoader2 imageCache;

    /**
     * Size in pixels of one side of the avatar, read once from resources. Photos are decoded to
     * this size in both directions.
     */
    protected int avatarSize;

    public final Context context;

    /**
     * The adapter's DataSource, kept so getSectionLabel can count items per section.
     */
    private final DataSource<List<FriendGroup<LocalContact, FriendsPromptType>>> sections;

    public FindFriendsAdapter(
            Context context,
            DataSource<List<FriendGroup<LocalContact, FriendsPromptType>>> dataSource,
            ImageDisplayRequest imageLoader, ImageLoader2 imageCache) {

        super(context, dataSource, imageLoader);
        this.context = context;
        this.imageCache = imageCache;
        this.sections = dataSource;
        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.avatar_size);
    }

    @Override
    protected final Object getItemKey(Object item) {
        // Items are keyed by their LocalContact id.
        return (((LocalContact) item).id);
    }

    @Override
    protected final View createHeaderView() {
        return new ListHeaderView(context);
    }

    @Override
    public void bindHeader(View v, Object type) throws TaskException {
        bindHeaderLabels(v, (FriendsPromptType) type);
    }

    /**
     * FoundFriends sections get the invite label. Every other type gets the get-app label.
     */
    public void bindHeaderLabels(View header, FriendsPromptType type) {
        ((ListHeaderView) header).setLeftLabel(
                type == FriendsPromptType.FoundFriends ? context.getResources().getString(R.string.find_friend_category_invite) : context.getResources().getString(R.string.find_friend_category_get_bbm));
        ((ListHeaderView) header).setRightLabel(getSectionLabel(type));
    }

    /** The number of contacts in the section of this type, "0" when there is none or not yet. */
    protected String getSectionLabel(FriendsPromptType type) {
        List<FriendGroup<LocalContact, FriendsPromptType>> groups;
        try {
            // A TaskException from the source is treated like having no groups yet, so the label
            // falls back to "0".
            groups = sections.get();
        } catch (TaskException e) {
            groups = null;
        }
        if (groups != null) {
            for (FriendGroup<LocalContact, FriendsPromptType> group : groups) {
                // The first group whose type matches gives the count. Any later group with the
                // same type is ignored.
                if (group.type == type) {
                    return String.valueOf(group.items.size());
                }
            }
        }
        return "0";
    }

    @Override
    protected final View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_find_friend_item, parent, false);

    }

    @Override
    public void bindItem(View itemView, Object item) throws TaskException {
        bindContactView(itemView, (LocalContact) item);
    }

    /**
     * The message line is always hidden. The icon is the email invite icon inside
     * PykInviteFriendsActivity and the add-contact icon anywhere else.
     */
    public void bindContactView(View itemView, LocalContact item) {
        ((TextView) itemView.findViewById(R.id.contact_name)).setText(item.name);
        ((TextView) itemView.findViewById(R.id.contact_message)).setVisibility(View.GONE);
        ImageView img = (ImageView) itemView.findViewById(R.id.image_invite);
        if (context instanceof PykInviteFriendsActivity) {
            img.setImageResource(R.drawable.ic_invite_email);
        } else {
            img.setImageResource(R.drawable.ic_menu_add_contact);
        }
        AvatarView cavc = (AvatarView) itemView.findViewById(R.id.contact_avatar);

        // A contact without a photo URI gets the default avatar drawable.
        if (!StringUtils.isEmpty(item.photoUri)) {

            // The cache is checked first. Only on a miss is the photo decoded, and the result is
            // then stored under the same URI.
            Bitmap cached = imageCache.get(item.photoUri);
            AdCreativeData display = cached == null ? null : new AdCreativeData(new BitmapDrawable(context.getResources(), cached));

            if (display == null) {
                try {
                    Bitmap b = ImageUtils.decodeBitmap(context, Uri.parse(item.photoUri), avatarSize, avatarSize);
                    display = new AdCreativeData(new BitmapDrawable(context.getResources(), b));
                    imageCache.put(item.photoUri, b);
                } catch (FileNotFoundException e) {
                    Logger.error(e);
                }

            }
            cavc.setContent(display);
        } else {
            cavc.setContent(R.drawable.default_avatar);
        }

    }
}
