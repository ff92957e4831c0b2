/*
 * Shows one group picture full-width so it can be commented on. onCreate reads the group and
 * picture URIs from the arguments and creates the avatar loader only when both are non-empty.
 * onCreateView inflates the layout and wraps the photo view in a PhotoViewAttacher whose taps go
 * to PictureCommentsDismissListener. PictureCommentsLoadTask is activated in onResume and disposed
 * in onPause. It reads pictureUri, groupUri and picView from this fragment and writes the
 * looked-up picture into group, which is why those fields are package-private. onDestroy clears
 * the image, cleans up the attacher, and cancels and releases the loader.
 */
package com.pellario.neon.ui.discover;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.AnimatedPhotoView;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.image.ImageDisplayRequest;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Fragment showing a group picture to comment on
 */
public final class GroupPictureCommentsFragment extends Fragment {

    /**
     * Stays null unless both URIs were present in onCreate, so onDestroy checks for null before
     * cancelling and releasing it.
     */
    private ImageDisplayRequest bitmapLoader;

    String pictureUri;

    String groupUri;

    AnimatedPhotoView picView;

    /**
     * Set by PictureCommentsLoadTask from the repository lookup of pictureUri within groupUri.
     */
    PictureInfo group;

    private PhotoViewAttacher photoViewAttacher;

    private LinearLayout root;

    /**
     * Created once with the fragment and reused across every resume and pause cycle.
     */
    private final BackgroundTask2 loadTask = new PictureCommentsLoadTask( this );

    @Override
    public void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Add options to this fragment
        setHasOptionsMenu( true );

        final Bundle args = getArguments();
        // If the arguments or either URI are missing, the error is only logged. The fragment still
        // inflates and the load task still runs with whatever URIs were read.
        if ( args == null || args.isEmpty() ) {
            Logger.warn( "GroupPictureCommentsFragment: arguments are null or empty" );
        }
        else {
            groupUri = args.getString( "groupUri" );
            if ( TextUtils.isEmpty( groupUri ) ) {
                Logger.warn( "GroupPictureCommentsFragment invoked without group uri" );
            }
            else {
                pictureUri = args.getString( "pictureUri" );
                if ( TextUtils.isEmpty( pictureUri ) ) {
                    Logger.warn( "GroupPictureCommentsFragment invoked without group picture uri" );
                }
                else {
                    bitmapLoader = GroupUtils.createAvatarLoader( getActivity() );
                }
            }
        }

    }

    @Override
    public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState ) {
        final View view = inflater.inflate( R.layout.fragment_group_picture_comments, container, false );
        root = (LinearLayout) view.findViewById( R.id.fragment_group_picture_comments_root );
        picView = (AnimatedPhotoView) root.findViewById( R.id.pic_to_comment );
        photoViewAttacher = new PhotoViewAttacher( picView );

        photoViewAttacher.setOnViewTapListener( new PictureCommentsDismissListener( this ) );
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The task uses picView, which onCreateView has already set by the time onResume runs.
        loadTask.activate();

        BbmApplication.getNotificationManager().clearNotifications();
    }

    @Override
    public void onPause() {
        // Disposed before super.onPause so the task stops when the fragment leaves the foreground.
        // The next onResume activates it again.
        loadTask.dispose();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the drawable the task set before the attacher is cleaned up and the loader
        // released.
        picView.setImageDrawable( null );

        photoViewAttacher.cleanup();

        if ( bitmapLoader != null ) {
            bitmapLoader.cancel();
            bitmapLoader.release( getActivity() );
            bitmapLoader = null;
        }
    }
}
