/*
 * Drives EmoticonPicker through a real item click with a listener that calls its static
 * insertEmoticon, then checks the EditText's text and cursor.
 */
package com.pellario.neon.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A tapped emoticon reaches the listener, which puts it in place of the field's selection with
 * the cursor after it, as the screens' listeners do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmoticonPickerTest {

    @Test
    public void tappedEmoticonReplacesTheSelection() {
        Application context = RuntimeEnvironment.getApplication();
        final EditText field = new EditText(context);
        field.setText("hello world");
        // Selects "world" (offsets 6 to 11), so the insert must drop those five characters and
        // keep "hello ".
        field.setSelection(6, 11);
        EmoticonPicker picker = new EmoticonPicker(context);
        picker.setEmoticonPickerListener(new EmoticonPickerListener() {
            @Override
            public void onEmoticonSelected(String emoticon) {
                EmoticonPicker.insertEmoticon(field, emoticon);
            }
        });

        // Reads the first item from the adapter instead of naming an emoticon, so the test holds
        // whatever the picker's list starts with.
        String first = (String) picker.getAdapter().getItem(0);
        picker.performItemClick(null, 0, 0);

        assertEquals("hello " + first, field.getText().toString());
        // The cursor collapses at 6 plus the emoticon's length, for example 8 for a two-character
        // emoticon.
        assertEquals(6 + first.length(), field.getSelectionStart());
        assertEquals(field.getSelectionStart(), field.getSelectionEnd());
    }
}
