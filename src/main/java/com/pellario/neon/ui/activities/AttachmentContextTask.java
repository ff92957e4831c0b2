/*
 * Builds the attachment banner shown above the input when the conversation carries context
 * content: either a referenced feed update or a shared channel post. As a ConditionalTask, attempt
 * returns false while the referenced data is still loading and true otherwise. Once the data is
 * ready, it creates an AttachmentBanner on the activity and fills in its text and thumbnail. It
 * also attaches a cancel listener that clears the attachment, then refreshes the attachment panel.
 * Any other content type does nothing and returns true at once.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.view.View;
import com.pellario.neon.task.ConditionalTask;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ChannelPost;
import com.pellario.neon.model.Post;
import com.pellario.neon.model.FeedNotification;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AttachmentBanner;
import com.pellario.neon.util.ImageInfo;
import com.pellario.neon.util.PostUtils;
import com.pellario.neon.util.StringUtil;
import com.pellario.neon.util.TriState;

final class AttachmentContextTask extends ConditionalTask {
   final ConversationActivity activity;

   AttachmentContextTask(ConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   protected final boolean attempt() throws TaskException {
      boolean done;
      if(ConversationActivity.referencedUpdateType.equals(this.activity.contextContentType)) {
         FeedNotification update = this.activity.dataModel.getRecentUpdate(this.activity.contextContentId);
         // An update whose existence is still MAYBE has not loaded yet, so the task reports not
         // done; both NO and YES go on to build the banner.
         if(update.exists == TriState.MAYBE) {
            done = false;
            return done;
         }

         this.activity.attachmentPreview = new AttachmentBanner(this.activity);
         this.activity.attachmentPreview.setCancelButtonOnClickListener(new CancelAttachmentClickListener(this));
         // Each listed update kind maps to a localized label; any other kind leaves the label
         // empty.
         String typeLabel = "";
         switch(update.kind) {
         case PersonalMessage:
            typeLabel = this.activity.getString(R.string.message_with_context_personal_message);
            break;
         case NowPlayingMessage:
            typeLabel = this.activity.getString(R.string.message_with_context_now_playing);
            break;
         case Avatar:
            typeLabel = this.activity.getString(R.string.message_with_context_avatar);
            break;
         case SharedPhoto:
            typeLabel = this.activity.getString(R.string.message_with_context_sharedphoto);
            break;
         case NewContact:
            typeLabel = this.activity.getString(R.string.message_with_context_new_contact);
            break;
         case DisplayName:
            typeLabel = this.activity.getString(R.string.message_with_context_display_name);
            break;
         default:
            break;
         }

         // The caption takes priority over the text; with neither set, updateText is the empty
         // string.
         String emptyText = "";
         String updateText;
         if(!TextUtils.isEmpty(update.caption)) {
            updateText = update.caption;
         } else {
            if(!TextUtils.isEmpty(update.text)) {
               updateText = update.text;
            } else {
               updateText = emptyText;
            }
         }

         // When both parts are set, the label is the formatted string combining them; with only
         // text it is the text alone; otherwise it is the type label, which may itself be empty.
         // For example, a PersonalMessage update with a caption gives the attachment_text format
         // applied to the personal-message label and that caption.
         String label;
         if(!TextUtils.isEmpty(updateText)) {
            if(!TextUtils.isEmpty(typeLabel)) {
               Object[] formatArgs = new Object[]{typeLabel, updateText};
               label = this.activity.getString(R.string.message_with_context_attachment_text, formatArgs);
            } else {
               label = updateText;
            }
         } else {
            label = typeLabel;
         }

         // An empty label leaves the banner text unset and only logs a warning.
         if(!TextUtils.isEmpty(label)) {
            this.activity.attachmentPreview.setPrimaryText(label);
         } else {
            Logger.warn("attachment\'s text label from update is empty", new Object[]{ConversationActivity.class});
         }

         // The thumbnail is made visible only when the update carries an image path, and it
         // observes the file avatar for that path.
         if(!TextUtils.isEmpty(update.imagePath)) {
            this.activity.attachmentPreview.getThumbnail().setVisibility(View.VISIBLE);
            this.activity.attachmentPreview.getThumbnail().setObservableImage(this.activity.dataModel.getFileAvatar(update.imagePath));
         }

         ConversationActivity.refreshAttachmentPanel(this.activity);
      } else if("contextContentType_sharePost".equals(this.activity.contextContentType)) {
         Post post = this.activity.dataModel.getPost(this.activity.contextContentId);
         // The post must be fully synced (YES); both MAYBE and NO leave the task unfinished.
         if(post.syncState != TriState.YES) {
            done = false;
            return done;
         }

         this.activity.attachmentPreview = new AttachmentBanner(this.activity);
         // The title is preferred; an empty title falls back to the post content.
         if(!StringUtil.isEmpty(post.title)) {
            this.activity.attachmentPreview.setPrimaryText(post.title);
         } else {
            this.activity.attachmentPreview.setPrimaryText(post.content);
         }

         // With images, PostUtils picks one image, which loads into the thumbnail at
         // attachment_thumbnail_size in both dimensions. With a null or empty image list, the
         // channel avatar is used if the channel has one.
         if(post.images != null && post.images.size() != 0) {
            this.activity.attachmentPreview.getThumbnail().setVisibility(View.VISIBLE);
            ImageInfo image = PostUtils.getImage(post.images, post.channelUri, post.id);
            if(image != null) {
               int thumbnailSize = this.activity.getResources().getDimensionPixelSize(R.dimen.attachment_thumbnail_size);
               image.load(this.activity.attachmentPreview.getThumbnail(), null, thumbnailSize, thumbnailSize);
            }
         } else {
            Channel channel = this.activity.dataModel.getChannel(post.channelUri);
            if(!StringUtil.isEmpty(channel.avatarUrl)) {
               this.activity.attachmentPreview.getThumbnail().setObservableImage(this.activity.dataModel.getDefaultAvatar(channel.avatarUrl));
               this.activity.attachmentPreview.getThumbnail().setLimitedLengthAnimation(false);
            }
         }

         // Unlike the update branch, the cancel listener here is attached only after the banner
         // content is filled.
         this.activity.attachmentPreview.setCancelButtonOnClickListener(new CancelShareAttachmentClickListener(this));
         ConversationActivity.refreshAttachmentPanel(this.activity);
      }

      // Reached by both branches once their data is ready, and directly for any unrecognized
      // content type.
      done = true;
      return done;
   }
}
