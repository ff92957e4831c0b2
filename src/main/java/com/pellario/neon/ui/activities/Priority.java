/*
 * Three list-item priorities, each with a label resource and a stored string value. A static table
 * maps stored values back to constants, and fromValue returns NORMAL for any value not in it.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.R;

import java.util.Hashtable;

public enum Priority {
     LOW(R.string.group_add_list_item_priority_low, "Low"), NORMAL(R.string.group_add_list_item_priority_normal, "Normal"), HIGH(R.string.group_add_list_item_priority_high, "High");     private static final Hashtable<String, Priority> byValue;     public final int labelRes;     public final String value;

     static {
        // Filled once when the enum class loads, after all constants exist, using each constant's
        // value as the key.
        byValue = new Hashtable<>();
        Priority[] priorities = values();
        int count = priorities.length;
        for (int i = 0; i < count; i++) {
            Priority priority = priorities[i];
            byValue.put(priority.value, priority);
        }
    }

     private Priority(int labelRes, String value) {
        this.labelRes = labelRes;
        this.value = value;
    }

     public static Priority fromValue(String value) {
        // The lookup is case-sensitive: "High" gives HIGH, while "high" is not found and gives
        // NORMAL. Hashtable throws on a null key, so a null value does not reach the NORMAL
        // default.
        Priority priority = byValue.get(value);
        if (priority == null) {
            priority = NORMAL;
        }
        return priority;
    }
}
