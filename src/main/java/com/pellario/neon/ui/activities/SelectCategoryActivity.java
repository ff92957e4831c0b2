/*
 * Lists the selectable contact categories and carries a list of user uris through the screen. The
 * list is read from the user_uri_list intent extra, or failing that from saved state, and is
 * written back to saved state. The add-category menu item opens a category picker dialog. Item
 * clicks and the picker results go to listener objects built with this activity.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.model.ContactCategoryType;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.voice.VoiceRecorderCallback;
import com.pellario.neon.util.DialogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class SelectCategoryActivity extends BaseActivity {

    /**
     * Fetched once when the class is initialized and shared by all instances.
     */
    static final BbmdsModel model = BbmApplication.getAdsModel();

    CategoryListAdapter categoryAdapter;

    /**
     * Stays null when neither the intent nor saved state supplies the list, and is then saved as
     * null.
     */
    ArrayList<String> selectedUris = null;

    private final AdapterView.OnItemClickListener itemClickListener =
            new CategoryItemClickListener(this);

    // true when every element of items is contained in collection
    static boolean containsAllItems(Collection collection, Collection items) {
        // Empty items gives true. The size test counts distinct items before any lookup, so items
        // [a, a, a] against [a, b] gives true.
        boolean result = false;
        // If items holds more distinct values than collection has elements, they cannot all be
        // present, so this case returns false without any lookup.
        if (new HashSet<>(items).size() <= collection.size()) {
            HashSet set = new HashSet<>(collection);
            Iterator iterator = items.iterator();
            // The loop returns true once items run out and stops at the first item missing from
            // the set. For example, [a, c] against [a, b] stops on c and returns false.
            do {
                if (!iterator.hasNext()) {
                    return true;
                }
            } while (set.contains(iterator.next()));
        }
        return result;
    }

    public SelectCategoryActivity() {
        // Callbacks are registered in the constructor, before any lifecycle method runs.
        addCallback(new ActivityCallback());
        addCallback(new VoiceRecorderCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);

        getWindow();
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getString(R.string.select_category));

        ListView categoryList = (ListView) findViewById(R.id.categorieslist);


        // The intent extra takes precedence over saved state, so a recreated activity that was
        // started with the extra reloads the list from the intent.
        if (getIntent().hasExtra("user_uri_list")) {

            this.selectedUris =
                    getIntent().getStringArrayListExtra("user_uri_list");
        } else if (savedInstanceState != null &&
                savedInstanceState.containsKey("user_uri_list")) {
            this.selectedUris =
                    savedInstanceState.getStringArrayList("user_uri_list");
        }

        // Categories are requested by the ordinal of SELECTABLE.
        categoryAdapter = new CategoryListAdapter(this, model.getSubscriptionAdState(ContactCategoryType.SELECTABLE.ordinal()));
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(this.itemClickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_select_category, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        switch (item.getItemId()) {
            case R.id.menu_add_category:
                // The picker is shown and the item is reported as handled; all other items go to
                // the base class.
                DialogUtils.showCategoryPicker(
                        this,
                        new CategoryDismissListener(this),
                        new CategoryPickCallback(this));
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outcicle) {
        super.onSaveInstanceState(outcicle);
        // Saved under the same key that onCreate reads, so the list survives recreation when the
        // intent lacks it.
        outcicle.putStringArrayList("user_uri_list", selectedUris);
    }

}
