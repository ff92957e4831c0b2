package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.R;
import com.pellario.neon.util.StringUtils;

final class PolicyItemClickListener implements AdapterView.OnItemClickListener
{
    final ProtectedPolicyActivity activity;

    PolicyItemClickListener(ProtectedPolicyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int n, final long n2) {
        // The adapter must hold only PolicyListItem objects, or this cast fails.
        final PolicyListItem policyListItem = (PolicyListItem)parent.getAdapter().getItem(n);
        // Clicking an active policy does nothing. An inactive one opens its URL in the browser
        // when the URL is not empty.
        if (!policyListItem.isActive()) {
            final String s = policyListItem.policy.getUrl();
            final String s2 = null;
            if (!StringUtils.isEmpty(s2)) {
                new android.support.v7.app.AlertDialog.Builder(this.activity, R.style.BBMAppTheme_dialog).setMessage((CharSequence)s2).setPositiveButton(R.string.button_ok, null).create().show();
                return;
            }
            if (!StringUtils.isEmpty(s)) {
                BrowserActivity.openUrl(s, this.activity);
            }
        }
    }
}
