// Stand-in for the outside mod library's background picker screen
// (com.mod.wall.MainBackgroundPickerActivity), which no registry serves. It lets the user pick an
// image and keeps its address as the main background in the default preferences.
package com.mod.wall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class MainBackgroundPickerActivity extends Activity {
    public static final String PREFERENCE_KEY = "MainBackground";
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString(PREFERENCE_KEY, data.getData().toString()).apply();
        }
        finish();
    }
}
