/*
 * Reads every picture's file path from the media store once in onCreate and builds the screen in
 * code, with no layout file. The list's row positions index the shared paths list, so taps and
 * ticks map straight to paths. Both selection modes end in finishWith, which sets the result and
 * closes the activity.
 */
package com.pellario.neon.util.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The in-app picture picker: lists the device's pictures, newest first, and returns the paths of
 * those picked in the "all_path" extra, the first also as the result's data. With the
 * "single_selection" extra a tap picks one; otherwise taps tick pictures and the button returns them.
 */
public final class ImagePickerActivity extends Activity {
    private final List<String> paths = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the DATA column is asked for, so getString(0) reads the file path; sorting by
        // DATE_ADDED descending puts the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves paths empty, so an empty list is shown.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        final boolean single = getIntent().getBooleanExtra("single_selection", false);
        list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, paths));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 gives the list all space left over, keeping the button below
        // it visible.
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (single) {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    finishWith(new String[] {paths.get(position)});
                }
            });
        } else {
            // Multiple choice mode is what makes the list keep the ticks that
            // getCheckedItemPositions returns.
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            Button done = new Button(this);
            done.setText(android.R.string.ok);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> picked = new ArrayList<>();
                    SparseBooleanArray checked = list.getCheckedItemPositions();
                    for (int i = 0; i < paths.size(); i++) {
                        // Rows never touched read as false, so with ticks on rows 0 and 2, picked
                        // holds paths 0 and 2 in list order.
                        if (checked.get(i)) {
                            picked.add(paths.get(i));
                        }
                    }
                    finishWith(picked.toArray(new String[0]));
                }
            });
            layout.addView(done);
        }
        setContentView(layout);
    }

    private void finishWith(String[] picked) {
        // Pressing the button with nothing ticked cancels without result data.
        if (picked.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked[0]))).putExtra("all_path", picked));
        }
        finish();
    }
}
