/*
 * Refresh step for the conversation picture viewer, run through the execute hook of
 * BackgroundTask2. It copies the current position-to-key map into the pager adapter, works out the
 * selected picture's position and updates the toolbar count, then fills the caption and sender
 * line from the selected picture's participant. State shared with the activity: initialPageSet
 * makes the first pass that finds a position jump the pager there and swap the progress bar for
 * the pager, and pageSelected keeps the caption's single-line mode from one pass to the next.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.bbmds.ConversationPictureViewerToolbar;
import com.pellario.neon.conversation.MpcParticipant;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageUtils;

import java.util.Map;

// This object watches the picture keys and the selected picture key and refreshes the pager,
// the title and the caption
final class PictureViewerRefreshTask extends BackgroundTask2 {

    final ConversationPictureViewerActivity activity;

    PictureViewerRefreshTask(ConversationPictureViewerActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected void execute() throws TaskException {
        if (activity.pictureKeySource != null) {
            BiMap<Integer, String> keys = activity.pictureKeySource.get();
            // Position of the selected key through the inverse map; null when that key is not in
            // the map.
            Integer pos = keys.inverse().get(activity.selectedPictureKey.get());

            // An empty map leaves the adapter's previous keys in place.
            if (keys != null && !keys.isEmpty()) {
                // The adapter gets a copy, so later changes to the source map reach the pager only
                // on the next pass.
                activity.pagerAdapter.pictureKeys = HashBiMap.create(keys);
                activity.pagerAdapter.notifyDataSetChanged();
            }

            // Either the key yields a position, or we fall back to the pager's current item
            // once the initial page has been set.
            if (pos == null && activity.initialPageSet) {
                pos = activity.pager.getCurrentItem();
            }

            // Before the first page is set, an unknown key leaves pos null, and the count and
            // first-page setup wait for a later pass.
            if (pos != null) {
                final Conversation conversation =
                        BbmApplication.getAdsModel().getConversation(activity.groupUri);
                final int count = keys.size();
                final ConversationPictureViewerToolbar toolbar = activity.toolbar;
                if (conversation != null && conversation.exists == TriState.YES) {
                    toolbar.avatarView.setConversationId(conversation.uri);
                }
                // The position is shown one-based; for example, pos 2 with 5 keys formats the
                // arguments 3 and 5.
                toolbar.countText.setText(String.format(
                        toolbar.getResources().getString(R.string.group_picture_roll_count),
                        pos + 1, count));
                // Position 0 with no keys means nothing is left to show, so the viewer closes.
                if (pos == 0 && count == 0) {
                    activity.finish();
                }
                // This runs only once, so later passes do not reset the pager away from the page
                // the user is on.
                if(!activity.initialPageSet){
                    activity.pager.setCurrentItem(pos);
                    activity.initialPageSet = true;
                    activity.pager.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);
                }
            }

            String currentKey = activity.selectedPictureKey.get();
            Map<String, MpcParticipant> pictureMap = activity.pictureLoader.get();
            // Null when the selected key has no participant in the map; the else branch below then
            // hides the caption and the sender line.
            activity.currentPicture = pictureMap.get(currentKey);

            if (activity.currentPicture != null) {

                final String captionString = activity.currentPicture.message.caption;
                activity.captionText.setVisibility(!TextUtils.isEmpty(captionString)? View.VISIBLE : View.GONE);
                activity.captionText.setText(captionString);
                activity.captionText.setSingleLine(activity.pageSelected);
                // A new toggle listener is attached on each pass and replaces the previous one.
                activity.captionText.setOnClickListener(new PictureCaptionToggleListener(this));

                activity.dateAddedText.setVisibility(View.VISIBLE);

                //display sender name
                Contact senderContact = BbmApplication.getAdsModel().getUser(
                        activity.currentPicture.message.incoming ?
                                activity.currentPicture.message.senderUri :
                                BbmApplication.getAdsModel().getUserUri());
                // The name shown is the message's sender for incoming pictures and the local user
                // for outgoing ones.
                activity.dateAddedText.setText(ContactNames.getDisplayName(senderContact));
                // A TIFF picture triggers the warning toast on every pass that selects it.
                if (ImageUtils.isTiff(activity.currentPicture.fileTransfer.path)) {
                    ToastUtils.showToast(BbmApplication.getInstance().getString(R.string.tiff_not_supported));
                }
            } else {
                activity.captionText.setVisibility(View.GONE);
                activity.dateAddedText.setVisibility(View.GONE);
            }
        }
    }



}
