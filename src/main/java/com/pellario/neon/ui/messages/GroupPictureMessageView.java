/*
 * Binds a group picture message as two stacked bubbles, a text bubble above a picture bubble,
 * which createView places in a vertical LinearLayout. bind resolves the picture info from the
 * message's picture id or from its update payload. It then either shows the caption and loads the
 * image, or shows a loading or unavailable note and hides the picture bubble. The click and
 * long-click listeners read context, groupUri and pictureInfo from this object when fired, so they
 * act on the most recent bind.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.group.Message2;
import com.pellario.neon.group.ItemKind;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.ui.activities.GroupActivity;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.update.UpdateItem;
import com.pellario.neon.update.UpdateType;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageDisplays;

import java.util.Collections;
import java.util.List;

public final class GroupPictureMessageView implements ItemBinder, BubbleContentHolder {
    final Context context;
    private ObservingImageView pictureView;
    private BubbleLayout textHolder;
    private BubbleLayout pictureHolder;
    private TextView bodyView;
    /**
     * Set by bind and read by the click listeners; a bind whose message has neither a picture id
     * nor the Update kind leaves it unchanged.
     */
    PictureInfo pictureInfo;
    private final ImageDisplayRequest imageLoader;
    private final boolean compactLayout;
    private final ImageDisplayRequest avatarLoader;
    String groupUri = "";

    public GroupPictureMessageView(Context context, boolean compactLayout,
                                   ImageDisplayRequest imageLoader,
                                   ImageDisplayRequest avatarLoader) {
        this.context = context;
        this.compactLayout = compactLayout;
        this.imageLoader = imageLoader;
        this.avatarLoader = avatarLoader;
    }

    @Override public View createView(LayoutInflater inflater, ViewGroup container) {
        if (compactLayout) {
            textHolder = new LeftBubbleLayout(inflater, container);
            pictureHolder = new LeftBubbleLayout(inflater, container);

        } else {
            textHolder = new PlainTextContentView(inflater, container);
            pictureHolder = new PlainTextContentView(inflater, container);
        }
        View tempView = textHolder.inflateContent(inflater, R.layout.chat_bubble_text);
        bodyView = (TextView) tempView.findViewById(R.id.message_body);
        textHolder.addTextView(bodyView);
        tempView = pictureHolder.inflateContent(inflater, R.layout.chat_bubble_picture);
        pictureView = (ObservingImageView) tempView.findViewById(R.id.message_picture);
        // Cleanup on detach is turned off, and recycle calls clear on the view explicitly instead.
        pictureView.setCleanupOnDetachedFromWindow(false);
        pictureView.setOnClickListener(new GroupPictureClickListener(this));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(textHolder.getView());
        linearLayout.addView(pictureHolder.getView());
        pictureView.setOnLongClickListener(new GroupPictureLongClickListener(this));
        return linearLayout;
    }

    @Override public void bind(Object item, int position) throws TaskException {
        GroupMessageItem vm = (GroupMessageItem) item;
        Message2 message = vm.message;

        groupUri = vm.groupUri;
        UpdateItem updateItem = null;
        // A picture id takes priority; update messages carry the picture URI inside their update
        // data, which is parsed first.
        if (!TextUtils.isEmpty(message.pictureId)) {
            pictureInfo = BbmApplication.getModels().groupRepository.getPicture(message.pictureId, groupUri);
        } else if (message.kind == ItemKind.Update) {
            updateItem = new UpdateItem();
            updateItem.parse(message.updateData);
            pictureInfo = BbmApplication.getModels().groupRepository.getPicture(updateItem.uri, groupUri);
        }

        MessageViews.applyFontScale(bodyView, vm.textSize.get());
        textHolder.bind(vm, avatarLoader);
        GroupActivity activity = vm.colorScheme;
        // YES shows the picture; MAYBE and NO both go to the note branch.
        if (pictureInfo.status == TriState.YES) {
            MessageViews.setMessageBody(message, bodyView, vm.colorScheme);
            // For a picture-post update, the update's own text replaces the body that was just
            // set.
            if (updateItem != null && updateItem.type == UpdateType.PicturePost) {
                bodyView.setText(updateItem.text);
            }
            // The text bubble shows only when the resulting body is non-empty, and the same flag
            // goes into the picture bubble's item.
            boolean hasText = !TextUtils.isEmpty(bodyView.getText());
            setTextVisible(hasText);
            GroupMessageItem pictureVm = new GroupMessageItem(message, hasText, vm.groupUri, activity, vm.textSize);
            pictureHolder.bind(pictureVm, avatarLoader);
            pictureHolder.getView().setVisibility(View.VISIBLE);
            // A non-empty localPath is used in place of the remote URL.
            String uri = TextUtils.isEmpty(pictureInfo.localPath) ?
                    pictureInfo.url :
                    pictureInfo.localPath;
            // The layout params get their size before the load starts, so the bubble takes its
            // final size from getPictureSize.
            Point displaySize = MessageViews.getPictureSize(context, uri);
            pictureView.getLayoutParams().width = displaySize.x;
            pictureView.getLayoutParams().height = displaySize.y;
            imageLoader.load(uri, pictureView);
        } else {
            Resources resources = bodyView.getResources();
            int textColor = resources.getColor(activity.textColor);
            // MAYBE shows the loading text with the read icon; NO shows the not-available text
            // with the retracted icon.
            bodyView.setText(resources.getString(pictureInfo.status == TriState.MAYBE ?
                    R.string.group_conversation_picture_loading :
                    R.string.group_conversation_picture_not_available));
            IconState iconState = pictureInfo.status == TriState.MAYBE ?
                    IconState.MESSAGE_ICON_READ :
                    IconState.MESSAGE_ICON_RETRACTED;
            ImageView iconView = textHolder.statusIcon;
            // The bubble layout may have no status icon, so the icon is set only when one is
            // present.
            if (iconView != null) {
                MessageViews.setIcon(iconView, vm.textSize.get(), iconState);
            }
            setTextVisible(true);
            pictureHolder.getView().setVisibility(View.GONE);
        }
    }

    /**
     * Releases the display request on the picture view before clearing it and the body text.
     */
    @Override public void recycle() {
        textHolder.recycle();
        pictureHolder.recycle();
        ImageDisplays.release(pictureView);
        pictureView.clear();
        bodyView.setText(null);
    }

    private void setTextVisible(boolean value) {
        textHolder.getView().setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override public List<View> getViews() {
        // Null until createView has run, since pictureView is assigned there.
        return pictureView == null ? null : Collections.singletonList((View) pictureView);
    }
}
