package app.resources;

import com.syrero.bamboo.R;

/**
 * Title of the attached files section of a completed assessment.
 */
public final class StringResources
{
	public static final int sectionTitle = R.string.assessment_files_section_title;

	private StringResources() {}
}
