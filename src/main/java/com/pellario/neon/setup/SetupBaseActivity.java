/*
 * Common base of the setup screens, adding nothing to BaseActivity.
 */
package com.pellario.neon.setup;

import com.pellario.neon.bali.ui.main.base.BaseActivity;

public class SetupBaseActivity extends BaseActivity {
}
