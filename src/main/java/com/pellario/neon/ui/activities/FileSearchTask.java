/*
 * Searches the picker's current directory tree for entries whose names start with a prefix,
 * ignoring case. onPreExecute shows the path header with a searching label. doInBackground walks
 * the tree recursively off the UI thread. onPostExecute puts the match count in the header and
 * gives the matches to both shared file adapters, which re-sort them by name.
 */
package com.pellario.neon.ui.activities;

import android.os.AsyncTask;
import android.view.View;

import com.pellario.neon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FileSearchTask extends AsyncTask<String, Void, List<File>> {
  final FilePickerActivity activity;
  /**
   * Reused across runs: it is cleared at the start of doInBackground, and the adapters copy it
   * rather than keep it.
   */
  private final List<File> results = new ArrayList<File>();

  FileSearchTask(final FilePickerActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final List<File> doInBackground(final String... params) {
    results.clear();
    // params[0] is the prefix, so execute must be given at least one argument.
    collectMatches(new File(activity.currentPath), params[0], results);
    return results;
  }

  @Override
  protected final void onPostExecute(final List<File> files) {
    super.onPostExecute(files);
    activity.pathHeader.setRightLabel(
        activity.getString(R.string.file_search_result, files.size()));
    // Both adapters copy and sort the matches, so folders come first, then everything by name.
    FilePickerActivity.primaryFileAdapter.setFiles(files);
    FilePickerActivity.secondaryFileAdapter.setFiles(files);
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    activity.pathHeader.setVisibility(View.VISIBLE);
    final View typeFilter = activity.findViewById(R.id.type_filter);
    if (typeFilter != null) {
      typeFilter.setVisibility(View.VISIBLE);
    }
    if (typeFilter != null) {
      typeFilter.setVisibility(View.GONE);
    }
    activity.pathHeader.setRightLabel(activity.getString(R.string.file_search_searching));
  }

  private void collectMatches(final File dir, final String name, final List<File> results) {
    if (dir != null) {
      final File[] files = dir.listFiles();
      // listFiles returns null for unreadable folders, and those are skipped without error.
      if (files != null) {
        for (final File f : files) {
          // Prefix match after lower-casing both names. For example, "Rep" matches "report.pdf"
          // but not "my_report.pdf".
          if (f.getName().toLowerCase().startsWith(name.toLowerCase())) {
            results.add(f);
          }
          // A folder's own name is tested before it is descended into, so a matching folder and
          // its matching contents both appear.
          if (f.isDirectory()) {
            collectMatches(f, name, results);
          }
        }
      }
    }
  }
}
