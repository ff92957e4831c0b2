package com.pellario.neon.ui;

/**
 * A message composer that follows the soft keyboard: it learns the keyboard's height when it
 * shows, and when it hides.
 */
public interface MessageTextStyler {

    void setKeyboardHeight(int keyboardHeight);

    void onKeyboardHidden();
}
