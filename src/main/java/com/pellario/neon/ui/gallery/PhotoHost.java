package com.pellario.neon.ui.gallery;

/**
 * An activity that shows pictures full screen: a tap on a picture shows or hides the screen's
 * chrome (action bar, captions, comment panels) around it.
 */
public interface PhotoHost {
    void onPictureTapped();
}
