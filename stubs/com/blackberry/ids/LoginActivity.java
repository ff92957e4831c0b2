// Stand-in for the sign-in library's login screen (com.blackberry.ids.LoginActivity).
// The user is always signed in, so it only closes.
package com.blackberry.ids;

import android.app.Activity;
import android.os.Bundle;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
