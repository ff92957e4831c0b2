package com.pellario.neon.bali.ui.main.base;

/**
 * A screen with the app's toolbar.
 */
public class BaseToolbarActivity extends BaseActivity {
}
