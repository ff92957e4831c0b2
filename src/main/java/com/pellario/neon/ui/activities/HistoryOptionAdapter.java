/*
 * Shows the activity's historyOptions as a list of radio buttons. The button for the option whose
 * value is the activity's current historyRange is checked, and every row is enabled only for
 * admins. Each bind attaches a HistoryOptionClickListener for that row's option. That listener
 * updates historyRange and calls notifyDataSetChanged, which makes getView run again and move the
 * check.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import com.pellario.neon.R;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupChatHistorySettingsActivity

final class HistoryOptionAdapter extends BaseAdapter
    implements ListAdapter
{

    final GroupChatHistorySettingsActivity activity;
    private final LayoutInflater inflater;

    private HistoryOption getOption(int i)
    {
        // Reads the activity's list on each call, so later changes to historyOptions show up after
        // the next refresh.
        return activity.historyOptions.get(i);
    }

    public final int getCount()
    {
        return activity.historyOptions.size();
    }

    public final Object getItem(int i)
    {
        return getOption(i);
    }

    public final long getItemId(int i)
    {
        // The position is the id, so ids are not stable if the option list is reordered.
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        // A new row is inflated only when there is no view to recycle. A recycled view already
        // carries its holder in its tag.
        if(view == null)
        {
            HistoryOptionViewHolder historyoptionviewholder = new HistoryOptionViewHolder(activity);
            LayoutInflater layoutinflater = inflater;
            view1 = layoutinflater.inflate(R.layout.list_item_group_chat_history_setting, viewgroup, false);
            historyoptionviewholder.radioButton = (RadioButton)view1.findViewById(R.id.historyRadioButton);
            view1.setTag(historyoptionviewholder);
        } else
        {
            view1 = view;
        }
        HistoryOption historyoption = getOption(i);
        HistoryOptionViewHolder historyoptionviewholder1 = (HistoryOptionViewHolder)view1.getTag();
        historyoptionviewholder1.radioButton.setEnabled(isEnabled(i));
        String s = historyoption.label;
        historyoptionviewholder1.radioButton.setText(s);
        boolean flag;
        // The check compares references with ==, not equals. A null historyRange leaves every
        // button unchecked.
        if(activity.historyRange != null && activity.historyRange == historyoption.value)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        historyoptionviewholder1.radioButton.setChecked(flag);
        RadioButton radiobutton = historyoptionviewholder1.radioButton;
        // A fresh listener is set on every bind, so a recycled button always acts for the option
        // it now shows.
        HistoryOptionClickListener historyoptionclicklistener = new HistoryOptionClickListener(this, historyoption);
        radiobutton.setOnClickListener(historyoptionclicklistener);
        return view1;
    }

    public final boolean isEnabled(int i)
    {
        // Every row shares one answer, so all options are enabled or disabled together.
        return activity.isAdmin;
    }

    public HistoryOptionAdapter(GroupChatHistorySettingsActivity groupchathistorysettingsactivity, Context context)
    {
        super();
        activity = groupchathistorysettingsactivity;
        // The inflater comes from the context that was passed in, not from the activity field.
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        inflater = layoutinflater;
    }
}
