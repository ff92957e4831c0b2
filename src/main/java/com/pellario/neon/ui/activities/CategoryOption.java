/*
 * Two category choices for a new list, each holding the string resource id of its label in
 * labelRes.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.R;

public enum CategoryOption {
  NEW_CATEGORY(R.string.group_add_list_category_new), NONE(R.string.group_add_list_category_none);

  public final int labelRes;

  private CategoryOption(int labelRes) {
    this.labelRes = labelRes;
  }
}
