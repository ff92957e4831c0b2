/*
 * Lists the core's contact categories by delegating to the model's queryCategories result:
 * isPending reports whether that result is still loading, and compute returns its items.
 */
package com.pellario.neon.model;

import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

/**
 * The core's contact categories, for a list built with the given type.
 */
final class CategoryItemProvider extends ItemListLoader<CategoryItem>
{
    final BbmdsModel model;
    final int type;

    CategoryItemProvider(BbmdsModel model, int type)
    {
        this.model = model;
        this.type = type;
    }

    @Override
    public final boolean isPending()
            throws TaskException
    {
        // The model given to the constructor must also be an EntityStore, or this cast throws
        // ClassCastException.
        return ((EntityStore) model).queryCategories().isPending();
    }

    @Override
    protected final List<CategoryItem> compute()
            throws TaskException
    {
        return ((EntityStore) model).queryCategories().get();
    }
}
