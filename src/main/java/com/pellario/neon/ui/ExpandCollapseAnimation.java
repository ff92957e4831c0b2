/*
 * Animates a view's layout height from startHeight to targetHeight, setting the height again on
 * each frame and asking for a new layout. On the last frame, a target of 0 hides the view with
 * GONE, and any other target fixes the height at its exact final value.
 */
package com.pellario.neon.ui;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandCollapseAnimation extends Animation {
   final int targetHeight;
   final View target;
   final int startHeight;

   ExpandCollapseAnimation(int targetHeight, View target, int startHeight) {
      this.targetHeight = targetHeight;
      this.target = target;
      this.startHeight = startHeight;
   }

   @Override
   protected final void applyTransformation(float interpolatedTime, Transformation t) {
      if(interpolatedTime == 1.0F) {
         if(this.targetHeight == 0) {
            this.target.setVisibility(View.GONE);
         } else {
            LayoutParams finalParams = this.target.getLayoutParams();
            finalParams.height = this.targetHeight;
            this.target.requestLayout();
         }
      } else {
         LayoutParams params = this.target.getLayoutParams();
         // Shrinking from 200 to 0 at time 0.5 gives delta 200, offset 100 and height 100. Growing
         // from 0 to 300 at 0.25 gives delta -300, offset -75 and height 75. The int cast
         // truncates toward zero.
         int heightDelta = this.startHeight - this.targetHeight;
         int progressOffset = (int)((float)heightDelta * interpolatedTime);
         int currentHeight = this.startHeight - progressOffset;
         params.height = currentHeight;
         this.target.requestLayout();
      }

   }

   @Override
   public final boolean willChangeBounds() {
      return true;
   }
}
