/*
 * Listens for group QR scan responses and handles only the one whose cookie matches the cookie
 * given at construction. It shows a toast for a protected group or an expired invite, then
 * unregisters from the group client's dispatcher.
 */
package com.pellario.neon.invite;

import android.view.Gravity;
import android.widget.Toast;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.util.ToastUtils;

import org.json.JSONObject;

public final class GroupQrScanListener implements EventListener
{
    /**
     * Compared without regard to case against each response's cookie field.
     */
    private String cookie = null;

    public GroupQrScanListener(String cookie)
    {
        this.cookie = cookie;
    }

    @Override
    public final void onReset()
    {

    }

    @Override
    public final void onEvent(EventMessage message)
    {
        if (message.type.equals("groupQRCodeScannedResponse"))
        {
            JSONObject response = message.data;
            // optString yields an empty string for a missing field, so a response without a status
            // shows no toast.
            String key = response.optString("status");
            // A response without a cookie gives an empty string, which matches only an empty
            // stored cookie.
            String cookie = response.optString("cookie");

            if (cookie.equalsIgnoreCase(this.cookie))
            {
                if ("GroupIsProtected".equalsIgnoreCase(key))
                {
                    ToastUtils.showToast(BbmApplication.getInstance(),
                            BbmApplication.getInstance().getString(
                                    R.string.group_barcode_scan_rejected_user_not_protected),
                            Gravity.CENTER, 0, 0, Toast.LENGTH_LONG);
                }
                else if ("InviteExpired".equalsIgnoreCase(key))
                {
                    ToastUtils.showToast(BbmApplication.getInstance(),
                            BbmApplication.getInstance().getString(R.string.group_invite_expired),
                            Gravity.CENTER, 0, 0, Toast.LENGTH_LONG);
                }

                // Runs for every status, including those with no toast, so any response with a
                // matching cookie ends the listening.
                BbmApplication.getGroupRepository().client.dispatcher.removeListener(this);
            }
        }
    }
}
