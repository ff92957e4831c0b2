/*
 * Resolution check for BaseListFragment. It goes through allItems and collects into matchedItems
 * every invite, blocked update and group whose lookup status is YES. Once every item has matched,
 * it hands the list to onItemsLoaded. It returns false as soon as any item is still MAYBE, and
 * true without loading as soon as any item is NO. An empty list, a null list or a detached
 * fragment also returns true.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.blocklist.Invite;
import com.pellario.neon.model.BlockedUpdate;
import com.pellario.neon.model.Contact;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

final class ItemsResolveTask extends ConditionalTask {

	final BaseListFragment fragment;
	
	ItemsResolveTask(BaseListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    protected final boolean attempt() throws TaskException {

        // Nothing to resolve, or no screen to show it on, ends the task with true and without
        // calling onItemsLoaded.
        if (fragment.allItems == null || fragment.allItems.size() == 0 
        		|| !fragment.isAdded()) {
            return true;
        }

        Contact cr; 
        BlockedUpdate update;
        Invite invite;
        Group group;
        // Cleared first so that items added by an earlier attempt that stopped on MAYBE are not
        // counted twice.
        fragment.matchedItems.clear();
        for (Object item: fragment.allItems) {
            if (item instanceof Invite) {
                invite = (Invite)item;
                // Invites and blocked updates are resolved through the user lookup on their URI,
                // while groups use their own status field.
                cr = BbmApplication.getAdsModel().getUser(invite.uri);
                switch (cr.status) {
                    case MAYBE:
                        // A single unresolved item stops the whole pass; matchedItems is left
                        // partly filled until the next attempt clears it.
                        return false;
                    case NO:
                        Logger.info("No user found for Uri %s", cr.uri);
                        // A missing user ends the task with true and without loading, so the list
                        // is never handed to onItemsLoaded.
                        return true;
                    case YES:
                        fragment.matchedItems.add(item);
                        continue;
                    default:
                        continue;
                }
            } else if (item instanceof BlockedUpdate) {
                update = (BlockedUpdate)item;
                cr = BbmApplication.getAdsModel().getUser(update.userUri);
                switch (cr.status) {
                    case MAYBE:
                        return false;
                    case NO:
                        Logger.info("No user found for Uri %s", cr.uri);
                        return true;
                    case YES:
                        fragment.matchedItems.add(item);
                        continue;
                    default:
                        continue;
                }
            } else if (item instanceof Group) {
                group = (Group)item;
                switch (group.status) {
                case MAYBE:
                    return false;
                case NO:
                    Logger.info("No group found for Uri %s", group.uri);
                    return true;
                case YES:
                    fragment.matchedItems.add(item);
                    continue;
                default:
                    continue;
                }
            
            }
        }
        
        // Items of any other class are never added, so a list that contains one fails this size
        // check and returns false. For example, 3 items that all resolve to YES give 3 == 3 and
        // are loaded.
        if (fragment.allItems.size() == fragment.matchedItems.size()) {
        	fragment.onItemsLoaded(fragment.matchedItems);
            // The same list object given to onItemsLoaded is cleared right after, so a subclass
            // must copy it if it needs the items later.
            fragment.matchedItems.clear();
            return true;
        }
        
        
        return false;
    }

}
