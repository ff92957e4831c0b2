/*
 * Shows a grid of the default avatar images stored in the default_avatars folder under the app's
 * files directory. onCreate turns the folder listing into absolute paths in iconPaths before
 * building the adapter and click listener, which both receive this activity.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;

import java.io.File;

public final class ProfileDefaultIconActivity extends BaseActivity {
	String[] iconPaths;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		File folder = new File(getFilesDir(), "default_avatars");
		iconPaths = folder.list();
		// File.list returns null when the folder is missing or cannot be read; an empty array then
		// gives an empty grid.
		if (iconPaths == null) {
			iconPaths = new String[0];
		} else {
			String absolutePath = folder.getAbsolutePath() + File.separator;

			for (int i = 0; i < iconPaths.length; i++) {
				// Each bare name becomes an absolute path, e.g. "a.png" becomes the folder path
				// plus the separator plus "a.png".
				iconPaths[i] = absolutePath + iconPaths[i];
			}
		}

		setContentView(R.layout.activity_profile_icon);

		setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getResources().getString(R.string.title_activity_profile_icon));

		DefaultIconAdapter adapter = new DefaultIconAdapter(this, this);

		GridView gridView = (GridView) findViewById(R.id.profile_icons_grid);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new DefaultIconItemClickListener(this));
	}
}
