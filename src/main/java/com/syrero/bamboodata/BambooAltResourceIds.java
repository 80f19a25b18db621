package com.syrero.bamboodata;

/**
 * Values rise from A to D and exceed every BambooResourceIds value.
 */
public final class BambooAltResourceIds
{
	public static final int resAltIdA = 2132082986;
	public static final int resAltIdB = 2132083028;
	public static final int resAltIdC = 2132083035;
	public static final int resAltIdD = 2132083565;

	/** Named themes and styles of the shared dialogs and buttons (design system). */
	public static final int alertDialogTheme = R.style.BambooAlertDialogTheme;
	public static final int datePickerTheme = R.style.BambooDatePickerTheme;
	public static final int borderlessButtonStyle = android.R.attr.borderlessButtonStyle;
    public static final int dialogTheme = R.style.DialogTheme;
}
