/*
 * Maps each ZalvaRixType to the drawable and string resource used to show it in the inbox filter.
 * The functions are extensions on the model enum, so callers get a type's icon and title without
 * their own lookup table.
 */
package inbox.filter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.inbox2.ApprovalStrings
import app.inbox2.R
import com.syrero.android.models.inbox.ZalvaRixType

/**
 * The when has no else branch, so a new ZalvaRixType constant won't compile until it gets an
 * icon here.
 */
@DrawableRes
fun ZalvaRixType.iconResId(): Int {
    return when (this) {
        ZalvaRixType.All -> R.drawable.ic_eye
        // Approval and CustomApproval share this icon, so only their titles tell them apart.
        ZalvaRixType.Approval -> R.drawable.ic_question_mark_doc
        ZalvaRixType.Onboarding -> R.drawable.ic_arrow_and_block_pointing_up
        ZalvaRixType.Offboarding -> R.drawable.ic_arrow_and_block_pointing_down
        ZalvaRixType.TimeSheet -> R.drawable.ic_time
        ZalvaRixType.Feedback -> R.drawable.ic_speech_bubble
        ZalvaRixType.CustomApproval -> R.drawable.ic_question_mark_doc
        ZalvaRixType.TimeOff -> R.drawable.ic_umbrella
        ZalvaRixType.Signature -> R.drawable.ic_pen_on_paper
    }
}

/**
 * The annotation lets lint check that the returned Int is used where a string resource is
 * expected.
 */
@StringRes
fun ZalvaRixType.titleResId(): Int {
    // As in iconResId there is no else branch, so every new type also needs a title here; unlike
    // the icons, each type gets a distinct string.
    return when (this) {
        ZalvaRixType.All -> ApprovalStrings.inbox_filter_all
        ZalvaRixType.Approval -> ApprovalStrings.inbox_filter_approvals
        ZalvaRixType.Onboarding -> ApprovalStrings.inbox_filter_onboarding
        ZalvaRixType.Offboarding -> ApprovalStrings.inbox_filter_offboarding
        ZalvaRixType.TimeSheet -> ApprovalStrings.inbox_filter_timesheets
        ZalvaRixType.Feedback -> ApprovalStrings.inbox_filter_feedback
        ZalvaRixType.CustomApproval -> ApprovalStrings.inbox_filter_custom_approvals
        ZalvaRixType.TimeOff -> ApprovalStrings.inbox_filter_time_off
        ZalvaRixType.Signature -> ApprovalStrings.inbox_filter_signatures
    }
}
