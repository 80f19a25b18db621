package resources;

import com.syrero.bamboodata.R;

/**
 * Icons of the encore text fields (validation state, required marker, trailing end icon) and of the
 * home widget editor.
 */
public final class EncoreIcons
{
	public static final int exclamationCircle = R.drawable.encore_icon_exclamation_circle;
	public static final int error = R.drawable.encore_icon_error;
	public static final int required = R.drawable.encore_icon_required;
	public static final int EndIcon = R.drawable.encore_icon_end_icon;
	// The home widget editor: shown/hidden eye, drag handle and save.
	public static final int Visibility = R.drawable.ic_visibility_on;
	public static final int VisibilityOff = R.drawable.ic_visibility_off;
	public static final int DragHandle = R.drawable.home_drag_handle;
	public static final int Save = R.drawable.ic_save_24px;

	private EncoreIcons() {}
}
