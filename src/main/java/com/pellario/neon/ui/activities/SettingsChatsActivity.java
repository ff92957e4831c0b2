/*
 * Builds the chat settings screen. It inflates the layout, wires click listeners on the backup,
 * clear-history and font-size rows, and binds five toggles, four of them seeded from the default
 * shared preferences. The listener objects receive this activity and can reach its package-visible
 * fields. savePreference writes a boolean through the preferences field that onCreate assigns, so
 * it does nothing if called before then. The ChatsStateTask in lifecycleListener is active only
 * between onResume and onPause.
 */
package com.pellario.neon.ui.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.ui.views.SettingCompoundButton;

public final class SettingsChatsActivity extends BaseActivity {
   boolean showAvatars;
   SharedPreferences preferences;
   SettingCompoundButton chatHistoryToggle;

   View backupHistoryButton;
   boolean backupRequested;

   private final BackgroundTask2 lifecycleListener = new ChatsStateTask(this);

   // Runs the dialog action three seconds later on the current thread's looper.
   static void scheduleDialogAction(SettingsChatsActivity activity, Dialog dialog) {
      // A thread without a Looper makes the no-argument Handler constructor throw, so callers must
      // be on a looper thread such as the main thread.
      new Handler().postDelayed(new DeleteHistoryDoneRunnable(activity, dialog), 3000L);
   }

   static void savePreference(SettingsChatsActivity activity, String key, boolean value) {
      // A null preferences field or an empty or null key skips the write. apply updates the
      // in-memory values at once and writes to disk in the background.
      if (activity.preferences != null && !TextUtils.isEmpty(key)) {
         SharedPreferences.Editor editor = activity.preferences.edit();
         editor.putBoolean(key, value);
         editor.apply();
      }
   }

   @Override
   public final void onCreate(Bundle icicle) {
      super.onCreate(icicle);

      setContentView(R.layout.activity_settings_chats);
      setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getResources().getString(R.string.chats));
      preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

      // Unlike the clear-history row, this view is kept in a field. Every row here is optional in
      // the layout, and a missing row is simply left without a listener.
      this.backupHistoryButton = findViewById(R.id.settings_backup_chat_history_now_button);
      if (this.backupHistoryButton != null) {
         this.backupHistoryButton.setOnClickListener(new BackupHistoryClickListener(this));
      }

      View view = findViewById(R.id.settings_clear_chat_history_button);
      if (view != null) {
         view.setOnClickListener(new DeleteHistoryButtonListener(this));
      }
      view = findViewById(R.id.settings_chatfontsize);
      if(view != null) {
         view.setOnClickListener(new OpenChatFontListener(this));
      }

      // Each bind seeds its switch from the stored value, or from the default given here when the
      // key was never written. For example, avatars start shown (true) and enter-as-new-line
      // starts off (false) on a fresh install.
      SettingCompoundButton.bind(this, R.id.view_show_avatar, preferences.getBoolean("ShowAvatatars", true), new ShowAvatarsCheckListener(this));

      SettingCompoundButton.bind(this, R.id.view_hide_keyboard_on_enter_converstation, preferences.getBoolean("keyboard_always_show_on_enter_conversation", false), new KeyboardShowOnEnterListener(this));

      SettingCompoundButton.bind(this, R.id.view_timed_message, preferences.getBoolean("allow_timed_message", true), new TimedMessageCheckListener(this));
      SettingCompoundButton.bind(this, R.id.view_enter_button_as_new_line, preferences.getBoolean("keyboard_enter_as_new_line", false), new EnterAsNewLineCheckListener(this));
      // Starts unchecked whatever was stored, because its value is not read from preferences here.
      // The returned view is kept in chatHistoryToggle.
      this.chatHistoryToggle = SettingCompoundButton.bind(this, R.id.view_chat_history, false, new ChatHistoryCheckListener(this));
   }

   @Override
   public final void onBackPressed() {
      super.onBackPressed();
      finish();
   }

   @Override
   protected final void onResume() {
      super.onResume();
      this.lifecycleListener.activate();
   }

   @Override
   protected final void onPause() {
      // This mirrors onResume in reverse order: the task is activated after super.onResume and
      // deactivated before super.onPause.
      this.lifecycleListener.deactivate();
      super.onPause();
   }
}
