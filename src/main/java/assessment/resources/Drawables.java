package assessment.resources;

import com.syrero.bamboo.R;

/**
 * Illustrations of the assessment submit dialog (employee and manager).
 */
public final class Drawables
{
	public static final int assessment_submit_employee = R.drawable.assessment_submit_employee;
	public static final int assessment_submit_manager = R.drawable.assessment_submit_manager;

	private Drawables() {}
}
