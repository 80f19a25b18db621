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

    public static final int dialogTheme = R.style.DialogTheme;
}
