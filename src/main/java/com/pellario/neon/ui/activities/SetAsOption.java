/*
 * One entry in the set-as list: the option id that SetAsItemClickListener switches on (1 to 3),
 * plus the icon and title resources that SetAsOptionsAdapter draws.
 */
package com.pellario.neon.ui.activities;

public final class SetAsOption {
    final int optionId;
    final int iconRes;
    final int titleRes;

    final SetAsActivity activity;

    public SetAsOption(SetAsActivity activity, int optionId, int iconRes, int titleRes) {
        this.activity = activity;
        this.optionId = optionId;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
