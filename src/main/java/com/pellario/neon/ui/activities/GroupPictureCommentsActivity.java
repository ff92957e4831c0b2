/*
 * Shows one group picture in a swipeable pager with its comment thread, a menu to like, share,
 * save, set as, delete or open group settings, and an input box that posts new comments. onCreate
 * reads the group URI, the picture URI and the share-disable flag from saved state first and from
 * the launching intent second, and returns early when either URI is missing. The comment ListView
 * uses a CommentsAdapter over a lazy comment list, and the pager adapter is seeded from the map
 * held by pageSource. The activity itself is passed to every helper listener and task built in
 * onCreate and in the field initialisers. onResume and onPause start and stop the updater and the
 * comment adapter, and onDestroy detaches listeners and cancels pending loaders; the static
 * helpers take the activity as an argument and read or write its package-visible fields.
 */
package com.pellario.neon.ui.activities;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.bali.ui.main.groups.GroupsPictureToolbar;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.group.GroupClearSplatPictureComments;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.GroupPictureComment;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.group.GroupClearSplatPicture;
import com.pellario.neon.group.GroupPictureCommentAdd;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.CommentListActions;
import com.pellario.neon.ui.EmoticonInputPanel;
import com.pellario.neon.ui.EmoticonPanelViewLayout;
import com.pellario.neon.ui.SendEditText;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.ui.gallery.PhotoHost;
import com.pellario.neon.ui.pager.PageTransformer;
import com.pellario.neon.util.DateHelper;
import com.pellario.neon.util.FileCopier;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageUtils;
import com.pellario.neon.util.menu.ContextMenuLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class GroupPictureCommentsActivity extends ButtonToolbarActivity implements PhotoHost 
{
    /**
     * Character limit applied to the comment input through TextLimiter in onCreate.
     */
    private static final int MAX_MESSAGE_LENGTH = 256;

    ImageView likeImage;
    TextView commentCountText;
    TextView dateAddedText;
    TextView captionText;

    static void requestPictureUpdates(PictureInfo picture)
    {
        // && binds tighter than ||, so forceRefresh alone triggers both requests; otherwise the
        // picture must need a refresh and have a status other than TriState.NO. Both requests
        // carry the same picture URI, one for the picture and one for its comments.
        if (picture.status != TriState.NO && picture.needsRefresh || picture.forceRefresh)
        {
            ((GroupService) BbmApplication.getModels().groupRepository).send(new GroupClearSplatPicture(picture.uri));
            ((GroupService) BbmApplication.getModels().groupRepository).send(new GroupClearSplatPictureComments(picture.uri));
        }
    }

    // Builds the "added today / yesterday / n days ago" text with the author's name
    static String formatAddedText(GroupPictureCommentsActivity activity, PictureInfo picture)
    {
        ContactInfo author = BbmApplication.getModels().groupRepository.getGroupContact(picture.authorId);
        long currentTimeMillis = System.currentTimeMillis();
        // addedTime is stored in seconds; multiplying by 1000L gives milliseconds in long
        // arithmetic, so large values cannot overflow int.
        long addedMillis = picture.addedTime * 1000L;
        String authorName = ContactNames.getDisplayName(ContactNames.findContact(author), author);

        if (DateHelper.isToday(addedMillis))
        {
            // The today string receives the capitalised AM/PM time first and the author name
            // second; the other two strings take their own arguments.
            return String.format(activity.getResources().getString(R.string.group_picture_added_today),
                    com.pellario.neon.util.DateFormatter.format(activity, picture.addedTime * 1000L, DateUtils.FORMAT_CAP_AMPM | DateUtils.FORMAT_SHOW_TIME), authorName);
        }

        if (DateHelper.isYesterday(addedMillis))
        {
            return String.format(activity.getResources().getString(R.string.group_picture_added_yesterday),
                    authorName);
        }

        // Reached only when the picture is older than yesterday. Integer division drops the
        // partial day and one is added, so a picture added 50 hours ago gives 50 / 24 = 2, plus 1,
        // which is 3 days.
        return String.format(activity.getResources().getString(R.string.group_picture_added_days),
                Long.valueOf((currentTimeMillis - addedMillis) / 86400000L + 1L), authorName);
    }

    static void postComment(GroupPictureCommentsActivity activity)
    {
        // Trimming means input made only of spaces or newlines counts as empty and is not sent.
        String messageText = activity.messageInput.getText().toString().trim();

        if (!messageText.isEmpty())
        {
            ((GroupService) BbmApplication.getModels().groupRepository).send(new GroupPictureCommentAdd(messageText, activity.pictureUri.get()));
            // The box is cleared only after a comment is sent, so whitespace-only text stays in
            // place.
            activity.messageInput.setText("");
        }
    }

    static boolean markRefreshPending(GroupPictureCommentsActivity activity)
    {
        // Always returns true after setting the flag.
        activity.refreshPending = true;
        return true;
    }

    static boolean hasInput(GroupPictureCommentsActivity activity)
    {
        // True when ToastUtils.isBlank reports the input as not blank.
        return !ToastUtils.isBlank(activity.messageInput);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_group_picture_comments);
	    
        // Saved state takes priority. Restoring disableShare as a present Optional stops the check
        // further down from reading the intent's value again.
        if (savedInstanceState != null)
        {
            groupUri = savedInstanceState.getString("groupUri");
            pictureUri.set(savedInstanceState.getString("pictureUri"));
            disableShare = Optional.of(savedInstanceState.getBoolean("disableShare", false));
        }
        
        Intent intent = getIntent();
        
        // The intent is consulted only when saved state gave no group URI. If checkFailed reports
        // it missing, onCreate returns before any view or task is set up, which leaves pageSource
        // null; onDestroy tests pageSource for this case.
        if (TextUtils.isEmpty(groupUri))
        {
            groupUri = intent.getStringExtra("groupUri");
        
            if (ToastUtils.checkFailed(this, !TextUtils.isEmpty(groupUri),
                        "GroupPictureCommentsActivity invoked without group uri"))
            {
                return;
            }
        }
        
        // pictureUri starts as an empty string, so this branch runs on a fresh launch. The extra
        // is read only when present, and a still-empty value aborts onCreate in the same way as a
        // missing group URI.
        if (TextUtils.isEmpty(pictureUri.get()))
        {
            if (intent.hasExtra("pictureUri"))
            {
                pictureUri.set(intent.getStringExtra("pictureUri"));
            }
        
            if (ToastUtils.checkFailed(this, !TextUtils.isEmpty(pictureUri.get()),
                        "GroupPictureCommentsActivity invoked without initial group picture uri"))
            {
                return;
            }
        }
        
        if (!disableShare.isPresent()) 
        {
            disableShare = Optional.of(intent.getBooleanExtra("disableShare", false));
        }
        
        // FLAG_SECURE stops screenshots of this window and stops it from showing on non-secure
        // displays while sharing is disabled.
        if (disableShare.get())
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        EmoticonPanelViewLayout panel = (EmoticonPanelViewLayout) findViewById(R.id.activity_group_picture_comments_root);
        pager = (ViewPager) findViewById(R.id.pager);
            
        // Every view below except the pager is looked up inside the root panel, and the emoticon
        // panel is registered back with that root.
        if (panel != null)
        {
            inputPanel  = (EmoticonInputPanel)panel.findViewById(R.id.emoticon_input_panel);        
            upperLayout = panel.findViewById(R.id.group_picture_comments_upper_layout);
            lowerLayout = panel.findViewById(R.id.group_picture_comments_lower_layout);
                
            dateAddedText    = (TextView) panel.findViewById(R.id.pic_date_added_text);
            captionText      = (TextView) panel.findViewById(R.id.pic_caption_text);
            likeImage        = (ImageView)panel.findViewById(R.id.pic_liking);
            commentList      = (ListView) panel.findViewById(R.id.pic_comment_list);
            commentCountText = (TextView) panel.findViewById(R.id.group_pic_comment_count);
            panel.setEmoticonInputPanel(inputPanel);
        }
        
        // The adapter reads from the lazy comment list. ALWAYS_SCROLL keeps the list pinned to the
        // newest comment as items arrive, and the selection starts on the last item.
        comments = new CommentsListLoadTask(this);
        commentsAdapter = new CommentsAdapter(this, comments);
        commentList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        commentList.setAdapter(commentsAdapter);
        commentList.setSelection(commentsAdapter.getCount() -1);
        commentList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        commentCountText.setOnClickListener(new CommentsToggleClickListener(this));
        toolbar = (GroupsPictureToolbar) findViewById(R.id.group_picture_comments_toolbar);
        setupToolbar(toolbar, "");
        
        pageSource = new CommentsSortTask(this);
        // The pager adapter gets its own HashBiMap copy of the map pageSource currently holds,
        // rather than the task's map itself.
        pagerAdapter = new CommentsPagerAdapter(this, getSupportFragmentManager(), HashBiMap.create(pageSource.peek()));
        pager.setPageTransformer(true, new PageTransformer());
        pager.setAdapter(pagerAdapter);
        inputPanel.setOnActionClickedListener(actionListener);
        pager.addOnPageChangeListener(pageChangeListener);
        // messageInput is taken from the input panel only here, so the key listener and limits
        // below must come after this line.
        messageInput = inputPanel.getMessageInput();
        
        // Allows about 4.3 lines of text plus top and bottom padding. For example, a 40 px line
        // height and 8 px padding give 172 + 16 = 188 px.
        int maxInputHeight =  (int)(messageInput.getLineHeight() * 4.3f) + 
                              getResources().getDimensionPixelSize(R.dimen.conversation_message_input_box_padding) * 2;
        
        messageInput.setMaxHeight(maxInputHeight);
        messageInput.setOnKeyListener(new CommentsKeyListener(this));
        
        TextLimiter.setMaxLength(messageInput, MAX_MESSAGE_LENGTH);
        // canDelete's value decides whether the delete menu item is shown in onPrepareOptionsMenu.
        canDelete = new CommentsEditableCheckTask(this);
        settingsHelper = GroupUtils.createAvatarLoader(this);
	}

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // A null pageSource means onCreate returned early, so none of the views or helpers below
        // were set up.
        if (pageSource == null)
        {
            return;
        }

        pageSource.dispose();
        // Clears the listeners the activity installed so the views and panel no longer hold
        // references to it.
        messageInput.setOnFocusChangeListener(null);
        messageInput.setOnKeyListener(null);
        messageInput = null;
        commentList.setOnItemClickListener(null);
        commentList.setOnItemLongClickListener(null);
        // contextualDeleteHelper is final and set at construction, so it needs no null check.
        // contextMenuHelper exists only after a context menu has been opened.
        contextualDeleteHelper.cancel();

        if (contextMenuHelper != null)
        {
            contextMenuHelper.cancel();
        }
        
        likeImage.setImageDrawable(null);
        
        if (settingsHelper != null)
        {
            settingsHelper.cancel();
            settingsHelper.release(this);
            settingsHelper = null;
        }

        inputPanel.setStickerPickerListener(null);
        inputPanel.setOnCartClickedListener(null);
        inputPanel.clear();
        inputPanel.removeAllViews();
        inputPanel = null;

        // A local copy is kept so the toolbar can be dismantled after the field is cleared.
        GroupsPictureToolbar toolbar = this.toolbar;

        if (toolbar.actionView != null)
        {
            toolbar.actionView.reset();
            toolbar.actionView.removeAllViewsInLayout();
            toolbar.actionView = null;
        }

        toolbar.listener = null;
        toolbar.removeAllViewsInLayout();
        this.toolbar = null;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // The updater runs only between onResume and onPause, and the comment adapter is resumed
        // and paused in step with it.
        lifecycleListener.start();
        commentsAdapter.resume();
    }

    @Override
    protected void onPause()
    {
        // The adapter and updater are stopped before super.onPause, the reverse of their start
        // order in onResume.
        commentsAdapter.pause();
        lifecycleListener.stop();

        if (inputPanel != null) 
        {
            inputPanel.hideLowerPanel();
        }

        // The cast fixes the null argument's static type as String for overload resolution.
        BbmApplication.getNotificationManager().setIgnoreKey((String) null);

        super.onPause();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putString("groupUri", groupUri);    
        outState.putString("pictureUri", pictureUri.get());
        // The keys match those read back in onCreate.
        outState.putBoolean("disableShare", disableShare.get());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.group_picture_comment_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem toDisable = menu.findItem(R.id.picture_group_contextual_delete);
        
        if (toDisable != null)
        {
            // Delete is shown only when the canDelete task currently yields true.
            toDisable.setVisible(canDelete.get());
        }
        
        // Share, save and set-as are shown unless sharing was explicitly disabled; an absent flag
        // counts as enabled.
        boolean enabled = !disableShare.isPresent() || !disableShare.get();
        toDisable = menu.findItem(R.id.picture_share_menu);
        
        if (toDisable != null)
        {
            toDisable.setVisible(enabled);
        }
        
        toDisable = menu.findItem(R.id.picture_save_menu);
        
        if (toDisable != null)
        {
            toDisable.setVisible(enabled);
        }
        
        toDisable = menu.findItem(R.id.picture_set_as_menu);
        
        if (toDisable != null)
        {
            toDisable.setVisible(enabled);
        }

        toDisable = menu.findItem(R.id.picture_like_menu);
        
        if (toDisable != null)
        {
            int iconUri;
            String title;
            
            // picture must be non-null by the time the menu is prepared. Its liked state picks the
            // unlike icon and title when already liked, and like otherwise.
            if (picture.liked)
            {
                iconUri = R.drawable.ic_menu_unlike;
                title = getString(R.string.group_unlike_picture);
            }
            else
            {
                iconUri = R.drawable.ic_menu_like;
                title = getString(R.string.group_like_picture);
            }

            toDisable.setTitle(title);
            toDisable.setIcon(iconUri);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every listed item counts as handled, even when it does nothing. Only unknown ids reach
        // the default case and return false.
        boolean handled = true;
        
        switch (item.getItemId()) 
        {

            case R.id.picture_share_menu: 
            {
                // The file path is looked up in the repository by picture and group URI, not taken
                // from the picture field.
                String photoFile = BbmApplication.getModels().groupRepository.getPicture(pictureUri.get(), groupUri).filePath;
                Intent shareIntent = new Intent();
                // A null copy means storage was not mounted or the copy failed; the break then
                // skips the chooser entirely.
                File shareFile = copyPictureForShare(photoFile);

                if (shareFile == null)
                {
                    break;
                }

                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                // Besides the standard EXTRA_STREAM, the copied file's URI string and both group
                // and picture URIs go in as extras for receivers that read them.
                shareIntent.putExtra("picturePath", Uri.fromFile(shareFile).toString());
                shareIntent.putExtra("groupUri", groupUri);
                shareIntent.putExtra("pictureUri", pictureUri.get());
                shareIntent.setType("image/jpeg");

                if (shareFile != null)
                {
                    startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.group_share_picture)));
                }

                break;
            }
            
            case R.id.picture_save_menu: 
            {   
                String storage = Environment.getExternalStorageState();
                
                // Saving is attempted only when external storage is mounted; otherwise the item
                // does nothing.
                if (Environment.MEDIA_MOUNTED.equals(storage))
                { 
                    ImageUtils.saveToGallery(picture.filePath, this, ImageUtils.getMimeType(picture.filePath));
                }

                break;
            }
            
            case R.id.picture_set_as_menu:
            {
                if (!TextUtils.isEmpty(picture.filePath))
                {
                    Intent setas = new Intent(this, SetAsActivity.class);
                    String path = picture.filePath;
                    
                    try
                    {
                        // The temp path is created according to whether the file's MIME type is
                        // image/gif, and the picture is copied there.
                        boolean gif = TextUtils.equals(ImageUtils.getMimeType(path), "image/gif");
                        path = ImageUtils.createTempFilePath(this, gif);
                        FileCopier.copy(picture.filePath, path);
                    }
                    catch (Exception e)
                    {
                        Logger.logError("temporary file copy failed for group picture setas", e);
                        // On any failure the original file path is passed instead, so
                        // SetAsActivity still receives an image.
                        path = picture.filePath;
                    }
                    
                    setas.putExtra("extra_image_path", path);
                    startActivity(setas);
                }

                break;
            }
            
            case R.id.picture_like_menu:
            {
                // The request follows the current liked state: it unlikes a liked picture, and
                // otherwise likes it with a localised message attached.
                if (picture.liked) 
                {
                    ((GroupService)BbmApplication.getModels().groupRepository).send(GroupDefaults.unlikeRequest(pictureUri.get()));
                } 
                else
                {
                    ((GroupService)BbmApplication.getModels().groupRepository).send(GroupDefaults.likeRequest(pictureUri.get()).withMessage(getResources().
                            getString(R.string.group_likes_this_picture)));
                }

                break;
            }
            
            case R.id.picture_group_settings_menu: 
            {
                GroupUtils.startGroupSettings(this, groupUri);
                break;
            }
            
            case R.id.picture_group_contextual_delete: 
            {
                Logger.logDebug("ActionMode bottom Item Clicked", GroupPictureCommentsActivity.class);

                // Contextual delete is started by the delete-check task.
                contextualDeleteHelper.start();
                break;
            }
            
            default: 
            {
                handled = false;
                break;
            }
        }

        return handled;
    }
    
    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The cast assumes the menu comes from an AdapterView; the position indexes the comment
        // adapter.
        int position = ((AdapterView.AdapterContextMenuInfo)menuInfo).position;
        GroupPictureComment comment = (GroupPictureComment)commentsAdapter.getItem(position);
        
        ContactInfo author = BbmApplication.getModels().groupRepository.getGroupContact(comment.authorId);
        // Each context menu creates a new loader and replaces the previous one. onDestroy cancels
        // only the latest.
        contextMenuHelper = new CommentsContextMenuLoader(this, author, BbmApplication.getAdsModel(), position, menu);
        contextMenuHelper.load();
        // The copy item is added after the loader starts loading its items.
        menu.add(0, R.id.actionmode_menu_item_groups_comment_copy, 0, R.string.group_picture_copy_comment);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) 
    {
        switch(item.getItemId())
        {
            case R.id.actionmode_menu_item_groups_comment_copy:
            {
                // Copies whatever text is in the commentText field; this method does not set it.
                ToastUtils.copyToClipboard(this, ClipData.newPlainText("simple text", commentText));
                ToastUtils.showToast(this, getString(R.string.message_copied));
                break;
            }

            default: 
            {
                break;
            }
        }

        // The superclass result is returned for every item, including the handled copy action.
        return super.onContextItemSelected(item);
    }

    // Copies the picture to share.jpg on external storage so other apps can read it
    private static File copyPictureForShare(String filePath)
    {
        File sourceFile = new File(filePath);
        File targetFile;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        
        String storage = Environment.getExternalStorageState();
        
        // The copy always goes to share.jpg in the external storage root, so each share overwrites
        // the previous copy.
        if (Environment.MEDIA_MOUNTED.equals(storage))
        { 
            String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            targetFile = new File(storageDir + "/share.jpg"); 
        } 
        else
        {
            // With storage not mounted, null is returned before any file is opened.
            return null;
        }
        
        try 
        {
            inChannel = new FileInputStream(sourceFile).getChannel();
            outChannel = new FileOutputStream(targetFile).getChannel(); 
            // Asks the input channel to transfer its full size, starting at offset 0, into the
            // output channel.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } 
        catch (IOException ioe) 
        {
            Logger.logException(ioe);
            // A failed copy returns null, which makes the share action skip the chooser.
            targetFile = null;
        } 
        finally 
        {
            // Closing each channel also closes the stream it was obtained from.
            try 
            {
                if (inChannel != null) 
                {
                    inChannel.close();
                }
                
                if (outChannel != null) 
                {
                    outChannel.close();
                }
            } 
            catch (IOException ioe) 
            {
                // Errors while closing are only logged; targetFile is still returned.
                Logger.logException(ioe);
            }
        }

        return targetFile;
    }
    
    /**
     * Sends the delete request with the privateStorage flag, shows a toast and finishes at once
     * without waiting for a reply.
     */
    public final void deletePicture(boolean privateStorage) 
    {
        ((GroupService)BbmApplication.getModels().groupRepository).send(GroupDefaults.deletePicture(privateStorage, pictureUri.get()));
        ToastUtils.showToast(this, getString(R.string.picture_deleted));
        finish();
    }

    @Override
    public final void onPictureTapped()
    {
        // Each tap flips the flag, so the first tap hides the panels because panelVisible starts
        // true.
        panelVisible = !panelVisible;
        
        if (panelVisible)
        {
            // Showing restores the input panel and both layouts; this branch leaves the comment
            // list's visibility unchanged.
            inputPanel.setVisibility(View.VISIBLE);
            upperLayout.setVisibility(View.VISIBLE);
            lowerLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // The emoticon lower panel is closed before the input panel is hidden.
            inputPanel.hideLowerPanel();
            inputPanel.setVisibility(View.GONE);
            upperLayout.setVisibility(View.GONE);
            lowerLayout.setVisibility(View.GONE);
            commentList.setVisibility(View.GONE);
        }
    }
    
    private final CommentListActions actionListener = new CommentsSelectionListener(this);
    SendEditText  messageInput;
    CommentsAdapter commentsAdapter;
    CommentsPagerAdapter   pagerAdapter;
    private EmoticonInputPanel inputPanel;
    ImageDisplayRequest settingsHelper;
    private ContextMenuLoader contextMenuHelper;
    ViewPager pager;
    /**
     * Disposed in onDestroy; a null value there marks an onCreate that returned early.
     */
    BackgroundTask<BiMap<Integer, String>> pageSource;
    private View upperLayout;
    private View lowerLayout;
    GroupsPictureToolbar toolbar;
    ListView commentList;
    BackgroundTask<Boolean> canDelete;
    String groupUri;
    String commentText;
    /**
     * Started in onResume and stopped in onPause.
     */
    BackgroundTask2 lifecycleListener = new GroupPictureCommentsUpdater(this);
    PictureInfo picture;
    LazyList<GroupPictureComment> comments;
    private boolean panelVisible = true;
    private android.support.v4.view.ViewPager.SimpleOnPageChangeListener pageChangeListener = new CommentsPageChangeListener(this);
    private final ConditionalTask contextualDeleteHelper = new CommentsDeleteCheckTask(this);
    /**
     * Starts as an empty string so onCreate's TextUtils.isEmpty check treats it as not yet set.
     */
    ObservableValue<String> pictureUri = new ObservableValue<String>("");
    boolean refreshPending = false;
    /**
     * Absent until onCreate sets it from saved state or the intent; onPrepareOptionsMenu treats
     * absent as sharing allowed.
     */
    private Optional<Boolean> disableShare = Optional.absent();
    boolean keyboardShown = false;
}
