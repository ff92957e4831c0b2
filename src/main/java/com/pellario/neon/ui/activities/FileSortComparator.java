/*
 * Comparator for the picker's files: folders always sort before files. Within each kind the order
 * comes from the sort mode, looked up in FileSortSwitchMap, and is by name, modified time,
 * extension or size. It is reversed when not ascending.
 */
package com.pellario.neon.ui.activities;

import com.google.common.io.Files;

import java.io.File;
import java.util.Comparator;

final class FileSortComparator implements Comparator {
  final FilePickerListAdapter adapter;
  private final int sortMode;
  private final boolean ascending;

  @Override
  public final int compare(final Object o1, final Object o2) {
    final File f1 = (File) o1;
    final File f2 = (File) o2;
    // This stays 0 when the looked-up value matches no case, so such pairs compare as equal.
    int result = 0;
    // The folder and file split is settled before the ascending flag is applied, so descending
    // order still lists folders first.
    if (f1.isDirectory() && f2.isFile()) {
      result = -1;
    } else if (f1.isFile() && f2.isDirectory()) {
      result = 1;
    } else {
      // Sort modes start at 1, the lookup table at 0
      switch (FileSortSwitchMap.VALUES[sortMode - 1]) {
        case 1:
          result = f1.getName().compareToIgnoreCase(f2.getName());
          break;
        case 2:
          // Long.compareTo orders timestamps without the overflow that subtracting them could
          // give.
          result = Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
          break;
        case 3:
          result = Files.getFileExtension(f1.getName()).
          compareToIgnoreCase(Files.getFileExtension(f2.getName()));
          break;
        case 4:
          result = Long.valueOf(f1.length()).compareTo(f2.length());
          break;
      }
      // Negation is applied only within the same kind, so a reversed name sort lists "b" before
      // "a" but still after every folder.
      if (!ascending) {
        result = -result;
      }
    }
    return result;
  }
  public FileSortComparator(final FilePickerListAdapter adapter, final int sortMode,
      final boolean ascending) {
    this.adapter = adapter;
    this.sortMode = sortMode;
    this.ascending = ascending;
  }
}
