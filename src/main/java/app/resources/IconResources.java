package app.resources;

import com.syrero.bamboo.R;

/**
 * Icons of the assessments screen: the attached files section of a completed assessment and the
 * self and manager sides of an assessment still to complete.
 */
public final class IconResources
{
	public static final int sectionIcon = R.drawable.encore_icon_attachment;
	public static final int selfAssessment = R.drawable.ic_paper_pencil;
	public static final int managerAssessment = R.drawable.ic_manager_assessment;

	private IconResources() {}
}
