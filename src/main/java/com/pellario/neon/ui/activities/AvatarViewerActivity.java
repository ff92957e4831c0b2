/*
 * Shows the user's own avatar in an ObservingImageView, with a menu to replace or remove it. The
 * AvatarImageLoader observer is active only between onResume and onPause. The replace item opens
 * ProfileIconSourceActivity. The remove item submits the request built by
 * CallStateHolder.unblockContactRequest to the model returned by BbmApplication.getAdsModel.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.ObservingImageView;

// Displays your own avatar in full size, with options to replace or remove it.
public final class AvatarViewerActivity extends BaseActivity
{
    ObservingImageView avatarView;
    /**
     * Created once with the activity and reused in every resume/pause cycle.
     */
    private final BackgroundTask2 avatarObserver = new AvatarImageLoader(this);

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_viewer);
        setupToolbar((Toolbar)findViewById(R.id.main_toolbar), getResources().getString(R.string.activity_replace_display_picture));
        avatarView = (ObservingImageView)findViewById(R.id.show_own_larger_avatar_image);

        // Disable the default limited length animation
        avatarView.setLimitedLengthAnimation(false);
        avatarView.setDrawingCacheEnabled(true);
        avatarView.buildDrawingCache(true);
    }

    @Override
    protected final void onResume()
    {
        super.onResume();
        avatarObserver.activate();
    }

    @Override
    protected final void onPause()
    {
        // Deactivated before super.onPause, the reverse of onResume, where activation comes after
        // super.onResume.
        avatarObserver.deactivate();
        super.onPause();
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu)
    {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.own_avatar_menu, menu);

        // Whether the menu is shown depends on the superclass's return value.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean rc;

        // The two handled items return true; any other item goes to BaseActivity.
        switch(item.getItemId())
        {
            case R.id.avatar_replace:
            {
                startActivity(new Intent(this, ProfileIconSourceActivity.class));
                rc = true;
                break;
            }
            case R.id.avatar_remove:
            {
                ((EntityStore) BbmApplication.getAdsModel()).submit(CallStateHolder.unblockContactRequest(""));
                rc = true;
                break;
            }
            default:
            {
                rc = super.onOptionsItemSelected(item);
                break;
            }
        }

        return rc;
    }
}
