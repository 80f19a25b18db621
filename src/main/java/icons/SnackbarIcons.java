package icons;

import com.syrero.bamboodata.R;

/**
 * Leading icons of the encore snackbar, one per snackbar type.
 */
public final class SnackbarIcons
{
	public static final int informational = R.drawable.snackbar_icon_informational;
	public static final int caution = R.drawable.snackbar_icon_caution;
	public static final int critical = R.drawable.snackbar_icon_critical;
	public static final int success = R.drawable.snackbar_icon_success;
	public static final int trial = R.drawable.snackbar_icon_trial;

	private SnackbarIcons() {}
}
