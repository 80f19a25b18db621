/*
 * Holds the drawable ids of the encore icon set as static final int constants, one per icon. Each
 * constant points to the R.drawable entry with the same name in snake case and an encore_icon_
 * prefix. The class has no state.
 */
package encore.icons;

import com.syrero.bamboodata.R;

/**
 * Drawable ids of the encore icon set, read by the encore components.
 */
public final class IconIds
{
	/**
	 * The constants are sorted in ASCII order, so this upper-case name comes before the lower-case
	 * ones, and a new icon goes in its sorted place.
	 */
	public static final int OVERFLOW_VERTICAL = R.drawable.encore_icon_overflow_vertical;
	public static final int attachment = R.drawable.encore_icon_attachment;
	public static final int avatarError = R.drawable.encore_icon_avatar_error;
	/**
	 * back, backIcon and layout_icon_back each point to their own drawable, not to one another.
	 */
	public static final int back = R.drawable.encore_icon_back;
	public static final int backIcon = R.drawable.encore_icon_back_icon;
	public static final int calendar = R.drawable.encore_icon_calendar;
	public static final int checkmark = R.drawable.encore_icon_checkmark;
	public static final int close = R.drawable.encore_icon_close;
	public static final int drillDown = R.drawable.encore_icon_drill_down;
	public static final int editIcon = R.drawable.encore_icon_edit_icon;
	public static final int folder = R.drawable.encore_icon_folder;
	public static final int layout_icon_back = R.drawable.encore_icon_layout_icon_back;
	public static final int link = R.drawable.encore_icon_link;
	public static final int linkAlt = R.drawable.encore_icon_link_alt;
	public static final int next = R.drawable.encore_icon_next;
	public static final int noFileIcon = R.drawable.encore_icon_no_file_icon;
	public static final int previous = R.drawable.encore_icon_previous;
	public static final int refresh = R.drawable.encore_icon_refresh;
	public static final int rowIndicator = R.drawable.encore_icon_row_indicator;
	public static final int sampleIcon = R.drawable.encore_icon_sample_icon;
	public static final int trailingArrow = R.drawable.encore_icon_trailing_arrow;

	/**
	 * Private, so the class is never created and is used only for its constants.
	 */
	private IconIds() {}
}
