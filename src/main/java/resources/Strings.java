package resources;

import com.syrero.bamboodata.R;

/**
 * Strings of the encore components (action rows, date picker, stacked avatars).
 */
public final class Strings
{
	public static final int addValueLabel = R.string.add_value_label;
	public static final int datepicker_go = R.string.datepicker_go;
	public static final int cancel_word = R.string.cancel_word;
	public static final int plusCount = R.string.plus_count;

	private Strings() {}
}
