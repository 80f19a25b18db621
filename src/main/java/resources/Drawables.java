package resources;

import com.syrero.bamboodata.R;

/**
 * Drawables of the encore action rows.
 */
public final class Drawables
{
	public static final int addValueIcon = R.drawable.add_value_icon;

	private Drawables() {}
}
