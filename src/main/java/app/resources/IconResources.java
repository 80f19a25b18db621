package app.resources;

import com.syrero.bamboo.R;

/**
 * Icon of the attached files section of a completed assessment.
 */
public final class IconResources
{
	public static final int sectionIcon = R.drawable.encore_icon_attachment;

	private IconResources() {}
}
