/*
 * Lets a partner app post a message to the user's feed after confirmation. The launching intent
 * supplies the text and an app id. The screen previews the text in quotes, with the user's name,
 * avatar and the current time. onCreate first shows the loading state. It then either shows an
 * error dialog (no button toolbar, no app id, or no message) or starts a ShareToFeedStateUpdater
 * for a PartnerAppSession built from the id. The toolbar's send and cancel buttons go through
 * listener objects that call back into this activity.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.bali.ui.toolbar.ToolbarDisplayOption;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.MessageFactory;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.chatformat.PartnerAppSession;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.LinkifyTextView;
import com.pellario.neon.util.DateFormatter;
import com.pellario.neon.util.DialogUtils2;

public class ShareToFeedActivity extends BaseActivity {
   TextView appNameView;
   TextView addedByView;
   ImageView appIconView;
   private TextView promptView;
   View loadingContainer;
   View infoContainer;
   View shareContentContainer;
   private TextView loadingText;
   private View progressBar;
   private AvatarView avatarView;
   private LinkifyTextView shareTextView;
   private TextView displayNameView;
   private TextView dateView;

   /**
    * Lets code outside the class raise the not-registered error. The same title is used when appId
    * is missing.
    */
   static void showNotRegisteredError(ShareToFeedActivity activity) {
      activity.showErrorDialog(R.string.partner_app_not_registered_dialog_title);
   }

   /**
    * The text handed to MessageFactory is what the view shows, including the quotes added in
    * onCreate. For example, a message of hi is passed as "hi" with the quotes. The cast requires
    * the ads model to be a BbmdsModel.
    */
   public void sendMessage(View view) {
      if (shareTextView != null) {
         (BbmApplication.getAdsModel())
                 .submit(MessageFactory.fromText(shareTextView.getText().toString()));
      }

      finish();
      showLoading();
   }

   private void showErrorDialog(int messageId) {
      // The loading container is hidden before the dialog appears. The dialog title is always the
      // invalid-request string, and messageId supplies the body.
      loadingContainer.setVisibility(View.GONE);

      DialogUtils2.showDialog(
         this,
         getString(R.string.partner_app_invalid_request_dialog),
         getString(messageId),
         new ShareCancelListener(this));
   }

   /**
    * This is the waiting state: spinner, loading text and prompt become visible. The info and
    * share content views are hidden with INVISIBLE, so they keep their layout space.
    */
   private void showLoading () {
      progressBar.setVisibility(View.VISIBLE);
      loadingText.setText(R.string.sticker_store_store_loading);
      loadingContainer.setVisibility(View.VISIBLE);
      promptView.setVisibility(View.VISIBLE);
      infoContainer.setVisibility(View.INVISIBLE);
      shareContentContainer.setVisibility(View.INVISIBLE);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_share_to_feed);

      // All views are looked up before showLoading, which uses six of them without null checks.
      addedByView = (TextView) findViewById(R.id.pa_added_by);
      shareContentContainer = findViewById(R.id.pa_share_content_container);
      loadingText = (TextView) findViewById(R.id.pa_loading_container_text);
      progressBar = findViewById(R.id.pa_progress_bar);
      loadingContainer = findViewById(R.id.pa_loading_container);
      promptView = (TextView) findViewById(R.id.pa_prompt);
      infoContainer = findViewById(R.id.pa_info_container);

      appIconView = (ImageView) findViewById(R.id.partner_app_icon);
      appNameView = (TextView) findViewById(R.id.partner_app_name);

      avatarView = (AvatarView) findViewById(R.id.user_avatar);
      shareTextView = (LinkifyTextView) findViewById(R.id.share_text);
      displayNameView = (TextView) findViewById(R.id.share_display_name);
      dateView = (TextView) findViewById(R.id.share_date);

      showLoading();

      ButtonToolbar buttonToolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
      // hasToolbar records whether the toolbar was found. Without it there are no send or cancel
      // buttons, so the general failure dialog is shown instead.
      boolean hasToolbar = false;
      if (buttonToolbar != null) {
         hasToolbar = true;

         buttonToolbar.setDisplayOption(ToolbarDisplayOption.NORMAL);
         buttonToolbar.setTitle(getResources().getString(R.string.share));
         buttonToolbar.setNegativeButtonOnClickListener(new ShareToFeedCancelClickListener(this));
         buttonToolbar.setPositiveButtonLabel(getResources().getString(R.string.send));
         buttonToolbar.setPositiveButtonEnabled(true);
         buttonToolbar.setPositiveButtonOnClickListener(new ToolbarPositiveClickListener(this));
      }

      if (!hasToolbar) {
         showErrorDialog(R.string.filetransfer_abort_generalfailure);
      } else {
         // A launching intent without extras yields null values, which are handled below.
         String messageText = getIntent().getStringExtra("message");
         String sessionId = getIntent().getStringExtra("appId");
         // The checks run in order, so a missing app id takes precedence over a missing message.
         // For example, an intent with neither extra shows the not-registered error.
         if (TextUtils.isEmpty(sessionId)) {
            showErrorDialog(R.string.partner_app_not_registered_dialog_title);
         } else if (TextUtils.isEmpty(messageText)) {
            showErrorDialog(R.string.partner_app_invalid_request_dialog);
         } else {
            PartnerAppSession session = new PartnerAppSession(sessionId);
            // The updater receives this activity and the session, and is started before the
            // preview fields are filled in.
            ConditionalTask.execute(new ShareToFeedStateUpdater(this, session));

            if (shareTextView != null) {
               shareTextView.setText("\"" + messageText + "\"");
            }

            BbmdsModel ads = BbmApplication.getAdsModel();
            // The local user's own contact is looked up by the user's URI and then supplies the
            // name and avatar.
            Contact userContact = ads.getUser(ads.getUserUri());
            displayNameView.setText(ContactNames.getDisplayName(userContact));
            // The preview is stamped with the current time rather than any value from the intent.
            dateView.setText(DateFormatter.format(this, System.currentTimeMillis(), 1));
            avatarView.setContent(userContact);
         }
      }
   }
}
