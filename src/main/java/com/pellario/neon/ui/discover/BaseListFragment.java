/*
 * Base for list screens that show items of type T, each identified by a key of type K.
 * onCreateView builds a ListView whose adapter is fed by the subclass's loadItems and keys rows
 * through getItemKey. It attaches a selection toolbar whose action mode is closed on pause, on
 * detach and on item click. allItems and matchedItems are shared with ItemsResolveTask, which
 * checks each item and hands the full list to onItemsLoaded once every item has resolved.
 */
package com.pellario.neon.ui.discover;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.CommentSelectionHelper;
import com.pellario.neon.ui.PostHost;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T,K> extends Fragment implements PostHost<T>{

    /**
     * The task reads allItems and fills matchedItems on this fragment, so those two fields are its
     * input and its output.
     */
    protected ConditionalTask itemsResolveTask = 
    		new ItemsResolveTask(this);
    
    protected ArrayList<T> allItems;
    /**
     * Cleared at the start of each resolve attempt and again after it is handed to onItemsLoaded,
     * so it never carries results from one attempt into the next.
     */
    protected ArrayList<T> matchedItems = 
    		new ArrayList<T>();

    protected ListView listView;
    protected CommentSelectionHelper<T> listToolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_blocked_contacts,
                container, false /* attachToRoot */);
        // loadItems is called once per view creation, so a subclass must be able to produce its
        // data source before the view exists.
        ItemListAdapter adapter = new ItemListAdapter(this, getActivity(), loadItems());
        ListView listView = (ListView)v.findViewById(R.id.blocked_items_list);
        // An empty footer view is added before setAdapter.
        listView.addFooterView(new View(getActivity()));
        listView.setAdapter(adapter);
        listView.setEmptyView(v.findViewById(R.id.empty_layout));
        Logger.trace("onCreateView", BaseListFragment.class);
        
        this.listView = listView;
        
        // The toolbar is built after the listView field is assigned, because it receives that
        // field.
        this.listToolbar = new CommentSelectionHelper<T>(
                getActivity(), this /*PostHost*/,
                this.listView, R.id.main_toolbar);
        
        return v;
    }

    /**
     * Abstract hooks the subclass fills in. resolveItem may throw TaskException. onItemsLoaded
     * receives the resolved list, and getItemKey supplies the adapter's row keys.
     */
    abstract DataSource<List<T>> loadItems();

    abstract Object resolveItem(T item) throws TaskException;
    
    abstract void onItemsLoaded(List<T> items);

    abstract K getItemKey(T item);
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.trace("onActivityCreated", BaseListFragment.class);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes any open selection mode.
        listToolbar.finishActionMode();
    }
    
    @Override
    public void onDetach() {
        listToolbar.finishActionMode();
        // The toolbar is released after its action mode is finished, and before super.onDetach().
        listToolbar.release();
        super.onDetach();
    }
    
    @Override
    public final void onPrepareActionMode(ActionMode mode,
            Menu theMenu, ArrayList<T> selectedComments) {
        // The menu is cleared before the null checks, so a missing mode or toolbar leaves an empty
        // menu rather than a stale one.
        theMenu.clear();

        if (mode == null || listToolbar == null) {
            return;
        }

        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.blocked_contacts_select_more, theMenu);

        int selectedItemsSize = selectedComments.size();

        // Mode 1 is used when nothing is selected and mode 2 when at least one item is; the size
        // is never negative, so the less-than test in practice matches only zero.
        if (selectedItemsSize <= 0) {
            // nothing selected
            listToolbar.setMenuMode(1);
        } else {
            // has at least one
            listToolbar.setMenuMode(2);
        }
    }

    @Override
    public final void onItemClick(T post) {
        // A plain item click ends any selection in progress; listToolbar is null before
        // onCreateView has run.
        if (listToolbar != null) {
            listToolbar.finishActionMode();
        }
    }
    
}
