/*
 * The constructor wraps the list's click listener and sets its long-click listener. Both lead to
 * toggle, which keeps the selected items, the list's checked rows and the action mode in step. The
 * action mode's callback asks the host to fill the menu on every invalidate and to act on clicks.
 * Its destroy step clears the selection however the mode ends. title, subtitle and copyText are
 * set from outside and read each time the menu is prepared.
 */
package com.pellario.neon.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection on a list: a long press starts an action mode with that item selected, taps then
 * add and remove items, and the host fills the menu and acts on the selection. Outside the
 * action mode a tap opens the item, through the list's own click listener when it had one.
 * In menu mode 1 one item at a time is selected, in mode 2 any number up to the maximum.
 * Linked helpers end their selection when this one starts.
 */
public class CommentSelectionHelper<T> {
    private final Activity activity;
    private final PostHost<T> host;
    private final AbsListView list;
    private final ArrayList<T> selected = new ArrayList<T>();
    private final List<CommentSelectionHelper<?>> linked = new ArrayList<CommentSelectionHelper<?>>();
    private ActionMode actionMode;
    /**
     * Mode 1 limits the selection to one item; any other value uses maxSelection, where zero or
     * less means no limit.
     */
    private int menuMode = 2;
    private int maxSelection;
    private String title;
    private String subtitle;
    private String copyText;
    public int selectedPosition = -1;
    public final Selector selector = new Selector();

    public CommentSelectionHelper(Context context, PostHost<T> host, AbsListView list, int toolbarId) {
        this.activity = (Activity) context;
        this.host = host;
        this.list = list;
        // An ExpandableListView keeps its own click handling, so there a tap neither opens an item
        // through the host nor changes the selection; only long presses and selectAll select.
        if (!(list instanceof ExpandableListView)) {
            // Taken once, here; a click listener set on the list later replaces this wrapper.
            final AdapterView.OnItemClickListener previous = list.getOnItemClickListener();
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (actionMode != null) {
                        toggle(position);
                    } else if (previous != null) {
                        previous.onItemClick(parent, view, position, id);
                    } else {
                        CommentSelectionHelper.this.host.onItemClick(itemAt(position));
                    }
                }
            });
        }
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (actionMode == null) {
                    start();
                }
                toggle(position);
                // Consuming the long press keeps a click from following it, which would toggle the
                // same item straight back.
                return true;
            }
        });
    }

    private T itemAt(int position) {
        return (T) list.getItemAtPosition(position);
    }

    private void start() {
        // Linking is one-way: a helper ends only the helpers added to it through link.
        for (CommentSelectionHelper<?> other : linked) {
            other.finishActionMode();
        }
        // Multiple choice mode lets setItemChecked mark rows; onDestroyActionMode sets it back to
        // none.
        list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        // startActionMode may return null, and then the helper stays out of selection mode while
        // toggle still records the item.
        actionMode = activity.startActionMode(callback);
    }

    private void toggle(int position) {
        T item = itemAt(position);
        selectedPosition = position;
        // remove goes by equals, so items that are equal count as one selection.
        if (selected.remove(item)) {
            list.setItemChecked(position, false);
        } else {
            int max = menuMode == 1 ? 1 : maxSelection;
            // Once full, adding starts over: with max 3 and three selected, a fourth tap leaves
            // only the fourth selected; in mode 1 a tap on another item replaces the selection.
            if (max > 0 && selected.size() >= max) {
                list.clearChoices();
                selected.clear();
            }
            selected.add(item);
            list.setItemChecked(position, true);
        }
        if (selected.isEmpty()) {
            // Deselecting the last item ends the mode, and its destroy step resets the list.
            finishActionMode();
        } else if (actionMode != null) {
            // invalidate runs onPrepareActionMode again, which renews the title and menu for the
            // new selection.
            actionMode.invalidate();
        }
    }

    private final ActionMode.Callback callback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Cleared first, so only a title the host sets during this preparation shows.
            title = null;
            host.onPrepareActionMode(mode, menu, new ArrayList<T>(selected));
            String shown = title;
            if (shown == null && selected.size() == 1) {
                shown = host.getItemTitle(selected.get(0));
            }
            // Example: three items selected and no title gives the title 3.
            mode.setTitle(shown != null ? shown : String.valueOf(selected.size()));
            mode.setSubtitle(subtitle);
            // The menu persists across invalidations, so the Copy item is added only when neither
            // an earlier pass nor the host's menu already holds one.
            if (copyText != null && !copyText.isEmpty() && menu.findItem(android.R.id.copy) == null) {
                menu.add(Menu.NONE, android.R.id.copy, Menu.NONE, android.R.string.copy);
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == android.R.id.copy && copyText != null) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, copyText));
                mode.finish();
            } else if (host.onActionItemClicked(item, new ArrayList<T>(selected))) {
                mode.finish();
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends (finish, back, or a linked helper starting), so the
            // helper never keeps a selection without a mode.
            actionMode = null;
            selected.clear();
            list.clearChoices();
            list.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
            // Rebinds the visible rows so that they drop their checked look.
            list.invalidateViews();
        }
    };

    public boolean isInSelectionMode() {
        return actionMode != null;
    }

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Ends the selection and lets go of the list.
     */
    public void release() {
        finishActionMode();
        linked.clear();
        // The click wrapper stays on the list.
        list.setOnItemLongClickListener(null);
    }

    public void link(CommentSelectionHelper<?> other) {
        linked.add(other);
    }

    public void setMenuMode(int mode) {
        menuMode = mode;
    }

    public void setMaxSelection(int max) {
        maxSelection = max;
    }

    /**
     * The title shown while the host prepares the current menu; without one the item's title or
     * the count shows.
     */
    public void setTitle(String title) {
        this.title = title;
        if (actionMode != null) {
            actionMode.setTitle(title);
        }
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        if (actionMode != null) {
            actionMode.setSubtitle(subtitle);
        }
    }

    /**
     * Text that a Copy item puts on the clipboard; empty for no such item.
     */
    public void setCopyText(String text) {
        copyText = text;
    }

    public static void inflateMenus(Integer[] menuIds, ActionMode mode, Menu menu) {
        for (Integer id : menuIds) {
            mode.getMenuInflater().inflate(id, menu);
        }
    }

    public static void applyTitle(String title, ActionMode mode, Menu menu) {
        mode.setTitle(title);
    }

    /**
     * Selects items in bulk.
     */
    public final class Selector {
        public void selectAll() {
            if (actionMode == null) {
                start();
            }
            int max = menuMode == 1 ? 1 : maxSelection;
            // Adds items in list order up to the limit; unlike toggle it never clears a full
            // selection, so at the limit it adds nothing.
            for (int i = 0; i < list.getCount() && (max <= 0 || selected.size() < max); i++) {
                T item = itemAt(i);
                // Items already selected are skipped, so none is listed twice.
                if (!selected.contains(item)) {
                    selected.add(item);
                    list.setItemChecked(i, true);
                }
            }
            if (actionMode != null) {
                actionMode.invalidate();
            }
        }
    }
}
