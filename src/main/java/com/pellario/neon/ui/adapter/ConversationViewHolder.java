/*
 * Plain holder for one conversation row's views: the title, subtitle, time, icon, badge, progress
 * bar and multi-avatar view, plus the adapter that owns it.
 */
package com.pellario.neon.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.MultiAvatarView;

final class ConversationViewHolder {
final ChatListAdapter adapter;
  InlineImageTextView subtitle;
  TextView timeLabel;
  ImageView icon;
  InlineImageTextView title;
  
  ImageView badge;
  ProgressBar progress;
  
  MultiAvatarView avatars;
  
	ConversationViewHolder(ChatListAdapter cl){
		adapter=cl;
	}	
}
