/*
 * Keeps the selected picture key in step with the pager: each page change looks up the key for the
 * newly selected position.
 */
package com.pellario.neon.ui.activities;

import android.support.v4.view.ViewPager;

final class PictureViewerPageListener extends ViewPager.SimpleOnPageChangeListener {
  final ConversationPictureViewerActivity activity;

  PictureViewerPageListener(ConversationPictureViewerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageSelected(int position) {
    com.google.common.collect.BiMap pictureKeys = (com.google.common.collect.BiMap) activity.pictureKeySource.get();
    // The BiMap is keyed by Integer position, so the int is boxed; a position with no entry sets
    // the key to null.
    activity.selectedPictureKey.set((String) pictureKeys.get(Integer.valueOf(position)));
  }
}
