package app.resources;

import com.syrero.bamboodata.R;

/**
 * Strings of the encore alert dialog buttons.
 */
public final class AppStrings
{
	public static final int dialogConfirm = R.string.alert_dialog_confirm;
	public static final int dialogDismiss = R.string.alert_dialog_dismiss;

	private AppStrings() {}
}
