package com.pellario.neon.ui;

import com.pellario.neon.tasks.BackgroundTask2;

/**
 * Shows the emoticons whose names hold the typed word.
 */
final class EmoticonSearchTask extends BackgroundTask2 {

    final EmoticonPane pane;
    final String word;

    EmoticonSearchTask(EmoticonPane pane, String word) {
        this.pane = pane;
        this.word = word;
    }

    @Override
    protected void execute() {
        pane.picker.search(word);
    }
}
