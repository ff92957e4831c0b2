/*
 * Key that pairs a widget id with a Context for AppWidgetService's factory cache. Both equals and
 * hashCode use these two fields, so separately built keys with equal values find the same entry.
 */
package com.pellario.neon.ui.widget;

import android.content.Context;

/** Helper class to hash a widget cache entry */
final class WidgetCacheKey {
    int widgetId;
    Context context;

    public WidgetCacheKey(int widgetId, Context context) {
        this.widgetId = widgetId;
        this.context = context;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // With a null context (hash 0) and id 5: result = 31*1 + 0 = 31, then 31*31 + 5 = 966.
        result = prime * result + ((context == null) ? 0 : context.hashCode());
        result = prime * result + widgetId;
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes rejects any object that is not a WidgetCacheKey before the cast
        // below.
        if (getClass() != obj.getClass()) {
            return false;
        }
        WidgetCacheKey other = (WidgetCacheKey) obj;
        // A null context matches only another null context.
        if (context == null) {
            if (other.context != null) {
                return false;
            }
        } else if (!context.equals(other.context)) {
            return false;
        }
        if (widgetId != other.widgetId) {
            return false;
        }
        return true;
    }
}
