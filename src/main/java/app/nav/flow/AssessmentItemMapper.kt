/*
 * Turns an assessment's status into a pill-button row config for the list. The label comes from a
 * string resource picked per status, and the pill's look comes from two flags. The click lambda
 * captures the given AssessmentInfo and status and hands both back to the caller's handler.
 */
package app.nav.flow

import android.content.Context
import com.syrero.bamboo.R
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.performance.assessments.AssessmentInfo
import com.syrero.android.models.performance.assessments.AssessmentStatus
import ui.row.RightConfig

object AssessmentItemMapper {

    /**
     * The flags follow from the status helpers. NOT_STARTED and IN_PROGRESS give no border and a
     * company-colour fill, because they are assessable and not COMPLETE. COMPLETE gives neither a
     * border nor the fill. SKIPPED gives a border and no fill, since isAssessable is false.
     */
    fun toItem(
        context: Context,
        status: AssessmentStatus,
        assessmentInfo: AssessmentInfo,
        onAssessmentClicked: (AssessmentInfo, AssessmentStatus) -> Unit,
    ): RightConfig {
        // The pill takes colour resources: open assessments are filled with the company colour,
        // skipped ones get a border.
        return RightConfig.PillButtonConfig(
            label = getStatusText(context, status),
            showBorder = isSkipped(status),
            bgColorIsCompanyColor = isAssessable(status) && status != AssessmentStatus.COMPLETE,
        ) { onAssessmentClicked(assessmentInfo, status) }
    }

    private fun getDefaultColor(context: Context) = context.getColor(R.color.white)

    private fun getStatusColor(context: Context, status: AssessmentStatus): Int {
        return when (status) {
            AssessmentStatus.NOT_STARTED, AssessmentStatus.IN_PROGRESS -> CompanyController.getCompanyColor()
            AssessmentStatus.COMPLETE -> context.getColor(R.color.green_500)
            AssessmentStatus.SKIPPED -> context.getColor(R.color.gray)
        }
    }

    /**
     * The when covers all four statuses, so a new enum value will not compile here until it gets a
     * label.
     */
    private fun getStatusText(context: Context, status: AssessmentStatus): String {
        return when (status) {
            AssessmentStatus.NOT_STARTED -> context.getString(R.string.missing_assessment_label)
            AssessmentStatus.IN_PROGRESS -> context.getString(R.string.pending_assessment_label)
            AssessmentStatus.COMPLETE -> context.getString(R.string.completed_assessment_label)
            AssessmentStatus.SKIPPED -> context.getString(R.string.skipped_assessment_label)
        }
    }

    private fun isSkipped(status: AssessmentStatus): Boolean {
        return status == AssessmentStatus.SKIPPED
    }

    /**
     * This is true for every status except SKIPPED, COMPLETE included, which is why toItem
     * excludes COMPLETE separately.
     */
    private fun isAssessable(status: AssessmentStatus): Boolean {
        return status != AssessmentStatus.SKIPPED
    }
}
