package app.resources;

import com.syrero.bamboo.R;

/**
 * Images of the assessment form's upload buttons.
 */
public final class ImageIds
{
	public static final int uploadIcon = R.drawable.ic_upload;

	private ImageIds() {}
}
