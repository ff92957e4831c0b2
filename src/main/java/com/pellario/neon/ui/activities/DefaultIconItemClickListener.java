/*
 * Returns the tapped default icon to the caller. The path at the clicked position in iconPaths
 * goes into the result intent under the "file" extra, the result is set to OK, and the picker
 * activity finishes.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class DefaultIconItemClickListener implements AdapterView.OnItemClickListener
{
    final ProfileDefaultIconActivity activity;

    DefaultIconItemClickListener(ProfileDefaultIconActivity profileDefaultIconActivity) {
        this.activity = profileDefaultIconActivity;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        final String iconPath = this.activity.iconPaths[n];
        final Intent intent = new Intent();
        intent.putExtra("file", iconPath);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
