// Stand-in for the sign-in library's account editor (com.blackberry.ids.EditActivity).
// There is no account to edit: it closes at once with a failure result and the default error code.
package com.blackberry.ids;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class EditActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent result = new Intent();
        result.putExtra("IDS_ACTIVTY_RESULT", 49999);
        result.putExtra("IDS_ACTIVTY_INFO", "");
        setResult(RESULT_OK, result);
        finish();
    }
}
