package app.navigation;

import com.syrero.bamboo.R;

/**
 * Styleable arrays that views read their XML attributes with.
 */
public final class StyleableIds
{
	public static final int[] IdSet178 = R.styleable.RoundedButton;
	public static final int[] timesheet_summary_items = R.styleable.TimeSheetSummaryItemsView;
	public static final int[] DateTimeSeparatedView = R.styleable.DateTimeSeparatedView;

	private StyleableIds() {}
}
