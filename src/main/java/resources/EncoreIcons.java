package resources;

import com.syrero.bamboodata.R;

/**
 * Icons of the encore text fields: validation state, required marker and the trailing end icon.
 */
public final class EncoreIcons
{
	public static final int exclamationCircle = R.drawable.encore_icon_exclamation_circle;
	public static final int error = R.drawable.encore_icon_error;
	public static final int required = R.drawable.encore_icon_required;
	public static final int EndIcon = R.drawable.encore_icon_end_icon;

	private EncoreIcons() {}
}
