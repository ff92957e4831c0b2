/*
 * Holds one search query until it runs, then starts that search on the activity reached through
 * the listener. The query is fixed when the runnable is built, not read when it runs.
 */
package com.pellario.neon.ui.activities;

// Referenced classes of package com.pellario.neon.ui.activities:
//            EnterpriseSearchTextListener, EnterpriseContactSearchActivity

final class EnterpriseDelayedSearchRunnable
    implements Runnable
{

    final EnterpriseSearchTextListener listener;
    final String query;

    EnterpriseDelayedSearchRunnable(EnterpriseSearchTextListener listener, String s)
    {
        this.listener = listener;
        query = s;
    }

    @Override
    public final void run()
    {
        listener.activity.startSearch(query);
    }
}
