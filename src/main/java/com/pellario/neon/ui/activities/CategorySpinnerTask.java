/*
 * Fills SelectContactActivity's category drop-down from the category list the ads model returns
 * for the CONTACTS category type. It writes the activity's spinner, spinnerItems and categories
 * fields directly, wraps the items in a SpinnerItemAdapter and makes the activity the selection
 * listener. SearchQueryTask relies on the item order built here when it maps a spinner position
 * back to a category.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.ArrayAdapter;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.CategoryItem;
import com.pellario.neon.model.ContactCategoryType;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.ArrayList;
import java.util.List;

final class CategorySpinnerTask extends ConditionalTask {
    CategorySpinnerTask(SelectContactActivity activity) {
        super();
        this.activity = activity;
        return;
    }
    
    @Override
    protected final boolean attempt() throws TaskException {
        boolean result = false;
        TaskResult categoriesResult = BbmApplication.getAdsModel().getSubscriptionAdState(
                ContactCategoryType.CONTACTS.ordinal());
        // An error result leaves the spinner untouched and returns false. Any other result, empty
        // or not, returns true.
        if (!categoriesResult.isError()) {
            // An empty list only hides the spinner; spinnerItems and categories keep their
            // previous values.
            if (((List<CategoryItem>) categoriesResult.getValue()).size() == 0) {
                this.activity.spinner.setVisibility(View.GONE);
            } else {
                this.activity.spinner.setVisibility(View.VISIBLE);
                // Items are the update-all label, then each category name in list order, then the
                // phone-contacts entry unless selecting for broadcast. For two categories outside
                // broadcast mode that is four items, with category i at position i + 1.
                this.activity.spinnerItems = new ArrayList<String>();
                this.activity.spinnerItems.add(0, this.activity.getResources().getString(
                        R.string.update_all));
                this.activity.categories = (List<CategoryItem>) categoriesResult.getValue();
                for (CategoryItem category : this.activity.categories) {
                    this.activity.spinnerItems.add(category.name);
                }

                if (!this.activity.selectForBroadcast) {
                    this.activity.spinnerItems.add(this.activity.getResources().getString(
                            R.string.outer_circle_category_phone_contacts_v1));
                }

                ArrayAdapter<String> categoryAdapter = new SpinnerItemAdapter(this,
                        this.activity, this.activity.spinnerItems);
                categoryAdapter.setDropDownViewResource(R.layout.nav_spinner_dropdown_item);
                this.activity.spinner.setAdapter(categoryAdapter);
                this.activity.spinner.setOnItemSelectedListener(this.activity);
            }
            
            result = true;
        }
        
        return result;
    }
    
    private final SelectContactActivity activity;
}
