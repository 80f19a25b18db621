package com.syrero.bamboodata;

/**
 * String resources read by id from the shared views. Other holders live next to this class.
 */
public final class StringIds
{
	public static final int clearButtonRole = R.string.clear_button_role;
	public static final int timePickerTitle = R.string.time_picker_title;

	private StringIds() {}
}
