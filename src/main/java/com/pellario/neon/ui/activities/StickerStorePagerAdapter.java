/*
 * Pager adapter for the sticker store's two pages; getCount fixes the count at 2. getItem builds a
 * StickerPackListFragment of type stickerpacks for page 0 or free_stickerpacks for page 1, and
 * getPageTitle returns the matching title strings. Any other position throws
 * IllegalArgumentException.
 */
package com.pellario.neon.ui.activities;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pellario.neon.R;
import com.pellario.neon.ui.discover.StickerPackListFragment;

final class StickerStorePagerAdapter extends FragmentPagerAdapter {
  private final Resources resources;
  /**
   * The same isFree flag is passed unchanged to the fragments of both pages.
   */
  private final boolean isFree;

  StickerStorePagerAdapter(final Resources res, final FragmentManager fragmentManager, final boolean isFree) {
    super(fragmentManager);
    this.resources = res;
    this.isFree = isFree;
  }

  @Override
  public final Fragment getItem(final int position) {
    StickerPackListFragment stickerPackListFragment;
    String type;
    switch (position) {
      case 0:
        type = "stickerpacks";
        break;
      case 1:
        type = "free_stickerpacks";
        break;
      default:
        throw new IllegalArgumentException("No fragment at position: " +
            position);
    }
    stickerPackListFragment = StickerPackListFragment.newInstance(type,
        this.isFree);
    return stickerPackListFragment;
  }

  @Override
  public final int getCount() {
    return 2;
  }

  @Override
  public final CharSequence getPageTitle(final int position) {
    // These positions must stay in step with getItem; otherwise a page would show another page's
    // title.
    switch (position) {
      case 0:
        return this.resources.getString(R.string.sticker_store_collection_new_stickers);
      case 1:
        return this.resources.getString(R.string.sticker_store_collection_free_stickers);
    }
    throw new IllegalArgumentException("No fragment at position: " +
        position);
  }
}
