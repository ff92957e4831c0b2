package com.pellario.neon.ui.activities;

import android.support.v4.view.dn;

final class PictureViewerPageListener extends dn {
  final ConversationPictureViewerActivity activity;

  PictureViewerPageListener(ConversationPictureViewerActivity activity) {
    this.activity = activity;
  }

  /**
   * Sets selectedPictureKey to the key the current picture keys hold for this page position.
   */
  @Override
  public final void b(int position) {
    com.google.a.c.d_2 pictureKeys = (com.google.a.c.d_2) activity.pictureKeySource.getCurrent();
    activity.selectedPictureKey.setValue(pictureKeys.get(Integer.valueOf(position)));
  }
}
