/*
 * Handles taps in the protected policy list. The tapped row is fetched from the parent's adapter,
 * so the item matches what the list shows at that position.
 */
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
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The adapter can return header rows as well as policy rows, which is why isHeader is
        // checked before the policy is used.
        final PolicyListItem policyListItem = (PolicyListItem)parent.getAdapter().getItem(position);
        // Clicking a header row does nothing. An inactive one opens its URL in the browser
        // when the URL is not empty.
        if (!policyListItem.isHeader()) {
            final String url = policyListItem.policy.getUrl();
            final String message = null;
            if (!StringUtils.isEmpty(message)) {
                new android.support.v7.app.AlertDialog.Builder(this.activity, R.style.BBMAppTheme_dialog).setMessage(message).setPositiveButton(R.string.button_ok, null).create().show();
                return;
            }
            if (!StringUtils.isEmpty(url)) {
                BrowserActivity.openUrl(url, this.activity);
            }
        }
    }
}
