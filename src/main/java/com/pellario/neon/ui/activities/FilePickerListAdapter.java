/*
 * Holds the picker's files and renders them as list rows; it is also the base of the grid adapter.
 * setFiles copies the given list, sorts it by name ascending and notifies attached views.
 * sortFiles can re-sort later with a FileSortComparator, which keeps folders before files. getView
 * fills a possibly recycled row through a ListViewHolder. Folders show a name and entry count,
 * while files show an icon, filename, date and size.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.util.FileCopier;
import com.pellario.neon.util.DateFormatter;
import com.pellario.neon.util.image.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilePickerListAdapter extends BaseAdapter {
  /**
   * The adapter's own list: setFiles copies elements in and does not keep the caller's list.
   */
  protected final List<File> items = new ArrayList<File>();
  protected final Context context;
  public FilePickerListAdapter(final Context context) {
    this.context = context;
  }

  public final void setFiles(final List<File> files) {
    // Clearing first means a null argument leaves the adapter empty.
    items.clear();
    if (files != null) {
      items.addAll(files);
    }
    // Every new list starts sorted by name, ascending, whatever order an earlier sortFiles call
    // chose.
    sortFiles(FileSortOrder.NAME, true);
  }

  public final void sortFiles(final int sortBy, final boolean ascending) {
    // The list is sorted in place, then observers are notified so attached views redraw in the new
    // order.
    Collections.sort(items, new FileSortComparator(this, sortBy, ascending));
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(final int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(final int position) {
    // Every row reports id 0, so rows are told apart only by position.
    return 0;
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    ListViewHolder holder;
    final File file = (File) getItem(position);
    View view;
    if (convertView == null) {
      view = LayoutInflater.from(context).inflate(
          R.layout.list_item_file_picker_list, parent, false);
      holder = new ListViewHolder(this);
      holder.icon = (ImageView) view.findViewById(R.id.icon);
      holder.name = (TextView) view.findViewById(R.id.folder_name);
      holder.filenameInput = (TextView) view.findViewById(R.id.filename_input);
      holder.date = (TextView) view.findViewById(R.id.date);
      holder.size = (TextView) view.findViewById(R.id.size);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (ListViewHolder) view.getTag();
    }
    // The optional views are hidden first because a recycled row may still show views that its
    // previous file or folder made visible.
    holder.name.setVisibility(View.GONE);
    holder.filenameInput.setVisibility(View.GONE);
    holder.date.setVisibility(View.GONE);
    final String filePath = file.getPath();
    if (file.isDirectory()) {
      holder.name.setVisibility(View.VISIBLE);
      holder.icon.setImageResource(R.drawable.file_picker_list_folder);
      holder.name.setText(file.getName());
      final int count = countItems(file);
      holder.size.setText(
          context.getResources().getQuantityString(R.plurals.file_picker_items, count, count));
    } else if (!TextUtils.isEmpty(filePath)) {
      // This check comes first, so picture files get the generic picture icon even if they are
      // also previewable.
      if(ImageUtils.isPictureFile(filePath)){
        holder.icon.setImageResource(R.drawable.filetype_pic);
      }else if (FileCopier.isPreviewable(filePath)) {
        // With a context, the icon is requested at the dimension resource size. Otherwise the
        // image view's current width and height are used, which are 0 before layout.
        if (view.getContext() != null && view.getContext().getResources() != null) {
          final int iconSize = (int) view.getContext().getResources().
              getDimension(R.dimen.file_picker_list_item_icon_size);
          FilePickerActivity.listIconLoader.load(file.getPath(), holder.icon, iconSize, iconSize);
        } else {
          FilePickerActivity.listIconLoader.load(
              file.getPath(), holder.icon, holder.icon.getWidth(), holder.icon.getHeight());
        }
      } else {
        holder.icon.setImageResource(FileCopier.getIconResource(file.getPath()));
      }

      holder.filenameInput.setVisibility(View.VISIBLE);
      holder.date.setVisibility(View.VISIBLE);
      holder.filenameInput.setText(file.getName());
      holder.date.setText(DateFormatter.format(context, file.lastModified(),
          DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
      holder.size.setText(FileCopier.formatSize(context, file.length()));
    }
    return view;
  }

  /**
   * Counts the entries of dir. File.list returns null for a non-directory or an I/O error, and
   * that case counts as 0.
   */
  protected static int countItems(final File dir) {
    final String[] list = dir.list();
    return list != null ? list.length : 0;
  }

  /**
   * Scans the current items for an exact, case-sensitive name match; an empty list gives false.
   */
  protected final boolean containsName(final String name) {
    boolean found = false;
    for (final File file : items) {
      if (TextUtils.equals(file.getName(), name)) {
        found = true;
        break;
      }
    }
    return found;
  }
}
