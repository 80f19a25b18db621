/*
 * Gathers the string resource ids of the assessment submit dialog and file review dialog as
 * constants of one class, so code in this package can name them without the app's R class.
 */
package assessment.resources;

import com.syrero.bamboo.R;

/**
 * Strings of the assessment form's submit dialog and file review dialog.
 */
public final class Strings
{
	public static final int assessment_submit_title = R.string.assessment_submit_title;
	public static final int assessment_submit_when_submitted = R.string.assessment_submit_when_submitted;
	public static final int assessment_submit_completed = R.string.assessment_submit_completed;
	public static final int assessment_submit_confirm = R.string.assessment_submit_confirm;
	public static final int assessment_submit_cancel = R.string.assessment_submit_cancel;
	public static final int assessment_for_name = R.string.assessment_for_name;
	public static final int assessment_this = R.string.assessment_this;
	/**
	 * The two file review constants drop the assessment_ prefix that their resource names carry.
	 */
	public static final int file_review_title = R.string.assessment_file_review_title;
	public static final int file_review_save = R.string.assessment_file_review_save;

	private Strings() {}
}
