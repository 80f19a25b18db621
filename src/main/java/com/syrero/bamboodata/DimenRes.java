package com.syrero.bamboodata;

/**
 * Dimension resources read by id from the shared views. Other holders live next to this class.
 */
public final class DimenRes
{
	public static final int headerTopPadding = R.dimen.header_top_padding;
	public static final int loadingSpinnerSize = R.dimen.loading_spinner_size;

	private DimenRes() {}
}
