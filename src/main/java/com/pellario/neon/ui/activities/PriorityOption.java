package com.pellario.neon.ui.activities;

import com.pellario.neon.R;

/**
 * Priority choices of a list item, in the order the priority picker shows them. labelRes is the
 * string resource shown for each, value the priority name that the request carries.
 */
public enum PriorityOption {
  LOW(R.string.group_add_list_item_priority_low, "Low"),
  NORMAL(R.string.group_add_list_item_priority_normal, "Normal"),
  HIGH(R.string.group_add_list_item_priority_high, "High");

  public final int labelRes;
  public final String value;

  private PriorityOption(int labelRes, String value) {
    this.labelRes = labelRes;
    this.value = value;
  }
}
