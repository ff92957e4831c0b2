/*
 * Fills a list view with one row per partner app from the data model's shop-front list. Each row
 * shows the app's icon and name. Each row also gets a ShareClickListener bound to this task and
 * that app. Through this task, the listener reaches the activity and the contact the rows were
 * built for.
 */
package com.pellario.neon.ui.activities;

import java.util.Iterator;
import com.pellario.neon.task.ConditionalTask;
import java.util.List;

final class ParticipantRowsTask extends ConditionalTask {
   final com.pellario.neon.ui.views.AppItemList rowContainer;
   final ConversationActivity activity;
   final com.pellario.neon.model.Contact contact;

   ParticipantRowsTask(ConversationActivity activity, com.pellario.neon.ui.views.AppItemList rowContainer, com.pellario.neon.model.Contact contact) {
      super();
      this.activity = activity;
      this.rowContainer = rowContainer;
      this.contact = contact;
   }

   /**
    * Returns false while getShopFrontFalse() is pending. An empty list adds no rows but still counts as
    * done.
    */
   @Override
   protected final boolean attempt() throws com.pellario.neon.tasks.TaskException {
      com.pellario.neon.tasks.TaskResult apps = this.activity.dataModel.getShopFrontFalse();
      boolean ready;
      if(apps.isPending()) {
         ready = false;
      } else {
         if(((List)apps.get()).size() > 0) {
            Iterator iterator = ((List)apps.get()).iterator();

            while(iterator.hasNext()) {
               // Each entry is cast to LoadedData; its iconUrl feeds getDefaultAvatar and its
               // appName becomes the row label.
               com.pellario.neon.model.LoadedData app = (com.pellario.neon.model.LoadedData)iterator.next();
               this.rowContainer.add(new com.pellario.neon.ui.views.AppItem(this.activity.dataModel.getDefaultAvatar(app.iconUrl), app.appName, new ShareClickListener(this, app)));
            }
         }

         ready = true;
      }

      return ready;
   }
}
