package com.pellario.neon.ui.discover;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.CategoryItem;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.util.DialogUtils;
import com.pellario.neon.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * The contacts screen's category dialogs: add a category, rename one, and delete one from the
 * core's "category" list.
 */
final class CategoryDialogs {

    private CategoryDialogs() {
    }

    /** Asks the new category's name; the dialog's dismissal goes to onDismiss. */
    static void showAddCategory(Activity activity, ResultCallback onName, DialogInterface.OnDismissListener onDismiss) {
        DialogUtils.showCategoryPicker(activity, onDismiss, onName);
    }

    /** Asks a new name for the category, and hands it on with the category's id. */
    static void showRenameCategory(Activity activity, final CategoryItem category, final ResultCallback onName) {
        if (category == null) {
            return;
        }
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setText(category.name);
        input.setSelection(input.getText().length());
        new AlertDialog.Builder(activity).setTitle(R.string.contact_rename_category).setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String name = input.getText().toString().trim();
                        if (!name.isEmpty() && !name.equals(category.name)) {
                            onName.onResult(name, category.id);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Removes the category from the core's list. */
    static void deleteCategory(CategoryItem category) {
        if (category != null) {
            ((EntityStore) BbmApplication.getAdsModel()).submit(
                    CallStateHolder.userBatchRequest(Collections.singletonList(element(category.id, null)), "category"));
        }
    }

    /** A "category" list element: its id, and its name when one is given. */
    static JSONObject element(Long id, String name) {
        final JSONObject element = new JSONObject();
        try {
            if (id != null) {
                element.put("id", String.valueOf(id));
            }
            if (name != null) {
                element.put("name", name);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return element;
    }
}
