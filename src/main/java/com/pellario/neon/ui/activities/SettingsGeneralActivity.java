/*
 * Builds the general settings screen. It binds toggles for music updates, opening links
 * externally, saving camera captures, high-quality pictures, security-question invites and mobile
 * calls, and wires a remove-game-permissions button. Four toggles are seeded from the default
 * shared preferences. The listening and HQ pictures toggles start unchecked and are kept in
 * fields. saveGeneralPreference writes a boolean through the preferences field that onCreate
 * assigns, and GeneralStateTask runs only between onResume and onPause.
 */
package com.pellario.neon.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.ui.views.SettingCompoundButton;
import com.pellario.neon.util.ToastUtils;

public final class SettingsGeneralActivity extends BaseActivity {

   SharedPreferences preferences;
   SettingCompoundButton listeningToggle;
   SettingCompoundButton hqPicturesToggle;
   private final BackgroundTask2 lifecycleListener = new GeneralStateTask(this);

   static void saveGeneralPreference(SettingsGeneralActivity activity, String key, boolean value) {
      // Null preferences, or an empty or null key, make the call a no-op.
      if (activity.preferences != null && !TextUtils.isEmpty(key)) {
         SharedPreferences.Editor editor = activity.preferences.edit();
         editor.putBoolean(key, value);
         editor.apply();
      }
   }

   @Override
   public final void onCreate(Bundle icicle) {
      super.onCreate(icicle);

      this.setContentView(R.layout.activity_settings_general);

      Toolbar toolbar = (Toolbar) this.findViewById(R.id.main_toolbar);
      this.setupToolbar(toolbar, this.getResources().getString(R.string.general));

      this.preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
      this.listeningToggle = SettingCompoundButton.bind(this, R.id.view_show_what_others_are_listening_to, false, new MusicUpdatesCheckListener(this));
      // The open-links toggle is bound and shown only when ToastUtils.isLargeScreen returns true.
      // On other screens it keeps the layout's visibility.
      if(ToastUtils.isLargeScreen()) {
         SettingCompoundButton view1 = SettingCompoundButton.bind(this, R.id.view_open_links_externally, this.preferences.getBoolean("open_links_externally", false), new OpenLinksCheckListener(this));
         view1.setVisibility(View.VISIBLE);
      }

      SettingCompoundButton.bind(this, R.id.save_camera_captures, this.preferences.getBoolean("save_camera_captures", true), new SaveCaptureCheckListener(this));
      // Starts unchecked without reading preferences, and is kept in a field like listeningToggle.
      this.hqPicturesToggle = SettingCompoundButton.bind(this, R.id.view_allow_hq_pictures, false, new HqPicturesCheckListener(this));
      View removeGamePermissionsButton = this.findViewById(R.id.settings_remove_game_permissions_button);
      // Assumes the button exists in the layout, since it is used without a null check.
      removeGamePermissionsButton.setOnClickListener(new RemoveGamePermissionsClickListener(this));
      SettingCompoundButton.bind(this, R.id.view_security_question, this.preferences.getBoolean("security_question_invite", false), new SecurityQuestionCheckListener(this));
      // When the keys were never written, mobile calls default to allowed and security-question
      // invites default to off. Camera captures are saved by default.
      SettingCompoundButton.bind(this, R.id.view_allow_mobile_calls, this.preferences.getBoolean("allow_mobile_calls", true), new MobileCallsCheckListener(this));
   }

   @Override
   public final void onBackPressed() {
      super.onBackPressed();
      this.finish();
   }

   @Override
   protected final void onResume() {
      super.onResume();
      this.lifecycleListener.activate();
   }

   @Override
   protected final void onPause() {
      // The listener is deactivated before super.onPause, which reverses the order used in
      // onResume.
      this.lifecycleListener.deactivate();
      super.onPause();
   }
}
