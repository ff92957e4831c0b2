/*
 * Derives a ProtectionState from the global "protectionChanged" flags and the model's protection
 * settings. The flags are allowed, preferred and archiving, each false when absent. The settings
 * are whether protection and protected-plus are enabled. The checks are ordered, and the first one
 * that matches decides. The archiving case also calls ProfileUtils.handleArchiving on each compute
 * that reaches it.
 */
package com.pellario.neon.model;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ProfileUtils;

import org.json.JSONObject;

final class ProtectionStateProvider extends BackgroundTask
{
    final BbmdsModel model;

    ProtectionStateProvider(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    protected final Object compute()
            throws TaskException
    {
        JSONObject protection = model.getGlobal("protectionChanged").getValue();
        boolean allowed = protection.optBoolean("allowed", false);
        boolean preferred = protection.optBoolean("preferred", false);
        boolean archiving = protection.optBoolean("archiving", false);
        boolean protectionEnabled = model.isProtectionEnabled();
        boolean protectedPlusEnabled = model.isProtectedPlusEnabled();
        ProtectionState state;
        // allowed is checked first, so when both allowed and preferred are set the plus states are
        // never returned.
        if (allowed)
        {
            if (protectionEnabled)
                state = ProtectionState.PROTECTED_ENABLED;
            else
                state = ProtectionState.PROTECTED_DISABLED;
        }
        else if ((preferred) && (protectionEnabled))
            if (protectedPlusEnabled)
                state = ProtectionState.PROTECTED_PLUS_ENABLED;
            else
                state = ProtectionState.PROTECTED_PLUS_DISABLED;
        else if (archiving)
        {
            // This side effect happens on every compute that reaches this branch, not once.
            ProfileUtils.handleArchiving();
            state = ProtectionState.NULL;
        }
        else
        {
            state = ProtectionState.NULL;
        }
        return state;
    }
}
