/*
 * List adapter that shows a channel's posts. newView inflates a row, fills a FeedPostHolder with
 * its views, stores the holder as the row's tag, and sets visibility according to comments and
 * admin settings. bindView reads the holder back and shows the post's video, image or neither,
 * then its text, counts, call-to-action and report badge. imageAnimators holds one ImageInfo per
 * image view and is shared across rows. releaseAll releases these, cancels toasts and stops the
 * video that videoView points to. viewedPostUris gathers unread posts seen by the channel owner.
 */
package com.pellario.neon.ui.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsafen.videoplayer.KmkExoVideoView;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.channels.ChannelActivityBase;
import com.pellario.neon.bali.ui.main.customControls.LikeableImageView;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.PostData;
import com.pellario.neon.data.PostState;
import com.pellario.neon.model.store.list.ConversationList;
import com.pellario.neon.tasks.CommentsResult;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.LinkifyTextView;
import com.pellario.neon.ui.ListRowAdapter;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.ui.views.VideoViewAttachListener;
import com.pellario.neon.ui.views.VideoPostView;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.ImageInfo;
import com.pellario.neon.util.PostUtils;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageLoader2;
import com.pellario.neon.util.image.ImageOptions;
import com.pellario.neon.util.image.ImageUtils;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class ChannelPostAdapter extends ListRowAdapter {
	
	final BbmdsModel dataManager;

	final CommentsResult<PostData> postList;
	private final ImageLoader2 imageLoader;
	final ChannelActivityBase channelActivity;
	private View.OnClickListener clickListener; 

	final Channel config;
	/**
	 * True only when the user is neither the owner nor an admin of the channel.
	 */
	final boolean isDefaultMode;

    private VideoViewAttachListener videoLoadListener;
    
    /**
     * Ids of unread posts the channel owner has had bound on screen. Being a set, it holds each id
     * at most once.
     */
    public final HashSet<String> viewedPostUris = new HashSet<String>(32);
    
    private final ConversationList<PostState> postStateStore;
    WeakReference<KmkExoVideoView> videoView;
    
	/**
	 * Weak keys let an entry go away once its image view is no longer referenced elsewhere.
	 */
	private final WeakHashMap<ObservingImageView, ImageInfo> imageAnimators;
	
	public ChannelPostAdapter(
		CommentsResult<PostData> posts,
		Channel channel,
		ChannelActivityBase parent) {
		// The 30 is passed to ListRowAdapter together with the posts.
		super(posts, 30);
		
		dataManager = BbmApplication.getAdsModel();
		postList = posts;
		channelActivity = parent;
        imageLoader = ImageLoader2.create(new ImageOptions(), channelActivity);
		imageAnimators = new WeakHashMap<ObservingImageView, ImageInfo>();
		config = channel;
		isDefaultMode = (!config.isOwner) && (!config.isAdmin);
		
		//listener for like/comment/hype button of timeline post
		clickListener = new PostActionClickListener(ChannelPostAdapter.this);
		postStateStore = BbmApplication.getAdsModel()
				.getPostStates(config.uri);

		videoLoadListener = new VideoViewListener(this);
	}
	
    public final void releaseAll() {
		// Each ImageInfo is released before the map is cleared, so none stays loaded after the map
		// drops it.
		for (ImageInfo i : imageAnimators.values()) {
			i.release();
		}
		imageAnimators.clear();
		ToastUtils.cancel();
		stopVideo();
    }
    
    
    public final void stopLoader() {
        if (imageLoader != null) {
        	imageLoader.stop();
        }
    }
    
    public final void stopVideo() {
    	// The weak reference may be unset or already cleared, and both cases are skipped.
    	if (videoView != null && videoView.get() != null) {
          videoView.get().stop();
    	}
    }
	
	@Override
	public final View newView(int type, View convertView, ViewGroup parent) {
		View itemView = LayoutInflater.from(channelActivity).inflate(
						R.layout.list_item_channel_post,
						parent,
						false);
		FeedPostHolder h = new FeedPostHolder();
		h.avatar = (ObservingImageView)itemView.findViewById(R.id.channel_post_image);
		h.avatar.setLimitedLengthAnimation(false);
		
		h.caption = findLinkifyTextView(itemView, R.id.channel_post_title);
		h.body = findLinkifyTextView(itemView, R.id.channel_post_body);
		h.actionButton = (Button)itemView.findViewById(R.id.channel_post_cta_button);

		h.label = findTextView(itemView, R.id.channel_post_timestamp);

		h.timestamp = findTextView(itemView, R.id.channel_post_read_count);
		
		h.footer = findTextView(itemView, R.id.channel_post_comments_count);
		h.shareButton = (ImageButton) itemView.findViewById(R.id.channel_post_comments_image);
		// Comment count and comment button are hidden once here, when the row is created. bindView
		// then leaves the comment count alone if comments are off.
		if (!config.commentsEnabled) {
			h.footer.setVisibility(View.GONE);
			h.shareButton.setVisibility(View.GONE);	
		}
		
		h.author = findTextView(itemView, R.id.channel_post_hypes_count);
		
		h.likeButton = (ImageButton) itemView.findViewById(R.id.channel_post_read_image);
		h.photo = (LikeableImageView) itemView.findViewById(R.id.channel_post_hypes_image);
		
		//need to set visibility of read layout
		if (config.isAdmin) {
			h.likeButton.setVisibility(View.VISIBLE);
			h.timestamp.setVisibility(View.VISIBLE);			
		}
		
		h.badge = (ImageView) itemView.findViewById(R.id.channel_post_reported);
		h.title = (TextView) itemView.findViewById(R.id.channel_post_reported_count);			
		
		// The call-to-action button gets its own listener bound to this holder. The comment and
		// hype buttons share clickListener.
		h.actionButton.setOnClickListener(new ProfileClickListener(ChannelPostAdapter.this, h));

		h.shareButton.setOnClickListener(clickListener);
		h.photo.setOnClickListener(clickListener);
		
		h.videoView = (VideoPostView) itemView.findViewById(R.id.video_post_view);
		// bindView and clearVideoPosts read the holder back from this tag.
		itemView.setTag(h);
		return itemView;
	}
	
	@Override
	public final void bindView(View itemView, Object userData) throws TaskException {
		PostData post = (PostData)userData;
		FeedPostHolder h = (FeedPostHolder)itemView.getTag();		
		
		// The ImageInfo cached for this image view is kept only while the view shows the same post
		// id. Otherwise it is released and a new one may be built below.
		ImageInfo i = imageAnimators.get(h.avatar);
		if (i != null && !i.postUri.equals(post.id)) {
			i.release();
			i = null;
		}
		
		// Only posts with exists YES are bound. For any other state the recycled row keeps
		// whatever it showed before.
		if (post.exists == TriState.YES) {
			
			if (i == null) {
	            List<JSONObject> images = post.images;
	            if (images != null && images.size() > 0) {
	              
	                // The ImageInfo is cached only when PostUtils returns one.
	                i = PostUtils.createImageInfo(images, config.uri, post.id);
	              
	                if (i != null) imageAnimators.put(h.avatar, i);
	              
	            }
			}

            h.avatar.setVisibility(View.GONE);
            
            boolean hasVideo = ChannelUtils.hasPlaylist(post.video);
            // The video view is released and hidden unless this post has a playlist and the view
            // already holds this post's id. As a result, a row rebound to the same video post
            // keeps its player.
            if (!hasVideo || !TextUtils.equals(post.id, h.videoView.getPostUri())) {
              h.videoView.release();
              h.videoView.setVisibility(View.GONE);
            }
          
           if (hasVideo) {
              h.videoView.bind(
                  post.images, config.uri, post.id, post.video, null,
                  videoLoadListener, imageAnimators);
              h.videoView.start();
          } else if (i != null && !StringUtils.isEmpty(i.url)) {
          
              Resources res = channelActivity.getResources();
              int marginLeftRight = res.getDimensionPixelSize(R.dimen.post_item_image_margin_left_right);
              // The image is scaled to the screen width minus both side margins, keeping its
              // aspect ratio. For example, a 800x600 image on a 1080-pixel screen with 20-pixel
              // margins gets width 1040 and height 0.75*1040 = 780.
              int height = (int)(((float)i.height / (float)i.width) * (res.getDisplayMetrics().widthPixels - marginLeftRight * 2));
              int maxHeight = ImageUtils.getMaxImageHeight(channelActivity);
              // When that height is over the limit, the height is clamped and the width scales by
              // the same ratio. In the example above, a limit of 600 gives width 800*600/600 = 800
              // and height 600.
              if (height > maxHeight)
              {
                int width = i.width * maxHeight/i.height;
                h.avatar.getLayoutParams().width = width;
                h.avatar.getLayoutParams().height = maxHeight;
              }
              else
              {
                h.avatar.getLayoutParams().width = res.getDisplayMetrics().widthPixels - marginLeftRight * 2;
                h.avatar.getLayoutParams().height = height;
              }
              // Loads into the image view at the size just written to its layout params.
              i.load(h.avatar, imageLoader,
                      h.avatar.getLayoutParams().width,
                      h.avatar.getLayoutParams().height);
          
          } else {
            h.avatar.setVisibility(View.GONE);
          }
            setTextOrHide(h.caption, post.title);

			// The body is the post content with the browser URL for the post's video appended by
			// ChannelUtils.
			setTextOrHide(h.body, ChannelUtils.appendBrowserUrl(post.content, post.video));
			// The button is shown only when the call-to-action has both text and a URL. The URL is
			// kept in the holder for the button's click listener.
			if (ChannelUtils.hasTextAndUrl(post.callToAction)) {
			  h.actionButton.setVisibility(View.VISIBLE);
				h.actionButton.setText(ChannelUtils.getText(post.callToAction));
				h.url = ChannelUtils.getUrl(post.callToAction);
			} else {
			  h.actionButton.setVisibility(View.GONE);
			}
			
            String ts = post.timePosted;
            if (!StringUtils.isEmpty(ts)) {
                // timePosted is parsed as milliseconds and turned into whole seconds for
                // TimeFormatter. For example, "90000" gives 90. An empty value leaves the label
                // unchanged.
                long tsSeconds = Long.parseLong(ts) / 1000L;
                h.label.setText(TimeFormatter.formatTime(channelActivity, tsSeconds));
            }
            
            // One formatter for the current locale is shared by all three counts. An empty count
            // is formatted as "0".
            NumberFormat formatter = NumberFormat.getNumberInstance();
            
            if (config.commentsEnabled) {
                h.footer.setText(StringUtils.formatNumber(
                        StringUtils.isEmpty(post.commentCount) ? "0" : post.commentCount,
                        formatter));            	
            }

            // h.author is the hype-count view found in newView.
            h.author.setText(StringUtils.formatNumber(
                    StringUtils.isEmpty(post.likeCount) ? "0" : post.likeCount,
                    formatter));
            if (h.timestamp.getVisibility() == View.VISIBLE) {

                // h.timestamp is the read-count view. It is written only when visible, which
                // newView sets up for admins.
                h.timestamp.setText(StringUtils.formatNumber(
                        StringUtils.isEmpty(post.readCount) ? "0" : post.readCount,
                        formatter));
            } 

            // Kept so clearVideoPosts can log which post a cleared view belonged to.
            h.postKey = post.id;
            h.photo.setLiked(post.hyped);
            
            long likeC = post.flagCount;
            // The report badge appears only if the post has flags and the user is the owner, or is
            // an admin whose stored post state, keyed by channel uri and post id joined with a
            // pipe, has reportsVisible YES. Everyone else gets the badge and its count hidden.
            if (likeC > 0 && (config.isOwner || (config.isAdmin && 
                		postStateStore.get(
                				ChannelUtils.joinWithPipe(config.uri, post.id)).reportsVisible == TriState.YES))) {
            	ChannelUtils.updateBadge(config, likeC, post.flagged, h.badge, h.title);
            } else {
            	h.badge.setVisibility(View.GONE);
                h.title.setVisibility(View.GONE);
            }

        // Records unread posts that are bound for the channel owner.
        if (config.isOwner && !post.isRead) {
          if (!viewedPostUris.contains(post.id)) {
        	  viewedPostUris.add(post.id);                  
            }
          }
			
		}
	}
	

	/**
	 * Empty text hides the view and clears it. Text equal to what is already shown is not set
	 * again, which leaves the existing spans and visibility as they are.
	 */
	private static void setTextOrHide(TextView view, String text) {
		if (StringUtils.isEmpty(text)) {
			view.setVisibility(View.GONE);
			view.setText("");
		} else if (!view.getText().equals(text)){
			view.setVisibility(View.VISIBLE);
			view.setText(text, TextView.BufferType.SPANNABLE);
		}
	}
	
	private static TextView findTextView(View v, int viewId) {
		return (TextView)v.findViewById(viewId);
	}
	
	private static LinkifyTextView findLinkifyTextView(View v, int viewId) {
		return (LinkifyTextView)v.findViewById(viewId);
	}
	
	
	/**
	 * For each visible row whose post has a video playlist, clears the video view's videoUri in
	 * that row's FeedPostHolder. A null list does nothing.
	 */
	public static void clearVideoPosts(ListView list) {
	        if (list != null) {
	          int first = list.getFirstVisiblePosition();
	          int last = list.getLastVisiblePosition();
	          int offset = 0;
	          // getChildAt counts from the first visible row, so offset runs from 0 while pos runs
	          // over adapter positions. For example, first = 12 gives pos 12 and child 0.
	          for (int pos = first; pos <= last; ++pos, ++offset) {
	            Object item = list.getItemAtPosition(pos);
	            if (item instanceof PostData && 
	                ChannelUtils.hasPlaylist(((PostData) item).video)) {
	              View view = list.getChildAt(offset);
	              if (view != null) {
	                Object t = view.getTag();
	                if (t instanceof FeedPostHolder) {
	                  FeedPostHolder h = (FeedPostHolder) t;
	                  if (h.videoView != null) {
	                    h.videoView.videoUri = null;
	                    Logger.debug("Cleared video post view uri for postId=" + h.postKey);
	                  }
	                }
	              }
	            }
	          }
	        }
      
    }
	
}
