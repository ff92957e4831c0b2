package com.pellario.neon.ui.sharing;

import com.pellario.neon.model.ShareTarget;

/**
 * Told how a share ended: whether it went out, to which target (null for the chat's own contact),
 * and what was shared.
 */
public interface ShareResultListener {
    void onShareResult(boolean shared, ShareTarget target, String sharedContent);
}
