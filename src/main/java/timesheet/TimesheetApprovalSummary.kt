/*
 * Renders a timesheet approval card with a heading, date range, total hours, the summary
 * breakdown, an approved badge or an approve button, and a description line. showApprovedBadge
 * drives most branches. It decides the badge, the description text, the total-hours color and the
 * description styling. A section divider follows the column.
 */
package timesheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.images.SizedImage
import app.compose.images.IconSize
import app.compose.views.LayoutStyle
import app.compose.views.horizontalLineDivider
import app.ui.buttons.renderBambooButton
import com.syrero.bamboodata.domains.timeTracking.ITimeSheetSummary
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors
import androidx.compose.material.Text

@Suppress("LongParameterList")
@Composable
fun TimesheetApprovalSummary(
    isPendingApproval: Boolean,
    dateRangeText: String,
    totalHourLabel: String,
    managerApprovalName: String,
    approvalDate: String,
    isSubmitted: Boolean,
    summary: ITimeSheetSummary,
    showApprovedBadge: Boolean,
    showApproveButton: Boolean,
    isApproveButtonEnabled: Boolean,
    onApproveClick: () -> Unit
) {
    // Pending approval selects the regular heading, and any other case selects the
    // no-approval-required heading.
    val headingText: String = stringResource(
        if (isPendingApproval) {
            R.string.time_tracking_approve_time_sheet_heading
        } else {
            R.string.time_tracking_approve_time_sheet_heading_no_approval_required
        }
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.contentPadding()),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing()),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = headingText,
            fontSize = AppTypography.titleSize(),
            color = LocalColors.current.titleText()
        )
        Text(
            text = dateRangeText,
            fontSize = AppTypography.bodySize(),
            color = LocalColors.current.primaryText()
        )
        // Total hours use the highlight color only when the sheet is submitted and no approved
        // badge is shown. Unsubmitted or approved sheets use the title color.
        Text(
            modifier = Modifier
                .padding(top = Dimens.contentPadding()),
            text = totalHourLabel,
            fontSize = AppTypography.headlineSize(),
            fontWeight = FontWeight.Bold,
            color = if (isSubmitted && showApprovedBadge == false) {
                LocalColors.current.highlightText()
            } else {
                LocalColors.current.titleText()
            }
        )

        TimesheetSummary(summary)

        // The badge takes precedence when both flags are true, and with neither flag nothing is
        // drawn here. The badge is fixed at 173×60 dp with item-spacing padding.
        when {
            // approved badge image
            showApprovedBadge -> SizedImage(
                2131231192,
                modifier = Modifier
                    .size(173.dp, 60.dp)
                    .padding(Dimens.itemSpacing()),
                size = IconSize.CUSTOM
            )
            showApproveButton -> {
                renderBambooButton(
                    text = stringResource(id = R.string.approve_time_sheet),
                    iconRes = R.drawable.ic_stopwatch_20px,
                    textColor = LocalColors.current.buttonText(),
                    isDisabled = !isApproveButtonEnabled,
                    onClick = onApproveClick
                )
            }
        }
        // The first matching case wins. For example, with no button and no badge, a non-blank
        // managerApprovalName gives the already-approved-by text and a blank one gives
        // approval-not-required. Once the badge is shown, the approved-by-on text with name and
        // date is used whatever the button flag is.
        val descriptionText = when {
            showApproveButton && !showApprovedBadge ->
                stringResource(R.string.approval_agreement, approvalDate)
            managerApprovalName.isNotBlank() && !showApprovedBadge ->
                stringResource(R.string.time_already_approved_by, managerApprovalName)
            !showApprovedBadge ->
                stringResource(R.string.approval_not_required)
            else ->
                stringResource(R.string.approved_by_on, managerApprovalName, approvalDate)
        }

        // Description color and font size depend on whether the time sheet is approved
        val fontInfo = if (!showApprovedBadge) {
            Pair(LocalColors.current.secondaryText(), AppTypography.footnoteSize())
        } else {
            Pair(LocalColors.current.primaryText(), AppTypography.captionSize())
        }

        Text(
            text = descriptionText,
            color = fontInfo.first,
            fontSize = fontInfo.second
        )
    }

    // The divider is emitted after the Column rather than inside it, so the column's content
    // padding does not apply to it.
    horizontalLineDivider(LayoutStyle.SECTION)
}
