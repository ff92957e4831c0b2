/*
 * Runs the file picker's live search. Each change to the query first cancels any unfinished scan.
 * A non-empty query then starts a FileSearchTask with the trimmed text if storage is mounted. An
 * empty query, or unavailable storage, refreshes the plain file list instead.
 */
package com.pellario.neon.ui.activities;

import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;

final class FilePickerQueryListener implements SearchView.OnQueryTextListener {
  final FilePickerActivity activity;
  FilePickerQueryListener(final FilePickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onQueryTextSubmit(final String query) {
    // Submitting does nothing here; returning false leaves the event to the SearchView's default
    // handling.
    return false;
  }

  @Override
  public final boolean onQueryTextChange(final String query) {
    final boolean clearText = TextUtils.isEmpty(query);
    // Only a scan that is not yet FINISHED is cancelled, so an older query's scan stops before a
    // new one starts.
    if ((activity.scanTask != null) && (activity.scanTask.getStatus() != AsyncTask.Status.FINISHED)) {
      activity.scanTask.cancel(true);
    }
    if (!clearText) {
      final String state = Environment.getExternalStorageState();
      if (Environment.MEDIA_MOUNTED.equals(state)
          || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
        activity.scanTask = new FileSearchTask(activity);
        activity.scanTask.execute(query.trim());
        return true;
      }
    }
    activity.refreshFileList();
    return true;
  }
}
