/*
 * Shows the outer-circle contacts tab tip when the conditions allow, storing the result in the
 * fragment's confirmDialog.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.util.TipUtils;

final class ShowTabTipRunnable
    implements Runnable
{

    ShowTabTipRunnable(ContactsFragment contactsfragment)
    {
        super();
        fragment = contactsfragment;
    }

    @Override
    public final void run()
    {
        // Skips when a dialog is already held, when the shown-tip preference is set, or when the
        // activity, window or decor view is missing, since the tip is anchored to the decor view.
        if (fragment.confirmDialog == null && !BbmApplication.getDefaultPreferences().getBoolean("has_shown_outer_circle_contacts_tab_tip", false) && fragment.getActivity() != null && fragment.getActivity().getWindow() != null && fragment.getActivity().getWindow().getDecorView() != null)
        {
            fragment.confirmDialog = TipUtils.showOuterCircleTip(fragment.getActivity(), fragment.getActivity().getWindow().getDecorView());
        }
    }

    final ContactsFragment fragment;
}
