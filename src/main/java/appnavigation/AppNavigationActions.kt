package appnavigation

import androidx.navigation.NavDirections
import app.navigation.GlobalNavDirections
import app.navigation.NavGraphDirections
import com.syrero.android.models.inbox.Approver
import navigation.GlobalActionDirections

/**
 * The global actions of the main graph that the inbox screens reach: each factory builds the
 * directions the navigation package declares for that action.
 */
object AppNavigationActions {
    /** The approve or deny comment screen (approveDeny_comment). */
    fun requestApprovalAction(isApproved: Boolean, requestId: String): NavDirections =
        GlobalNavDirections.ApproveDenyCommentAction(isApproved, requestId)

    /** The feedback form (action_global_feedbackFormFragment). */
    fun feedbackAction(
        feedbackId: String,
        targetEmployeeFirstName: String,
        targetEmployeeLastName: String,
        cameFromHome: Boolean
    ): NavDirections = GlobalActionDirections.FeedbackEditAction(
        feedbackId, targetEmployeeFirstName, targetEmployeeLastName, cameFromHome
    )

    /** The older feedback form (action_global_feedbackFormFragmentV1). */
    fun feedbackDetailAction(
        feedbackId: String,
        targetEmployeeFirstName: String,
        targetEmployeeLastName: String,
        cameFromHome: Boolean
    ): NavDirections = GlobalActionDirections.FeedbackEditV2Action(
        feedbackId, targetEmployeeFirstName, targetEmployeeLastName, cameFromHome
    )

    /** A generic approval request (action_global_genericApprovalsFragment). */
    fun requestTypeAction(requestId: Int, typeName: String): NavDirections =
        NavGraphDirections.createRequestType(requestId, typeName)

    /** The inbox, all inboxes or one of them (action_global_inboxFragment). */
    fun inboxAction(seeAllView: Boolean, inboxId: String?, inboxLabel: String?): NavDirections =
        NavGraphDirections.createInbox(seeAllView, inboxId, inboxLabel)

    /** The approvers of a request, or of one group of them (approvers_list_action). */
    fun groupApprovalAction(requestId: Int, approvers: Array<Approver>?, isGroupView: Boolean): NavDirections =
        GlobalNavDirections.ApprovalListAction(requestId, approvers, isGroupView)
}
