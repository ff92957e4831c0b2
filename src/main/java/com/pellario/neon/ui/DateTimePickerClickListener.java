/*
 * Tap handler for DateTimePickerView. It opens a DateTimePickerDialog unless one is already
 * showing, copying the min and max bounds only when they are set. The dialogShowing flag blocks a
 * second dialog. The owner's own click listener is called on every tap, even when no dialog opens.
 */
package com.pellario.neon.ui;

import android.view.View;

import com.pellario.neon.Logger;

final class DateTimePickerClickListener implements android.view.View.OnClickListener
{
	final DateTimePickerView owner;

	DateTimePickerClickListener(DateTimePickerView ov)
	{
		owner = ov;
	}

	@Override
	public final void onClick(View view)
	{
		if(!owner.dialogShowing)
		{
			Logger.debug("dateTimePicker Clicked", DateTimePickerView.class);
			DateTimePickerDialog dtpdialog = new DateTimePickerDialog(owner, owner.getContext(), owner.getMode(), owner.getLabel());
			// Unset bounds leave the dialog's own defaults in place.
			if(owner.minDate != null)
				dtpdialog.minDate = owner.minDate;
			if(owner.maxDate != null)
				dtpdialog.maxDate = owner.maxDate;
			dtpdialog.show();
			owner.dialogShowing = true;
		}
		if(owner.onClickListener != null)
			owner.onClickListener.onClick(owner);
	}
}
