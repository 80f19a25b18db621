package app.di3;

import com.syrero.bamboo.R;

/**
 * Strings of the assessment form's files step (empty state and its actions), under the name the
 * step's composables use.
 */
public final class FilesStepStrings
{
	public static final int emptyStateTitle = R.string.assessment_files_empty_title;
	public static final int emptyStateSubtitle = R.string.assessment_files_empty_subtitle;
	public static final int uploadAction = R.string.assessment_files_upload;
	public static final int skipAction = R.string.assessment_files_skip;
	public static final int addFilesAction = R.string.assessment_files_add;

	private FilesStepStrings() {}
}
