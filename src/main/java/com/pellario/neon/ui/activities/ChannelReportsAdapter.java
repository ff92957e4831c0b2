/*
 * Binds the channel reports list, with a header for each section and a row for each flagged post
 * or flagged comment. Rows are built hidden in createItemView, with a tag that holds their view
 * holder. bindItem reads the activity's channelReportsLoaded and itemReportsLoaded flags, fetches
 * the post or comment from the activity's data model, fills the holder and shows the row only when
 * that entity exists. Until the matching flag is set, bindItem leaves the row as it was, so
 * freshly created rows stay hidden. Post rows use the channel avatar from the activity's
 * fetchTask, while comment rows choose an avatar through a fallback order.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Comment;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Post;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ItemListAdapter2;
import com.pellario.neon.ui.ListHeaderView;
import com.pellario.neon.ui.SquaredObservingImageView;
import com.pellario.neon.util.AdCreative;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.StringJoiner;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageDisplayRequest;

import java.util.List;

import org.json.JSONObject;

final class ChannelReportsAdapter extends ItemListAdapter2
{
    final ChannelReportsActivity activity;

    ChannelReportsAdapter(ChannelReportsActivity channelreportsactivity, Context context, DataSource datasource, ImageDisplayRequest imageprovider)
    {
        super(context, datasource, imageprovider);
        activity = channelreportsactivity;
    }

    @Override
    protected final Object getItemKey(Object obj)
    {
        // Comment items carry the post id in id and the comment id in parentId. A comment is
        // therefore keyed by its own id, and a post, whose parentId is empty, by its post id.
        ChannelReportsItem item = (ChannelReportsItem)obj;
        if (StringUtils.isEmpty(item.parentId))
        {
            return item.id;
        } else
        {
            return item.parentId;
        }
    }

    @Override
    protected final void bindHeader(View view, Object obj)
        throws TaskException
    {
        Long section = (Long)obj;
        ListHeaderView listheaderview = (ListHeaderView)view;
        int i;
        // Section key 0 is the posts section and any other value is the comments section; the
        // loader creates only keys 0 and 1.
        if (section.longValue() == 0L)
        {
            i = R.string.flagged_posts_header;
        } else
        {
            i = R.string.flagged_comments_header;
        }
        listheaderview.setLeftLabel(activity.context.getResources().getString(i));
        listheaderview.findViewById(R.id.list_header_content).setBackgroundColor(activity.getResources().getColor(R.color.my_channels_sticky_header_background));
    }

    @Override
    protected final void bindItem(View view, Object obj)
        throws TaskException
    {
        ChannelReportsItem item = (ChannelReportsItem)obj;
        ChannelReportsViewTag tag = (ChannelReportsViewTag)view.getTag();
        // An empty parentId marks a post item; anything else is a comment.
        if (StringUtils.isEmpty(item.parentId))
        {
            // Before the post batch request succeeds nothing is bound here, so the row keeps its
            // earlier tag and visibility, which is GONE for a new row.
            if (activity.channelReportsLoaded)
            {
                // The post is looked up by the channel URI and post id joined with a pipe, the
                // same key the loader sends in its post batch request.
                Post post = activity.dataModel.getPost(ChannelUtils.joinWithPipe(activity.getChannelUri(), item.id));
                // Only a post whose syncState is YES is shown; a null post or any other state
                // hides the row and clears the tag's item.
                if (post != null && post.syncState == TriState.YES)
                {
                    ChannelReportsItemViewHolder holder = tag.holder;
                    tag.item = item;
                    (new ImageDisplayRequest(activity, activity.getResources().getDimensionPixelSize(R.dimen.channel_reports_photo_size))).loadInto(activity.fetchTask.get().avatarUrl, holder.image);
                    // An empty title hides the title view instead of leaving a blank line; a
                    // non-empty one re-shows a view that an earlier bind may have hidden.
                    if (post.title.isEmpty())
                    {
                        holder.title.setVisibility(View.GONE);
                    } else
                    {
                        holder.title.setText(post.title);
                        holder.title.setVisibility(View.VISIBLE);
                    }
                    holder.content.setText(post.content);
                    holder.count.setText(Long.toString(post.flagCount));
                    holder.time.setText(activity.formatDate(post.timePosted));
                    view.setVisibility(View.VISIBLE);
                } else
                {
                    tag.item = null;
                    view.setVisibility(View.GONE);
                }
            }
        } else
        if (activity.itemReportsLoaded)
        {
            // The comment is keyed by channel URI, post id and comment id joined with pipes,
            // matching the keys the loader requests for comments.
            Comment comment = activity.dataModel.getComment(StringJoiner.joinWithPipes(activity.getChannelUri(), item.id, item.parentId));
            // Only a comment whose exists state is YES is bound; otherwise the row is hidden and
            // its tag's item cleared.
            if (comment != null && comment.exists == TriState.YES)
            {
                ChannelReportsItemViewHolder holder = tag.holder;
                tag.item = item;
                List<JSONObject> list = comment.avatarImages;
                // Avatar order: a comment posted as the channel uses the channel avatar; otherwise
                // the author contact's avatar when it has a hash, then an image chosen from
                // avatarImages, and finally the avatar model's placeholder.
                if (comment.postedAsChannel)
                {
                    (new ImageDisplayRequest(activity, activity.getResources().getDimensionPixelSize(R.dimen.channel_reports_photo_size))).loadInto(activity.fetchTask.get().avatarUrl, holder.image);
                } else
                if ((list != null && list.size() > 0) || !BbmApplication.getAdsModel().getUser(comment.authorUri).avatarHash.isEmpty())
                {
                    Contact contact = BbmApplication.getAdsModel().getUser(comment.authorUri);
                    if (!contact.avatarHash.isEmpty())
                    {
                        holder.image.setObservableImage(BbmApplication.getAdsModel().getAvatar(contact.uri, contact.avatarHash));
                    } else
                    {
                        // The creative is chosen from the comment's avatar images by the image
                        // view's layout height.
                        AdCreative creative = AdCreative.selectByHeight(list, holder.image.getLayoutParams().height);
                        // The choice is stored on the item and replaced only when it differs, so
                        // rebinding with the same choice reuses the stored creative.
                        if (item.imageData == null || !item.imageData.isSameAs(creative))
                        {
                            item.imageData = creative;
                        }
                        holder.image.setObservableImage(item.imageData.loadCreative(activity.context));
                    }
                } else
                {
                    holder.image.setImageDrawable(activity.dataModel.avatarModel.getPlaceholder());
                }
                // An empty authorName hides the title even for comments posted as the channel;
                // otherwise such comments show the channel name instead of the author name.
                if (comment.authorName.isEmpty())
                {
                    holder.title.setVisibility(View.GONE);
                } else
                {
                    if (comment.postedAsChannel)
                    {
                        holder.title.setText(activity.fetchTask.get().name);
                    } else
                    {
                        holder.title.setText(comment.authorName);
                    }
                    holder.title.setVisibility(View.VISIBLE);
                }
                holder.content.setText(comment.content);
                holder.count.setText(Long.toString(comment.flagCount));
                // Comment timePosted is numeric and is turned into a string for formatDate, which
                // the post branch calls with timePosted directly.
                holder.time.setText(activity.formatDate(Long.toString(comment.timePosted)));
                view.setVisibility(View.VISIBLE);
            } else
            {
                tag.item = null;
                view.setVisibility(View.GONE);
            }
        }
        // The tag written back is the same object read from the view at the start of the bind.
        view.setTag(tag);
    }

    @Override
    protected final View createHeaderView()
    {
        return new ListHeaderView(activity.context);
    }

    @Override
    protected final View createItemView(ViewGroup viewgroup, int i)
    {
        // Each row is inflated from the reports item layout without attaching it to the parent,
        // since the list attaches it.
        View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.activity_channel_reports_item, viewgroup, false);
        // The byte argument only selects the package-visible constructor and is ignored.
        ChannelReportsItemViewHolder holder = new ChannelReportsItemViewHolder(activity, (byte)0);
        holder.image = (SquaredObservingImageView)view.findViewById(R.id.channel_reports_post_image);
        holder.title = (InlineImageTextView)view.findViewById(R.id.channel_reports_post_title);
        holder.content = (InlineImageTextView)view.findViewById(R.id.channel_reports_post_content);
        holder.count = (TextView)view.findViewById(R.id.channel_reports_post_number_count);
        holder.time = (TextView)view.findViewById(R.id.channel_reports_post_time);
        ChannelReportsViewTag tag = new ChannelReportsViewTag(activity);
        tag.holder = holder;
        tag.item = null;
        view.setTag(tag);
        // Rows start GONE with a null item in their tag, and bindItem shows them once their data
        // exists.
        view.setVisibility(View.GONE);
        return view;
    }
}
