/*
 * Builds the sectioned search results, one FriendGroup per non-empty source, each tagged 1 to 5 to
 * fix its section. Only the state loader's section appears even when the query is empty. Names,
 * tags, titles and subtitles need a non-empty query, and subtitles also need the model to allow
 * location.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.search.SearchResult;
import com.pellario.neon.ui.FriendGroup;

import java.util.ArrayList;
import java.util.List;

final class SearchSectionsLoader extends LazyList<FriendGroup<SearchResult, Integer>> {
    final InAppSearchActivity activity;
    
    SearchSectionsLoader(InAppSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected final List<FriendGroup<SearchResult, Integer>> compute() throws TaskException {
        final List<FriendGroup<SearchResult, Integer>> sections = new ArrayList<>();
        
        final List<SearchResult> states = activity.stateLoader.getList();
        
        // An empty source adds no section, so positions can shift while tags stay fixed. For
        // example, with query "an", empty states and names, and some tags and titles, the result
        // is two sections tagged 3 and 4.
        if (!states.isEmpty()) {
            sections.add(new FriendGroup<>(states, Integer.valueOf(1)));
        }
        
        final List<SearchResult> names = activity.nameLoader.getList();
        
        // TextUtils.isEmpty treats null and "" alike, so a null query also suppresses these
        // sections.
        if (!names.isEmpty() && !TextUtils.isEmpty(activity.query)) {
            sections.add(new FriendGroup<>(names, Integer.valueOf(2)));
        }
        
        final List<SearchResult> tags = activity.tagLoader.getList();
        
        if (!tags.isEmpty() && !TextUtils.isEmpty(activity.query)) {
            sections.add(new FriendGroup<>(tags, Integer.valueOf(3)));
        }
        
        final List<SearchResult> titles = activity.titleLoader.getList();
        
        if (!titles.isEmpty() && !TextUtils.isEmpty(activity.query)) {
            sections.add(new FriendGroup<>(titles, Integer.valueOf(4)));
        }
        
        // When location is not allowed, the subtitle loader's list is not even read.
        if (BbmApplication.getAdsModel().isLocationAllowed()) {
            final List<SearchResult> subtitles = activity.subtitleLoader.getList();
            
            if (!subtitles.isEmpty() && !TextUtils.isEmpty(activity.query)) {
                sections.add(new FriendGroup<>(subtitles, Integer.valueOf(5)));
            }
        }
        
        return sections;
    }
}
