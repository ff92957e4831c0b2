package com.pellario.neon.bali.ui.main.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.di.MainComponent;
import com.pellario.neon.ui.ActivityCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the app's activities: hands its life cycle on to the added callbacks, tells whether it
 * is in front, and builds the main component that injects its fragments. Its toolbar is the
 * action bar; up and the toolbar's close button lead back to the parent screen given at
 * construction, or simply close it when there is none.
 */
public class BaseActivity2 extends AppCompatActivity {
    private final List<ActivityCallback> callbacks = new ArrayList<ActivityCallback>();
    private MainComponent injector;
    private Bundle savedState;
    private boolean created;
    public boolean paused = true;
    private final Class<? extends Activity> parentActivity;
    private View.OnClickListener backListener;
    private View backView;

    public BaseActivity2() {
        this(null);
    }

    /**
     * parentActivity is the screen that up leads to, or null.
     */
    protected BaseActivity2(Class<? extends Activity> parentActivity) {
        this.parentActivity = parentActivity;
    }

    /**
     * A callback added after onCreate hears it at once.
     */
    public final void addCallback(ActivityCallback callback) {
        callbacks.add(callback);
        if (created) {
            callback.onCreate(this, savedState);
        }
    }

    /**
     * Builds the main component; the application's component must already exist.
     */
    public final void initActivity() {
        if (injector == null) {
            injector = ((BbmApplication) getApplication()).createMainComponent(this);
        }
    }

    public final MainComponent getInjector() {
        initActivity();
        return injector;
    }

    /**
     * True from onResume until onPause, while the activity is not finishing.
     */
    public final boolean isActive() {
        return !paused && !isFinishing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        created = true;
        for (ActivityCallback callback : new ArrayList<ActivityCallback>(callbacks)) {
            callback.onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        for (ActivityCallback callback : new ArrayList<ActivityCallback>(callbacks)) {
            callback.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        paused = true;
        for (ActivityCallback callback : new ArrayList<ActivityCallback>(callbacks)) {
            callback.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        for (ActivityCallback callback : new ArrayList<ActivityCallback>(callbacks)) {
            callback.onDestroy(this);
        }
        callbacks.clear();
        super.onDestroy();
    }

    public final void setMenuItemVisible(MenuItem item, boolean visible) {
        if (item != null) {
            item.setVisible(visible);
        }
    }

    public final void setMenuItemEnabled(MenuItem item, boolean enabled) {
        if (item != null) {
            item.setEnabled(enabled);
            if (item.getIcon() != null) {
                item.getIcon().mutate().setAlpha(enabled ? 255 : 77);
            }
        }
    }

    public final void setMenuItemIcon(MenuItem item, int iconId) {
        if (item != null) {
            item.setIcon(iconId);
        }
    }

    /**
     * Makes toolbar the action bar with title and an up arrow.
     */
    public final void setupToolbar(Toolbar toolbar, String title) {
        setupToolbar(toolbar, title, true, true);
    }

    public final void setupToolbar(Toolbar toolbar, String title, boolean showHomeAsUp, boolean showTitle) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            actionBar.setDisplayShowTitleEnabled(showTitle);
            actionBar.setTitle(title);
        }
    }

    /**
     * Makes a button toolbar the action bar; its buttons stay as the toolbar set them.
     */
    public final void setButtonToolbar(ButtonToolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Sets up a button toolbar; when its negative button is the only one, back runs that
     * button's listener too.
     */
    public final void setupToolbar(ButtonToolbar toolbar, boolean negativeOnly, View.OnClickListener negativeListener) {
        setButtonToolbar(toolbar);
        backListener = negativeOnly ? negativeListener : null;
        backView = toolbar;
    }

    @Override
    public void onBackPressed() {
        if (backListener != null) {
            backListener.onClick(backView);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes this screen; when it was opened on its own, its parent screen is started first.
     */
    public final void handleBack() {
        if (parentActivity != null && isTaskRoot()) {
            Intent intent = new Intent(this, parentActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }
}
