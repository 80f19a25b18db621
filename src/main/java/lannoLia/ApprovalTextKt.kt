/*
 * Builds the styled approval-status line for an item from approver counts. The result is either a
 * plain muted line or one whose trailing part is in the link color. getApprovalText picks the case
 * and passes waiting-only cases to getWaitingForString, which chooses the wording by count and
 * hands the text to buildApproverRow for styling. Every string comes from a composable resource
 * lookup, so these functions must run inside composition.
 */
package lannoLia

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import encore.text.buildClickableText
import com.syrero.bamboodata.models.inbox.genericApprovals.ApproverCounts
import app.encore.theme.EncoreTheme
import app.inbox2.ApprovalStrings

@Composable
fun getApprovalText(
    approvers: ApproverCounts?,
    singleApproverName: String,
    shouldHideName: Boolean,
): AnnotatedString {
    return when {
        // Hiding the name forces the single-approver wording whatever the counts are, so approvers
        // may be null here.
        shouldHideName -> getWaitingForString(1, "", shouldHideName)
        approvers != null &&
                approvers.alreadyApprovedCount != null &&
                approvers.alreadyApprovedCount == 0
        -> {
            // This branch is reached only when nobody has approved yet, so the waiting count alone
            // decides the wording.
            getWaitingForString(
                approvers.waitingForApprovalCount,
                singleApproverName,
                shouldHideName
            )
        }
        else -> {
            val approved =
                stringResource(
                    ApprovalStrings.alreadyApproved,
                    approvers?.alreadyApprovedCount.toString()
                )
            val remaining = (stringResource(ApprovalStrings.waitingForApproval, approvers?.waitingForApprovalCount.toString()))
            // This is the mixed case, such as 2 approved and 1 waiting. The whole sentence is
            // shown, and only the waiting part is colored as a link.
            buildClickableText(
                "$approved $remaining",
                remaining,
                EncoreTheme.colors.text.link,
            )
        }
    }
}

@Composable
private fun getWaitingForString(
    waitingCount: Int?,
    singleApproverName: String,
    shouldHideName: Boolean = false,
): AnnotatedString {
    return when (waitingCount) {
        0 -> {
            AnnotatedString("")
        }
        1 -> {
            if (shouldHideName) {
                buildApproverRow(stringResource(ApprovalStrings.waitingForOneApprover))
            } else {
                buildApproverRow(stringResource(ApprovalStrings.waitingForApprover, singleApproverName))
            }
        }
        else -> {
            val waitingMultiple = stringResource(ApprovalStrings.waitingForMultiple)
            val approvalsRemaining = stringResource(ApprovalStrings.approvalsRemaining, waitingCount.toString())
            // For a count of 3, the text joins the multiple-approvers phrase with the remaining
            // phrase built from "3", and only the remaining phrase gets the link color.
            buildApproverRow(
                "$waitingMultiple $approvalsRemaining",
                approvalsRemaining
            )
        }
    }
}

@Composable
private fun buildApproverRow(firstSegment: String, secondSegment: String = ""): AnnotatedString {
    // With no second segment nothing is clickable, so the text gets the secondary color, small
    // size and normal weight instead.
    if (secondSegment.isEmpty()) {
        return buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = EncoreTheme.colors.text.secondary,
                    fontSize = EncoreTheme.fontSize.small.fontSize,
                    fontWeight = FontWeight.Normal
                )
            ) {
                append(firstSegment)
            }
        }
    }

    return buildClickableText(
        fullText = firstSegment,
        clickableText = secondSegment,
        clickableColor = EncoreTheme.colors.text.link,
    )
}
