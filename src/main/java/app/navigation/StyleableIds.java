/*
 * Gives six R.styleable attribute arrays local names. Each field references the same array as R,
 * so attribute indexes still come from the matching R.styleable index constants.
 */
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
	public static final int[] circleViewAttrs = R.styleable.CircleView;
	public static final int[] homeCountItemView = R.styleable.HomeCountItemView;
	public static final int[] surveyHomeRow = R.styleable.SurveyHomeRow;

	private StyleableIds() {}
}
