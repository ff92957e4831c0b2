/*
 * Loads a store URL built from a template once the current user's state is known. attempt returns
 * false while the contact's existence is MAYBE. Otherwise it replaces [REGID] with the user's
 * regId, or an empty string when the user does not exist. It then loads the URL in the
 * StoreFragment, removes its progress indicator and returns true.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class RegIdTemplateTask extends ConditionalTask {

    final StoreFragment owner;

    final String template;

    RegIdTemplateTask( final StoreFragment storeFragment, final String templateUrl ) {
        super();

        owner = storeFragment;
        template = templateUrl;
    }

    @Override
    protected boolean attempt() throws TaskException {

        final Contact contact = BbmApplication.getAdsModel().getCurrentUser();
        boolean applied = false;
        if ( contact.exists != TriState.MAYBE ) {
            final String regId = contact.exists == TriState.YES ? String.valueOf( contact.regId ) : "";

            owner.loadUrl( StoreFragment.replaceToken( template, "[REGID]", regId ) );

            owner.removeProgress();

            applied = true;
        }

        return applied;
    }

}
