package com.pellario.neon.util.menu;

import android.text.TextUtils;

import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Builds a context menu's header about an item's author once the author's user record has loaded
 * (at once for an author who is no user); cancel() stops waiting when the menu closes first.
 */
public abstract class ContextMenuLoader extends ConditionalTask {

    protected final ContactInfo author;
    protected final EntityStore model;

    protected ContextMenuLoader(ContactInfo author, EntityStore model) {
        this.author = author;
        this.model = model;
    }

    public final void load() {
        start();
    }

    @Override
    protected final boolean attempt() throws TaskException {
        if (author != null && !TextUtils.isEmpty(author.userUri)
                && model.getUser(author.userUri).exists == TriState.MAYBE) {
            return false;
        }
        populateHeader();
        return true;
    }

    protected abstract void populateHeader();
}
