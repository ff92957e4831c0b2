package com.pellario.neon.ui.activities;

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
        // The clicked position indexes iconPaths directly. The chosen path returns as the "file"
        // extra with RESULT_OK.
        final String s = this.activity.iconPaths[n];
        final Intent intent = new Intent();
        intent.putExtra("file", s);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
