/*
 * Orders search items by display name for a list backed by the given DataSource, ignoring case,
 * with null names sorted first.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.chatformat.ItemComparatorBase;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.SearchItem;

// Referenced classes of package com.pellario.neon.ui.activities:
//            EnterpriseContactSearchActivity

final class EnterpriseContactNameComparator extends ItemComparatorBase
{

    final EnterpriseContactSearchActivity activity;

    EnterpriseContactNameComparator(EnterpriseContactSearchActivity activity, DataSource dataSource)
    {
        super(dataSource);
        this.activity = activity;
    }

    @Override
    public final int compare(Object first, Object second)
        throws TaskException
    {
        String name = ((SearchItem)first).getDisplayName();
        String otherName = ((SearchItem)second).getDisplayName();
        // Two null names compare as equal, and a null name sorts before any non-null one; for
        // example, (null, "Ann") gives -1.
        if(name == null)
            return otherName == null ? 0 : -1;
        if(otherName == null)
            return 1;
        // An exact match returns 0 at once; "ann" against "Ann" also gives 0, through
        // compareToIgnoreCase.
        if(name.equals(otherName))
            return 0;
        return name.compareToIgnoreCase(otherName);
    }
}
