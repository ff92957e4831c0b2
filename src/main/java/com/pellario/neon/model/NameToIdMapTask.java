/*
 * Builds a map from each contact uri to the id of a category that lists it. It reads every
 * category from the model, then reads each category's contents.
 */
package com.pellario.neon.model;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Maps each contact's uri to the id of the category that holds it, built from the category lists. */
public final class NameToIdMapTask extends BackgroundTask<Map<String, Long>> {
    private final BbmdsModel model;

    public NameToIdMapTask(BbmdsModel model) {
        this.model = model;
    }

    @Override
    protected Map<String, Long> compute() throws TaskException {
        Map<String, Long> map = new HashMap<>();
        List<CategoryItem> categories = model.queryCategories().get();
        for (CategoryItem category : categories) {
            // The contents query takes the category id as a decimal string, so category 7 is asked
            // for as "7".
            List<CategoryEntry> members = model.queryCategoryContents(String.valueOf(category.id)).get();
            for (CategoryEntry member : members) {
                // A uri listed in several categories keeps the id of the last such category in
                // list order, because put overwrites the earlier entry.
                map.put(member.userUri, category.id);
            }
        }
        return map;
    }
}
