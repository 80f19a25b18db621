package resources;

import com.syrero.bamboo.R;

/**
 * Strings of the assessments screen's self and manager sides that are still to complete: their
 * titles and subtitles and the start, resume and skip actions.
 */
public final class AssessmentStrings
{
	public static final int selfAssessmentTitle = R.string.assessment_self_title;
	public static final int selfNotStartedSubtitle = R.string.assessment_self_not_started_subtitle;
	public static final int selfAssessmentPendingSubtitle = R.string.assessment_self_pending_subtitle;
	public static final int managerAssessmentTitle = R.string.assessment_manager_title;
	public static final int managerNotStartedSubtitle = R.string.assessment_manager_not_started_subtitle;
	public static final int managerNameFallback = R.string.assessment_manager_name_fallback;
	public static final int managerAssessmentPendingSubtitle = R.string.assessment_manager_pending_subtitle;
	public static final int startAssessment = R.string.start_assessment;
	public static final int continueAssessment = R.string.resume_assessment;
	public static final int skipAssessment = R.string.assessment_overview_skip_button_text;

	private AssessmentStrings() {}
}
