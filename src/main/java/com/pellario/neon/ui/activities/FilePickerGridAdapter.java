/*
 * Grid form of the file picker adapter. It reuses the parent's sorted file list and builds cells
 * showing a name, an icon and a details line. Folders get a folder icon and their entry count.
 * Files get a preview from the shared grid loader or a type icon, plus their modified date and
 * size.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.util.FileCopier;
import com.pellario.neon.util.DateFormatter;

import java.io.File;

final class FilePickerGridAdapter extends FilePickerListAdapter {
  final FilePickerActivity activity;
  public FilePickerGridAdapter(final FilePickerActivity activity, final Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public final View getView(final int position, final View convertView, final ViewGroup parent) {
    GridViewHolder holder;
    final File file = (File) getItem(position);
    View view;
    // A cell is inflated only when no recycled view is passed in. Its holder is kept in the tag,
    // so reused cells skip the findViewById lookups.
    if (convertView == null) {
      view = LayoutInflater.from(context).inflate(
          R.layout.list_item_file_picker_grid, parent, false);
      holder = new GridViewHolder(this);
      holder.icon = (ImageView) view.findViewById(R.id.icon);
      holder.name = (TextView) view.findViewById(R.id.name);
      holder.details = (TextView) view.findViewById(R.id.details);
      view.setTag(holder);
      final AbsListView.LayoutParams lp = (AbsListView.LayoutParams)
          view.getLayoutParams();
      // The height is set to the shared grid item width only at inflation, so recycled cells keep
      // the height they were first given.
      lp.height = FilePickerActivity.gridItemWidth;
    } else {
      view = convertView;
      holder = (GridViewHolder) view.getTag();
    }
    holder.name.setText(file.getName());
    if (file.isDirectory()) {
      holder.icon.setImageResource(R.drawable.file_picker_grid_folder);
      // countItems yields 0 for a folder that can't be listed, so the plural text then reads as
      // zero items.
      final int count = countItems(file);
      holder.details.setText(
          context.getResources().getQuantityString(R.plurals.file_picker_items, count, count));
    } else {
      // Previewable files are handed to the shared grid loader by path. All other files get a
      // fixed icon chosen from the path.
      if (FileCopier.isPreviewable(file.getPath())) {
        FilePickerActivity.gridIconLoader.load(file.getPath(), holder.icon);
      } else {
        holder.icon.setImageResource(FileCopier.getIconResource(file.getPath()));
      }
      // The details line joins the abbreviated date with its year, then ", ", then the formatted
      // size.
      holder.details.setText(DateFormatter.format(activity, file.lastModified(),
          DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR) + ", "
          + FileCopier.formatSize(context, file.length()));
    }
    return view;
  }
}
