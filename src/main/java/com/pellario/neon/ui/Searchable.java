package com.pellario.neon.ui;

/**
 * A screen whose list the search box filters.
 */
public interface Searchable {

    void applyFilter(String constraint);
}
