/*
 * A single quick-action tile that inflates an image and a label into itself and exposes setters
 * for both. The label takes a string resource id or a literal string. The icon takes a drawable
 * resource or a DataSource of AdCreativeData, which ObservingImageView observes so that the image
 * can follow the source.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.model.AdCreativeData;

public final class QuickActionAttachmentsItem extends SingleChildViewGroup {
   private final ObservingImageView image;
   private final TextView label;

   public QuickActionAttachmentsItem(Context context) {
      super(context);
      // Passing true attaches the inflated layout to this view group, so the two lookups below
      // find their views inside it.
      LayoutInflater.from(context).inflate(R.layout.view_quick_action_attachments_item, this, true);
      this.image = (ObservingImageView)this.findViewById(R.id.item_image);
      this.label = (TextView)this.findViewById(R.id.item_label);
   }

   /**
    * The resource id is resolved through this view's context resources at call time.
    */
   public final void setLabel(int stringId) {
      this.label.setText(this.getContext().getResources().getString(stringId));
   }

   public final void setLabel(String string) {
      this.label.setText(string);
   }

   public final void setIcon(int iconId) {
      this.image.setImageResource(iconId);
   }

   public final void setIcon(DataSource<AdCreativeData> observableImage) {
      this.image.setObservableImage(observableImage);
   }
}
