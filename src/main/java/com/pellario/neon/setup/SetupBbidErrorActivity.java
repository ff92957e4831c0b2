package com.pellario.neon.setup;

import com.pellario.neon.ui.activities.BbidErrorActivity;

/**
 * The setup flow's screen for an ID credentials error: the ID error screen itself.
 */
public final class SetupBbidErrorActivity extends BbidErrorActivity {
}
