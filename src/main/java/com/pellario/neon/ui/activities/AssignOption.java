/*
 * Two assignment choices for the add-list spinner, each holding the string resource id of its
 * label in labelRes.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.R;

public enum AssignOption {
     ADD_NEW(R.string.group_add_list_spinner_add_new), NOT_ASSIGNED(R.string.group_add_list_spinner_not_assigned);     public final int labelRes;

     private AssignOption(int labelRes) {
        this.labelRes = labelRes;
    }
}
