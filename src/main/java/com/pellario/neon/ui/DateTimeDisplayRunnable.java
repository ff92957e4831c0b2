/*
 * Runnable that writes the picker's selected value into its value view, formatted by
 * DateTimePickerView.formatDisplay. It clears the text when nothing is selected, then invalidates
 * the view so it redraws.
 */
package com.pellario.neon.ui;

final class DateTimeDisplayRunnable implements Runnable
{
	final DateTimePickerView owner;

	DateTimeDisplayRunnable(DateTimePickerView view)
	{
		owner = view;
	}

	@Override
	public final void run()
	{
		if(owner.selectedValue != null)
			owner.valueView.setText(DateTimePickerView.formatDisplay(owner, owner.selectedValue));
		else
			owner.valueView.setText("");
		owner.valueView.invalidate();
	}
}
