/*
 * Shows the items of one group list in labeled sections for GroupListItemsActivity, with rows that
 * send completion and delete edits. getSectionId and bindHeaderView must number sections the same
 * way for every sortMode: one picks an item's section and the other labels that number. In
 * category and assignee modes they share the activity's categoryLabels and assigneeLabels.
 * getSectionId adds labels and returns their positions, and bindHeaderView can only name a section
 * whose label is already there. bindView fills a row and wires DeleteItemClickListener and
 * CompletedCheckListener to the item.
 */
package com.pellario.neon.ui.activities;

import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.group.GroupChatInfo;
import com.pellario.neon.group.ListItemPriority;
import com.pellario.neon.group.ListItemStatus;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ListHeaderView;
import com.pellario.neon.ui.SectionedListAdapter;
import com.pellario.neon.util.DateFormatter;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class GroupItemsAdapter extends SectionedListAdapter {
    final GroupListItemsActivity activity;

    public GroupItemsAdapter(GroupListItemsActivity groupListItemsActivity) {
        // The raw list items are wrapped first by the comparator and then by the filter. Both read
        // the activity's current sortMode and filterSelection whenever they run.
        super(new GroupItemFilter(new GroupItemComparator(groupListItemsActivity.dataService.observeListItems(groupListItemsActivity.listUri), groupListItemsActivity), groupListItemsActivity));
        this.activity = groupListItemsActivity;
        // setEmptyView makes itemsList show list_items_empty_layout whenever it has no rows, for
        // example when the filter rejects every item.
        groupListItemsActivity.itemsList.setEmptyView(groupListItemsActivity.findViewById(R.id.list_items_empty_layout));
    }

    /**
     * Maps an item to a section by the grouping mode in sortMode: 0 due date, 1 priority, 2
     * category, 3 assignee. Any other value puts every item in section 2.
     */
    @Override // com.pellario.neon.ui.SectionedListAdapter
    protected final int getSectionId(Object obj) {
        GroupChatInfo groupChatInfo = (GroupChatInfo) obj;
        if (this.activity.sortMode == 0) {
            // dueDate is in seconds, so the clock's milliseconds are divided by 1000 before
            // comparing. With the clock at 2000 seconds, dueDate 1500 goes to section 0 (past
            // due), 2000 or 2500 go to section 1, and 0 or less goes to section 2 (no due date).
            if (groupChatInfo.dueDate > 0) {
                return groupChatInfo.dueDate < TimeFormatter.currentTimeMillis() / 1000 ? 0 : 1;
            }
            return 2;
        }
        if (this.activity.sortMode == 1) {
            // Priority sections are High 0, Normal 1 and Low 2; a priority outside these three
            // joins the Normal section 1.
            if (groupChatInfo.priority == ListItemPriority.High) {
                return 0;
            }
            if (groupChatInfo.priority == ListItemPriority.Normal) {
                return 1;
            }
            if (groupChatInfo.priority != ListItemPriority.Low) {
                return 1;
            }
            return 2;
        }
        if (this.activity.sortMode == 2) {
            // A section number is the position of its label in categoryLabels, and bindHeaderView
            // reads the label back by that number. Items without a category share the no_category
            // label.
            if (groupChatInfo.category.isEmpty()) {
                // Labels build up across calls, and indexOf gives a label's first position. So,
                // starting with categoryLabels empty, items in Home, Work and Home get sections 0,
                // 1 and 0. An empty category adds the no_category string just like any other
                // label.
                this.activity.categoryLabels.add(this.activity.getResources().getString(R.string.no_category));
                return this.activity.categoryLabels.indexOf(this.activity.getResources().getString(R.string.no_category));
            }
            this.activity.categoryLabels.add(groupChatInfo.category);
            return this.activity.categoryLabels.indexOf(groupChatInfo.category);
        }
        if (this.activity.sortMode == 3) {
            // Assignee labels are chosen in this order: not_assigned when there is neither uri nor
            // name, the free-text name when there is no uri, otherwise the contact's display name.
            // The index comes from assigneeLabels, as in the category case.
            if (groupChatInfo.assigneeUri.isEmpty() && groupChatInfo.assigneeName.isEmpty()) {
                // An item with no uri but the name Team A shares one section with an item whose
                // contact displayName is Team A, because both look up the same label.
                this.activity.assigneeLabels.add(this.activity.getResources().getString(R.string.not_assigned));
                return this.activity.assigneeLabels.indexOf(this.activity.getResources().getString(R.string.not_assigned));
            }
            if (groupChatInfo.assigneeUri.isEmpty()) {
                this.activity.assigneeLabels.add(groupChatInfo.assigneeName);
                return this.activity.assigneeLabels.indexOf(groupChatInfo.assigneeName);
            }
            // The contact is looked up twice for the same uri, once to add its displayName and
            // once to find that label's position.
            this.activity.assigneeLabels.add(this.activity.dataService.getGroupContact(groupChatInfo.assigneeUri).displayName);
            return this.activity.assigneeLabels.indexOf(this.activity.dataService.getGroupContact(groupChatInfo.assigneeUri).displayName);
        }
        return 2;
    }

    @Override // com.pellario.neon.ui.SectionedListAdapter
    protected final void bindView(View view, Object obj) throws TaskException {
        // Rows are recycled, so every field a row shows is set here. New listeners replace those
        // of the item the row showed before, and each listener holds the item it was created with.
        final GroupChatInfo groupChatInfo = (GroupChatInfo) obj;
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.listitem_completed_checkbox);
        view.findViewById(R.id.delete_item).setOnClickListener(new DeleteItemClickListener(this, groupChatInfo));
        // setChecked does not call an OnClickListener, so restoring the state from the item sends
        // no edit.
        checkBox.setChecked(groupChatInfo.status == ListItemStatus.Completed);
        checkBox.setOnClickListener(new CompletedCheckListener(this, checkBox, groupChatInfo));
        ImageView imageView = (ImageView) view.findViewById(R.id.listitem_priority);
        if (groupChatInfo.priority == ListItemPriority.High) {
            // Archived items use the transparent icon variant.
            imageView.setImageResource(groupChatInfo.archived ? R.drawable.high_priority_transparent : R.drawable.high_priority);
            imageView.setVisibility(View.VISIBLE);
        } else if (groupChatInfo.priority == ListItemPriority.Normal) {
            // Normal priority shows no icon.
            imageView.setVisibility(View.GONE);
        } else if (groupChatInfo.priority == ListItemPriority.Low) {
            imageView.setImageResource(groupChatInfo.archived ? R.drawable.low_priority_transparent : R.drawable.low_priority);
            imageView.setVisibility(View.VISIBLE);
        }
        InlineImageTextView inlineImageTextView = (InlineImageTextView) view.findViewById(R.id.listitem_name);
        // Unread items are drawn bold in the name, assignee and due-date texts. Read items use the
        // normal style.
        inlineImageTextView.setTypeface(null, groupChatInfo.unread ? Typeface.BOLD : Typeface.NORMAL);
        inlineImageTextView.setText(groupChatInfo.name);
        InlineImageTextView inlineImageTextView2 = (InlineImageTextView) view.findViewById(R.id.listitem_assigned_to);
        inlineImageTextView2.setTypeface(null, groupChatInfo.unread ? Typeface.BOLD : Typeface.NORMAL);
        // Follows the same order as the assignee sections, but an item with neither uri nor name
        // shows group_list_items_not_assigned instead of not_assigned.
        if (groupChatInfo.assigneeUri.isEmpty()) {
            if (groupChatInfo.assigneeName.isEmpty()) {
                inlineImageTextView2.setText(this.activity.getString(R.string.group_list_items_not_assigned));
            } else {
                inlineImageTextView2.setText(groupChatInfo.assigneeName);
            }
        } else {
            inlineImageTextView2.setText(this.activity.dataService.getGroupContact(groupChatInfo.assigneeUri).displayName);
        }
        TextView textView = (TextView) view.findViewById(R.id.listitem_due_date);
        textView.setTypeface(null, groupChatInfo.unread ? Typeface.BOLD : Typeface.NORMAL);
        if (groupChatInfo.dueDate > 0) {
            // dueDate is multiplied by 1000 to give the milliseconds the formatter takes. The
            // flags ask for an abbreviated weekday and date in UTC, which go into the
            // group_list_items_due_date string.
            textView.setText(this.activity.getString(R.string.group_list_items_due_date, DateFormatter.formatDateTime(null, groupChatInfo.dueDate * 1000, DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_UTC | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY)));
            textView.setVisibility(View.VISIBLE);
        } else {
            // Items without a due date hide the field with GONE, so it takes no space.
            textView.setVisibility(View.GONE);
        }
        if (groupChatInfo.archived) {
            // Archived items cannot be ticked, and the return skips the re-enabling below.
            checkBox.setEnabled(false);
            this.activity.getResources().getColor(R.color.button_disable_text_color);
            this.activity.getResources().getColor(R.color.button_disable_text_color);
            this.activity.getResources().getColor(R.color.button_disable_text_color);
            return;
        }
        // A recycled row may have been disabled for an archived item, so the checkbox is enabled
        // again here.
        checkBox.setEnabled(true);
        this.activity.getResources().getColor(R.color.listItemTitle);
        this.activity.getResources().getColor(R.color.listItemSubtitle);
        this.activity.getResources().getColor(R.color.listItemDate);
    }

    @Override // com.pellario.neon.ui.SectionedListAdapter
    protected final View newView(int i, View view, ViewGroup viewGroup) {
        // The row is inflated with the activity's activityContext and attachToRoot false, which
        // leaves it to the list to add the row.
        return LayoutInflater.from(this.activity.activityContext).inflate(R.layout.list_item_group_list_item, viewGroup, false);
    }

    @Override // com.pellario.neon.ui.SectionedListAdapter
    protected final ListHeaderView newHeaderView(ListHeaderView listHeaderView) {
        // A header is built only when none is passed in. Its right label is hidden.
        if (listHeaderView == null) {
            listHeaderView = new ListHeaderView(this.activity.activityContext);
            listHeaderView.setRightLabelViewVisibility(View.GONE);
        }
        return listHeaderView;
    }

    /**
     * Labels must follow getSectionIndex numbering for the same sortMode. Modes 0 and 1 use fixed
     * labels, modes 2 and 3 read the lists that getSectionIndex filled, and any other mode gets
     * the due-date labels.
     */
    @Override // com.pellario.neon.ui.SectionedListAdapter
    protected final void bindHeaderView(ListHeaderView listHeaderView, int i, List list) {
        // These labels match getSectionId's due-date sections, and getSectionId returns only 0, 1
        // or 2 in this mode.
        if (this.activity.sortMode == 0) {
            switch (i) {
                case 0:
                    listHeaderView.setLeftLabel(this.activity.getString(R.string.group_list_items_past_due));
                    return;
                case 1:
                    listHeaderView.setLeftLabel(this.activity.getString(R.string.group_list_items_due));
                    return;
                case 2:
                    listHeaderView.setLeftLabel(this.activity.getString(R.string.group_list_items_no_due_date));
                    return;
                default:
                    return;
            }
        }
        // Uses the same numbering as the priority sections, where an unknown priority shares the
        // normal_priority label.
        if (this.activity.sortMode == 1) {
            switch (i) {
                case 0:
                    listHeaderView.setLeftLabel(this.activity.getString(R.string.high_priority));
                    return;
                case 1:
                    listHeaderView.setLeftLabel(this.activity.getString(R.string.normal_priority));
                    return;
                case 2:
                    listHeaderView.setLeftLabel(this.activity.getString(R.string.low_priority));
                    return;
                default:
                    return;
            }
        }
        if (this.activity.sortMode == 2) {
            // When no category label has been collected, the header shows no_category. Otherwise i
            // is a position in categoryLabels, which is valid for any number getSectionId returned
            // in this mode.
            if (this.activity.categoryLabels.size() == 0) {
                listHeaderView.setLeftLabel(this.activity.getResources().getString(R.string.no_category));
                return;
            } else {
                listHeaderView.setLeftLabel(this.activity.categoryLabels.get(i));
                return;
            }
        }
        if (this.activity.sortMode == 3) {
            // Works like the category case, using assigneeLabels and not_assigned.
            if (this.activity.assigneeLabels.size() == 0) {
                listHeaderView.setLeftLabel(this.activity.getResources().getString(R.string.not_assigned));
                return;
            } else {
                listHeaderView.setLeftLabel(this.activity.assigneeLabels.get(i));
                return;
            }
        }
        // For any other sortMode, getSectionId puts every item in section 2, so these headers show
        // the no-due-date label.
        switch (i) {
            case 0:
                listHeaderView.setLeftLabel(this.activity.getString(R.string.group_list_items_past_due));
                return;
            case 1:
                listHeaderView.setLeftLabel(this.activity.getString(R.string.group_list_items_due));
                return;
            case 2:
                listHeaderView.setLeftLabel(this.activity.getString(R.string.group_list_items_no_due_date));
                return;
            default:
                return;
        }
    }
}
