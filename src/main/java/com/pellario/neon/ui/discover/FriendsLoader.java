/*
 * Background task whose result is true when SuggestionLoader finds unresolved contacts in the
 * application's ads model. LoadingMonitor reads this result through getValue to choose the
 * progress bar's visibility.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.suggestions.SuggestionLoader;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class FriendsLoader extends BackgroundTask<Boolean> {

    final PeopleYouKnowFragment fragment;

    FriendsLoader(PeopleYouKnowFragment peopleYouKnowFragment) {
        super();
        fragment = peopleYouKnowFragment;
    }

    @Override
    protected final Boolean compute() throws TaskException {
        return SuggestionLoader.hasUnresolvedContacts(BbmApplication.getAdsModel());
    }
}
