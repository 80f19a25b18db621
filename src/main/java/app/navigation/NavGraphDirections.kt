/*
 * Builds androidx Navigation NavDirections for the app's global actions, each pairing an action id
 * with the values a destination reads from its argument Bundle. The private data classes keep
 * their constructor values and assemble a Bundle only when arguments is read. A model type that is
 * neither Parcelable nor Serializable therefore fails at navigation time, not when the direction
 * is created. Callers reach every action through the ActionFactory companion, which hands back the
 * NavDirections interface. Many factories forward to action classes declared elsewhere in the
 * navigation package, and three return argument-free ActionOnlyNavDirections. The key strings
 * written into each Bundle must match the argument names the receiving destination reads.
 */
package app.navigation

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.GoalMilestone
import com.syrero.android.models.timeOff.TimeOffAmount
import com.syrero.bamboodata.models.timeOff.TimeOffType
import java.io.Serializable
import java.util.Arrays
import app.navigation.GlobalActions.FeedbackFormReviewAction2
import app.navigation.GlobalActions.FeedbackInfoAction
import app.navigation.GlobalActions.FileUploadOptionsAction
import app.navigation.GlobalActions.GenericApprovalsAction
import app.navigation.GlobalActions.TelleViaYouAction
import app.navigation.GlobalActions.CategoryHistoryAction
import app.navigation.GlobalActions.InboxAction
import app.navigation.GlobalActions.MultiDailyEntryDetailAction
import app.navigation.GlobalActions.MultiDailyEntryDetailV1Action
import app.navigation.GlobalNavDirections.AnnouncementDetailsAction
import app.navigation.GlobalNavDirections.ApprovalListAction
import app.navigation.GlobalNavDirections.ApproveDenyCommentAction
import app.navigation.GlobalNavDirections.AssessmentAction2
import app.navigation.GlobalNavDirections.AssessmentAttachmentReviewAction
import app.navigation.GlobalNavDirections.AssessmentDetailAction
import app.navigation.GlobalNavDirections.AssessmentFileViewerAction
import app.navigation.GlobalNavDirections.AssessmentFileWrapperAction
import app.navigation.GlobalNavDirections.AssessmentFormReviewAction
import app.navigation.GlobalNavDirections.AssessmentFormReviewV1Action
import app.navigation.GlobalNavDirections.AssessmentOverviewAction
import app.navigation.GlobalNavDirections.CalendarAction
import app.navigation.GlobalNavDirections.BambooWebViewAction as WebViewAction
import app.navigation.GlobalNavDirections.BenefitsEnrollmentWebViewAction as EnrollmentWindowAction
import app.navigation.GlobalDirections.FeedbackOverviewAction
import app.navigation.GlobalDirections.GoalDetailAction
import app.navigation.GlobalDirections.HourEntryAction
import app.navigation.GlobalDirections.NewTimeOffRequestArgs
import app.navigation.GlobalDirections.PostDetailsArgs
import app.navigation.GlobalDirections.ProjectArgs
import app.navigation.GlobalDirections.ProjectTaskV2Action
import app.navigation.GlobalDirections.ReviewPeriodAction
import app.navigation.NavDirections.TimeOffCalculatorAction
import app.navigation.NavDirections.WellbeingSurveyAction
import app.navigation.NavDirections.WellbeingSurveyV1Action
import navigation.GlobalActionDirections.EnpsAction2
import navigation.GlobalActionDirections.EsigAccessibilityAction
import navigation.GlobalActionDirections.EsignatureAction
import navigation.GlobalActionDirections.EsignatureV1Action
import navigation.GlobalActionDirections.FeedbackEditAction
import navigation.GlobalActionDirections.FeedbackEditV2Action
import navigation.GlobalActionDirections.FeedbackFormReviewAction
import navigation.GlobalDirections.ActionGlobalShareGoalFragmentV1 as GoalDetailModalAction
import com.syrero.bamboo.models.DateRange
import com.syrero.bamboo.models.EnpsArgs
import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.bamboo.models.WellbeingSurveyArgs
import com.syrero.bamboodata.models.TelleViaYouQuestion
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.inbox.Approver
import com.syrero.android.models.performance.assessments.AssessmentInfo
import com.syrero.bamboodata.models.performance.feedback.FeedbackInfo
import com.syrero.bamboodata.models.performance.feedback.FeedbackOverviewQueryParams
import com.syrero.android.models.performance.feedback.PendingFeedbackRequest
import com.syrero.android.models.timeOff.TimeOffRequest
import com.syrero.bamboodata.models.timeTracking.HourEntry
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import com.syrero.bamboodata.models.timeTracking.TimesheetType

/**
 * Global navigation actions; each builds its argument bundle when it is asked for.
 */
class NavGraphDirections private constructor() {

    /**
     * Direction to the accessible message screen. As a data class, two instances with the same
     * message, returnToDestination and navDestinationId are equal and share a hash code.
     */
    private data class AccessibleMessageDirections(
        private val message: String,
        private val returnToDestination: String,
        private val navDestinationId: Int
    ) : NavDirections {
        /**
         * Taken from the generated R.id constant, so it follows the navigation graph when
         * resources are regenerated, unlike the literal ids used by the single-argument classes at
         * the end of this file.
         */
        override val actionId: Int = R.id.accessible_message
        /**
         * A getter, not a stored value: each read builds a new Bundle from the constructor values,
         * so changing a returned Bundle does not affect later reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("message", message)
                putString("returnToDestination", returnToDestination)
                putInt("navDestinationId", navDestinationId)
            }

        /**
         * Replaces the data-class toString with a fixed label. Example: message "Saved",
         * returnToDestination "home" and navDestinationId 5 print as
         * ActionGlobalAccessibleMessageFragment(message=Saved, returnToDestination=home,
         * navDestinationId=5).
         */
        override fun toString(): String =
            "ActionGlobalAccessibleMessageFragment(message=" + message + ", returnToDestination=" +
                    returnToDestination + ", navDestinationId=" + navDestinationId + ")"
    }

    /**
     * Direction carrying two non-null ids, so its Bundle always holds exactly two String entries.
     */
    private data class AddCloseGoalCommentDirections(
        private val employeeId: String,
        private val goalId: String
    ) : NavDirections {
        override val actionId: Int = R.id.add_close_goal_comment
        /**
         * Keys are named like the fields; the receiving screen must read these same strings.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("employeeId", employeeId)
                putString("goalId", goalId)
            }

        /**
         * The log label differs from the class name, so searching logs for this direction needs
         * the label text.
         */
        override fun toString(): String =
            "ActionGlobalAddCloseGoalCommentFragment(employeeId=" + employeeId + ", goalId=" + goalId + ")"
    }

    /**
     * Direction for the add/edit goal screen. milestones is an Array, so the generated equals
     * compares it by reference. Two instances built from different arrays with the same milestones
     * are therefore not equal, even though toString prints their contents.
     */
    private data class AddEditGoalDirections(
        private val employeeId: String,
        private val goalInfo: GoalDetailInfo?,
        private val milestones: Array<GoalMilestone>?,
        private val canAlignNewGoals: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.add_edit_goal
        /**
         * Keys are written in a different order from the constructor (canAlignNewGoals before
         * milestones). A Bundle is a key map, so the order has no effect on what the destination
         * reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("employeeId", employeeId)
                // The check is made on the declared class GoalDetailInfo, not on the goalInfo
                // value, so every call takes the same branch. A null goalInfo passes the nullable
                // cast and is stored as a null entry under "goalInfo".
                if (Parcelable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                    putParcelable("goalInfo", goalInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                    // Serializable fallback, used only when GoalDetailInfo is not Parcelable.
                    putSerializable("goalInfo", goalInfo as Serializable?)
                } else {
                    // Reached only if GoalDetailInfo implements neither interface. The exception
                    // comes from the arguments getter, so it surfaces when navigation reads the
                    // Bundle, not when createGoalAlign runs.
                    throw UnsupportedOperationException(GoalDetailInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                putBoolean("canAlignNewGoals", canAlignNewGoals)
                // Milestones have no Serializable fallback. The cast is checked against the
                // array's runtime type, so it succeeds when the array's element type is
                // Parcelable, and a null array is stored as null.
                @Suppress("UNCHECKED_CAST")
                putParcelableArray("milestones", milestones as Array<Parcelable>?)
            }

        /**
         * Arrays.toString prints each milestone's toString in brackets, or null when no array was
         * given, where a plain array would print only its identity.
         */
        override fun toString(): String =
            "ActionGlobalAddEditGoalFragment(employeeId=" + employeeId + ", goalInfo=" + goalInfo +
                    ", milestones=" + Arrays.toString(milestones) + ", canAlignNewGoals=" + canAlignNewGoals + ")"
    }

    /**
     * Direction for the follow-up note screen; employeeId and reviewPeriodId are required, and
     * only noteText may be null.
     */
    private data class AddFollowUpNoteDirections(
        private val employeeId: String,
        private val reviewPeriodId: String,
        private val noteText: String?
    ) : NavDirections {
        override val actionId: Int = R.id.add_follow_up_note
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("employeeId", employeeId)
                putString("reviewPeriodId", reviewPeriodId)
                // A null noteText is still written, so the "noteText" key is present either way
                // and reads back as null.
                putString("noteText", noteText)
            }

        override fun toString(): String =
            "ActionGlobalAddFollowUpNoteFragment(employeeId=" + employeeId + ", reviewPeriodId=" +
                    reviewPeriodId + ", noteText=" + noteText + ")"
    }

    /**
     * Direction carrying a single Uri for the profile image screen.
     */
    private data class AddProfileImageDirections(
        private val uri: Uri
    ) : NavDirections {
        override val actionId: Int = R.id.add_profile_image
        override val arguments: Bundle
            get() = Bundle().apply {
                // android.net.Uri implements Parcelable, so this branch is the one taken. The cast
                // is non-null because uri is a non-null parameter.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                    putParcelable("uri", uri as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    putSerializable("uri", uri as Serializable)
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        override fun toString(): String = "ActionGlobalAddProfileImage(uri=" + uri + ")"
    }

    /**
     * Direction for the add-time screen, built by createElleNex. employeeId, editDorriLor and
     * entryDate are nullable and become null entries when absent; the remaining four values are
     * primitives and are always set.
     */
    private data class AddTimeDirections(
        private val employeeId: String?,
        private val timesheetId: Int,
        private val dayTotal: Float,
        private val editDorriLor: DorriLor?,
        private val entryDate: String?,
        private val canEdit: Boolean,
        private val canUseProjects: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.add_time
        override val arguments: Bundle
            get() = Bundle().apply {
                // A null employeeId keeps the key with a null value rather than omitting it.
                putString("employeeId", employeeId)
                putInt("timesheetId", timesheetId)
                // Worked example: timesheetId 42 and dayTotal 7.5f read back as
                // getInt("timesheetId") = 42 and getFloat("dayTotal") = 7.5. Because the value is
                // stored as a Float, a reader using getDouble would get its default instead.
                putFloat("dayTotal", dayTotal)
                // editDorriLor may be null, for example when adding rather than editing. The
                // "editDorriLor" key is still written, holding null.
                if (Parcelable::class.java.isAssignableFrom(DorriLor::class.java)) {
                    putParcelable("editDorriLor", editDorriLor as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(DorriLor::class.java)) {
                    putSerializable("editDorriLor", editDorriLor as Serializable?)
                } else {
                    // Thrown from the arguments getter when DorriLor is neither Parcelable nor
                    // Serializable, so the partly filled Bundle is discarded.
                    throw UnsupportedOperationException(DorriLor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // entryDate is passed through as a String and is not parsed or checked here.
                putString("entryDate", entryDate)
                putBoolean("canEdit", canEdit)
                putBoolean("canUseProjects", canUseProjects)
            }

        /**
         * Example: employeeId null, timesheetId 42, dayTotal 7.5, editDorriLor null, entryDate
         * null, canEdit true and canUseProjects false print each field in that order, with null
         * shown as "null".
         */
        override fun toString(): String =
            "ActionGlobalAddTimeFragment(employeeId=" + employeeId + ", timesheetId=" + timesheetId +
                    ", dayTotal=" + dayTotal + ", editDorriLor=" + editDorriLor + ", entryDate=" + entryDate +
                    ", canEdit=" + canEdit + ", canUseProjects=" + canUseProjects + ")"
    }

    /**
     * Direction for the time-off approval comment screen. All six values are non-null, so every
     * key is always present. amount and type go through the Parcelable/Serializable choice, and
     * the other four are plain values.
     */
    private data class AddTimeOffApprovalCommentDirections(
        private val didApprove: Boolean,
        private val employeeId: String,
        private val amount: TimeOffAmount,
        private val type: TimeOffType,
        private val displayFirstName: String,
        private val requestId: String
    ) : NavDirections {
        override val actionId: Int = R.id.add_time_off_approval_comment
        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("didApprove", didApprove)
                putString("employeeId", employeeId)
                // Non-null cast: amount cannot be null here, so the branch only decides how it is
                // stored. amount and type are checked separately, so one may be Parcelable while
                // the other is Serializable.
                if (Parcelable::class.java.isAssignableFrom(TimeOffAmount::class.java)) {
                    putParcelable("amount", amount as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TimeOffAmount::class.java)) {
                    putSerializable("amount", amount as Serializable)
                } else {
                    // If this throws, type, displayFirstName and requestId are never written, and
                    // the Bundle is discarded along with the failed read.
                    throw UnsupportedOperationException(TimeOffAmount::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Same class-level check as for amount, applied to TimeOffType.
                if (Parcelable::class.java.isAssignableFrom(TimeOffType::class.java)) {
                    putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TimeOffType::class.java)) {
                    putSerializable("type", type as Serializable)
                } else {
                    // Thrown from the getter, as for amount, only when TimeOffType implements
                    // neither interface.
                    throw UnsupportedOperationException(TimeOffType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                putString("displayFirstName", displayFirstName)
                putString("requestId", requestId)
            }

        /**
         * The label lists all six values in constructor order.
         */
        override fun toString(): String =
            "ActionGlobalAddTimeOffApprovalCommentFragment(didApprove=" + didApprove + ", employeeId=" +
                    employeeId + ", amount=" + amount + ", type=" + type + ", displayFirstName=" +
                    displayFirstName + ", requestId=" + requestId + ")"
    }

    /**
     * Same fields, keys and Parcelable/Serializable handling as AddEditGoalDirections. Only the
     * action id and the toString label differ, so a change to one key layout is not carried over
     * to the other.
     */
    private data class AddUpdateGoalV1Directions(
        private val employeeId: String,
        private val goalInfo: GoalDetailInfo?,
        private val milestones: Array<GoalMilestone>?,
        private val canAlignNewGoals: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.add_update_goal_v1
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("employeeId", employeeId)
                // Checked on the declared class, as in AddEditGoalDirections; a null goalInfo is
                // stored as a null entry.
                if (Parcelable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                    putParcelable("goalInfo", goalInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                    putSerializable("goalInfo", goalInfo as Serializable?)
                } else {
                    throw UnsupportedOperationException(GoalDetailInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                putBoolean("canAlignNewGoals", canAlignNewGoals)
                // Same runtime-checked array cast as in AddEditGoalDirections, with null stored as
                // null.
                @Suppress("UNCHECKED_CAST")
                putParcelableArray("milestones", milestones as Array<Parcelable>?)
            }

        /**
         * Arrays.toString shows the milestone contents, while equals still compares the array by
         * reference.
         */
        override fun toString(): String =
            "ActionGlobalAddUpdateGoalFragmentV1(employeeId=" + employeeId + ", goalInfo=" + goalInfo +
                    ", milestones=" + Arrays.toString(milestones) + ", canAlignNewGoals=" + canAlignNewGoals + ")"
    }

    /**
     * Direction for the announcement details screen that carries display values alongside the id.
     * Every String is nullable, and wasUnread is the only primitive. createAnnouncementRead builds
     * a different, two-argument direction.
     */
    private data class AnnouncementAction(
        private val announcementId: String?,
        private val wasUnread: Boolean,
        private val avatarUrl: String?,
        private val title: String?,
        private val authorName: String?,
        private val displayDate: String?
    ) : NavDirections {
        override val actionId: Int = R.id.announcement_action
        override val arguments: Bundle
            get() = Bundle().apply {
                // Each nullable String is written even when null, so all six keys are always
                // present.
                putString("announcementId", announcementId)
                putBoolean("wasUnread", wasUnread)
                putString("avatarUrl", avatarUrl)
                putString("title", title)
                putString("authorName", authorName)
                putString("displayDate", displayDate)
            }

        /**
         * Example: all Strings null and wasUnread true print as
         * ActionGlobalAnnouncementDetailsFragment(announcementId=null, wasUnread=true,
         * avatarUrl=null, title=null, authorName=null, displayDate=null).
         */
        override fun toString(): String =
            "ActionGlobalAnnouncementDetailsFragment(announcementId=" + announcementId + ", wasUnread=" +
                    wasUnread + ", avatarUrl=" + avatarUrl + ", title=" + title + ", authorName=" + authorName +
                    ", displayDate=" + displayDate + ")"
    }

    /**
     * Every factory returns the NavDirections interface, so callers never depend on the private action
     * classes. Each factory passes its arguments in the same order as the constructor it calls.
     */
    companion object ActionFactory {
        /**
         * Builds the time-off calculator action; timeOffTypeId may be null.
         */
        fun createTimeOffRecord(
            employeeId: String,
            allowRecord: Boolean,
            timeOffTypeId: String?
        ): NavDirections =
            TimeOffCalculatorAction(
                employeeId, allowRecord, timeOffTypeId
            )

        /**
         * url is nullable and handed to the aliased WebViewAction unchanged; nothing validates it
         * here.
         */
        fun createUrl(url: String?): NavDirections =
            WebViewAction(url)

        /**
         * EnrollmentWindowAction is the import alias for the benefits-enrollment web view action.
         */
        fun createEnrollmentWindow(enrollmentWindowId: String): NavDirections =
            EnrollmentWindowAction(enrollmentWindowId)

        /**
         * The five assessment factories here take the same AssessmentInfo and differ only in the
         * action they build, so the caller picks the screen by picking the factory. Here the form
         * review action is used, and createAssessmentReview uses its V1 variant.
         */
        fun createAssessmentSummary(info: AssessmentInfo): NavDirections =
            AssessmentFormReviewAction(info)

        fun createAssessment(info: AssessmentInfo): NavDirections =
            AssessmentAction2(info)

        fun createAssessmentDetail(info: AssessmentInfo): NavDirections =
            AssessmentDetailAction(info)

        fun createAssessmentReview(info: AssessmentInfo): NavDirections =
            AssessmentFormReviewV1Action(info)

        fun createAssessmentView(info: AssessmentInfo): NavDirections =
            AssessmentOverviewAction(info)

        /**
         * The workflow id is an Int here and in createWorkflow, while createEsig takes a String
         * id.
         */
        fun createWorkflowV1(workflowId: Int, cameFromInbox: Boolean): NavDirections =
            EsignatureV1Action(
                workflowId, cameFromInbox
            )

        /**
         * createWellbeingSurveyV2 builds WellbeingSurveyV1Action and createWellbeingSurvey builds
         * WellbeingSurveyAction; the version suffixes in factory and action names do not line up.
         */
        fun createWellbeingSurveyV2(args: WellbeingSurveyArgs): NavDirections =
            WellbeingSurveyV1Action(args)

        fun createEnps(args: EnpsArgs): NavDirections =
            EnpsAction2(args)

        /**
         * Takes the same seven parameters as createTimesheetDay, but builds the V1 multi-day entry
         * action. date is the only nullable value.
         */
        fun createTimesheetDayV2(
            date: String?,
            timesheetId: Int,
            employeeId: String,
            canEdit: Boolean,
            isClockedIn: Boolean,
            type: TimesheetType,
            canUseProjects: Boolean
        ): NavDirections =
            MultiDailyEntryDetailV1Action(
                date,
                timesheetId,
                employeeId,
                canEdit,
                isClockedIn,
                type,
                canUseProjects
            )

        /**
         * Builds AddTimeDirections, so the Bundle layout is the one defined in that class.
         * Example: createElleNex(null, 42, 7.5f, null, null, true, false) gives actionId
         * R.id.add_time, with employeeId, editDorriLor and entryDate present as null.
         */
        fun createElleNex(
            employeeId: String?,
            timesheetId: Int,
            dayTotal: Float,
            editDorriLor: DorriLor?,
            entryDate: String?,
            canEdit: Boolean,
            canUseProjects: Boolean
        ): NavDirections =
            AddTimeDirections(
                employeeId,
                timesheetId,
                dayTotal,
                editDorriLor,
                entryDate,
                canEdit,
                canUseProjects
            )

        /**
         * Same three parameters as createReviewFile; this one uses the file wrapper action rather
         * than the file viewer.
         */
        fun createReviewFileV2(
            employeeId: String, reviewPeriodId: String, fileInfo: FileInfo
        ): NavDirections = AssessmentFileWrapperAction(employeeId, reviewPeriodId, fileInfo)

        fun createReviewFile(
            employeeId: String, reviewPeriodId: String, fileInfo: FileInfo
        ): NavDirections = AssessmentFileViewerAction(employeeId, reviewPeriodId, fileInfo)

        /**
         * createFileUploadV2 builds the attachment review action, while createFileUpload builds
         * FileUploadOptionsAction; both take the same FileUploadOptions.
         */
        fun createFileUploadV2(options: FileUploadOptions): NavDirections =
            AssessmentAttachmentReviewAction(options)

        fun createFileUpload(options: FileUploadOptions): NavDirections =
            FileUploadOptionsAction(options)

        /**
         * The only factory here that takes a Uri; it returns AddProfileImageDirections.
         */
        fun createUri(uri: Uri): NavDirections =
            AddProfileImageDirections(uri)

        fun createWellbeingSurvey(args: WellbeingSurveyArgs): NavDirections =
            WellbeingSurveyAction(args)

        fun createFeedbackInfo(info: FeedbackInfo): NavDirections =
            FeedbackInfoAction(info)

        /**
         * requests is a non-null array passed on as is; an empty array satisfies the signature.
         */
        fun createFeedbackOverviewWithParams(
            employeeId: String,
            requests: Array<PendingFeedbackRequest>,
            queryParams: FeedbackOverviewQueryParams
        ): NavDirections = FeedbackOverviewAction(employeeId, requests, queryParams)

        /**
         * targetEmployeeFirstName is nullable here, but the edit factories below require a
         * non-null name.
         */
        fun createFeedbackTitle(feedbackId: String, targetEmployeeFirstName: String?): NavDirections =
            FeedbackFormReviewAction(feedbackId, targetEmployeeFirstName)

        fun createFeedbackTitleV2(feedbackId: String, targetEmployeeFirstName: String?): NavDirections =
            FeedbackFormReviewAction2(feedbackId, targetEmployeeFirstName)

        fun createRequestApproval(isApproved: Boolean, requestId: String): NavDirections =
            ApproveDenyCommentAction(isApproved, requestId)

        /**
         * Builds AccessibleMessageDirections; navDestinationId is a plain Int and is not checked
         * against the graph here.
         */
        fun createMessageReturn(
            message: String,
            returnToDestination: String,
            navDestinationId: Int
        ): NavDirections =
            AccessibleMessageDirections(
                message, returnToDestination, navDestinationId
            )

        /**
         * Returns AddCloseGoalCommentDirections carrying both ids.
         */
        fun createGoalLink(employeeId: String, goalId: String): NavDirections =
            AddCloseGoalCommentDirections(employeeId, goalId)

        /**
         * Builds AddTimeOffApprovalCommentDirections. Since amount and type are non-null, neither
         * is ever stored as a null entry.
         */
        fun createTimeOffApproval(
            didApprove: Boolean,
            employeeId: String,
            amount: TimeOffAmount,
            type: TimeOffType,
            displayFirstName: String,
            requestId: String
        ): NavDirections =
            AddTimeOffApprovalCommentDirections(
                didApprove,
                employeeId,
                amount,
                type,
                displayFirstName,
                requestId
            )

        /**
         * currentReviewPeriodId is a required String.
         */
        fun createReviewPeriod(employeeId: String, currentReviewPeriodId: String): NavDirections =
            ReviewPeriodAction(employeeId, currentReviewPeriodId)

        /**
         * noteText may be null; AddFollowUpNoteDirections still writes its key.
         */
        fun createReviewNote(
            employeeId: String, reviewPeriodId: String, noteText: String?
        ): NavDirections = AddFollowUpNoteDirections(employeeId, reviewPeriodId, noteText)

        /**
         * Same signature as createFeedbackEdit; only the action class differs,
         * FeedbackEditV2Action instead of FeedbackEditAction.
         */
        fun createFeedbackEditV2(
            feedbackId: String,
            targetEmployeeFirstName: String,
            targetEmployeeLastName: String,
            cameFromHome: Boolean
        ): NavDirections =
            FeedbackEditV2Action(feedbackId, targetEmployeeFirstName, targetEmployeeLastName, cameFromHome)

        fun createFeedbackEdit(
            feedbackId: String,
            targetEmployeeFirstName: String,
            targetEmployeeLastName: String,
            cameFromHome: Boolean
        ): NavDirections =
            FeedbackEditAction(feedbackId, targetEmployeeFirstName, targetEmployeeLastName, cameFromHome)

        /**
         * createGoalEdit and createGoalAlign take the same four values. createGoalEdit builds
         * AddUpdateGoalV1Directions and createGoalAlign builds AddEditGoalDirections, so the two
         * target different action ids with identical Bundle keys.
         */
        fun createGoalEdit(
            employeeId: String,
            goalInfo: GoalDetailInfo?,
            milestones: Array<GoalMilestone>?,
            canAlignNewGoals: Boolean
        ): NavDirections = AddUpdateGoalV1Directions(
            employeeId, goalInfo, milestones, canAlignNewGoals
        )

        fun createGoalAlign(
            employeeId: String,
            goalInfo: GoalDetailInfo?,
            milestones: Array<GoalMilestone>?,
            canAlignNewGoals: Boolean
        ): NavDirections =
            AddEditGoalDirections(employeeId, goalInfo, milestones, canAlignNewGoals)

        /**
         * questions is a non-null array handed to TelleViaYouAction as is.
         */
        fun createTelleViaYou(
            employeeId: String, employeeName: String, questions: Array<TelleViaYouQuestion>
        ): NavDirections =
            TelleViaYouAction(employeeId, employeeName, questions)

        fun createCalendar(
            shouldStartOnCelebrationsTab: Boolean,
            shouldStartOnTomorrow: Boolean
        ): NavDirections = CalendarAction(
            shouldStartOnCelebrationsTab, shouldStartOnTomorrow
        )

        /**
         * PostDetailsArgs itself serves as the NavDirections for post details.
         */
        fun createPostHeader(postHeaderInfo: ECPostHeaderInfo, cameFromSliderPostsView: Boolean): NavDirections =
            PostDetailsArgs(postHeaderInfo, cameFromSliderPostsView)

        /**
         * Same parameters as createProjectTaskV2; initiallySelectedItem may be null, and only the
         * action class differs.
         */
        fun createProjectTask(
            employeeId: String,
            initiallySelectedItem: ProjectAndTask?
        ): NavDirections =
            ProjectArgs(employeeId, initiallySelectedItem)

        fun createProjectTaskV2(
            employeeId: String,
            initiallySelectedItem: ProjectAndTask?
        ): NavDirections =
            ProjectTaskV2Action(employeeId, initiallySelectedItem)

        /**
         * approvers may be null, and requestId is an Int here, unlike the String id in
         * createRequestApproval.
         */
        fun createRequestApprovers(
            requestId: Int, approvers: Array<Approver>?, isGroupView: Boolean
        ): NavDirections = ApprovalListAction(requestId, approvers, isGroupView)

        /**
         * Three of the five values are nullable, so a direction can be built from employeeId and
         * allowRecord alone.
         */
        fun createTimeOffRequest(
            employeeId: String,
            allowRecord: Boolean,
            dateRange: DateRange?,
            timeOffTypeId: String?,
            timeOffRequest: TimeOffRequest?
        ): NavDirections = NewTimeOffRequestArgs(
            employeeId, allowRecord, dateRange, timeOffTypeId, timeOffRequest
        )

        /**
         * This factory and the others below that take only an employeeId build the private
         * single-argument classes at the end of this file.
         */
        fun createFeedbackFilter(employeeId: String): NavDirections =
            ActionGlobalFeedbackFilterFragment(employeeId)

        fun createGoalsV1(employeeId: String): NavDirections =
            ActionGlobalGoalsFragmentV1(employeeId)

        fun createGoals(employeeId: String): NavDirections =
            ActionGlobalGoalsFragment(employeeId)

        fun createHolidays(employeeId: String): NavDirections =
            ActionGlobalHolidaysFragment(employeeId)

        /**
         * createEsig takes a String id and uses EsigAccessibilityAction, while createWorkflow
         * takes an Int and uses EsignatureAction.
         */
        fun createEsig(esigId: String, cameFromInbox: Boolean): NavDirections =
            EsigAccessibilityAction(esigId, cameFromInbox)

        fun createWorkflow(workflowId: Int, cameFromInbox: Boolean): NavDirections =
            EsignatureAction(workflowId, cameFromInbox)

        fun createTalriNor(employeeId: String): NavDirections =
            ActionGlobalTalriNorFragment(employeeId)

        /**
         * GoalDetailModalAction is the import alias for the shared-goal V1 action. Its boolean
         * order (canEdit, isModal, isClosedGoal) differs from createGoalDetail
         * (cameFromAddEditGoal, canEdit, isClosedGoal), so positional calls must be checked
         * against each signature.
         */
        fun createGoalDetailModal(
            goalDetailInfo: GoalDetailInfo?,
            employeeId: String,
            canEdit: Boolean,
            isModal: Boolean,
            isClosedGoal: Boolean
        ): NavDirections =
            GoalDetailModalAction(
                goalDetailInfo, employeeId, canEdit, isModal, isClosedGoal
            )

        fun createGoalDetail(
            goalDetailInfo: GoalDetailInfo?,
            employeeId: String,
            cameFromAddEditGoal: Boolean,
            canEdit: Boolean,
            isClosedGoal: Boolean
        ): NavDirections = GoalDetailAction(
            goalDetailInfo, employeeId, cameFromAddEditGoal, canEdit, isClosedGoal
        )

        /**
         * Uses the private AnnouncementAction with all display fields, while
         * createAnnouncementRead passes only the id and unread flag to AnnouncementDetailsAction.
         */
        fun createAnnouncement(
            announcementId: String?,
            wasUnread: Boolean,
            avatarUrl: String?,
            title: String?,
            authorName: String?,
            displayDate: String?
        ): NavDirections =
            AnnouncementAction(announcementId, wasUnread, avatarUrl, title, authorName, displayDate)

        fun createAnnouncementRead(
            announcementId: String?, wasUnread: Boolean
        ): NavDirections = AnnouncementDetailsAction(announcementId, wasUnread)

        /**
         * historyCount is passed as is; no range check happens here.
         */
        fun createCategoryHistory(
            employeeId: String, categoryId: String, historyCount: Int
        ): NavDirections = CategoryHistoryAction(employeeId, categoryId, historyCount)

        /**
         * inboxId and inboxLabel may both be null.
         */
        fun createInbox(
            seeAllView: Boolean, inboxId: String?, inboxLabel: String?
        ): NavDirections = InboxAction(seeAllView, inboxId, inboxLabel)

        fun createRequestType(requestId: Int, typeName: String): NavDirections =
            GenericApprovalsAction(requestId, typeName)

        // Action-only directions without arguments
        fun createDefaultAction(): NavDirections =
            ActionOnlyNavDirections(2131361918)

        /**
         * Like createDefaultAction, this uses a literal id that is not tied to an R.id constant,
         * so it must equal the generated id of an action in the graph.
         */
        fun createDefaultActionV2(): NavDirections =
            ActionOnlyNavDirections(2131361936)

        /**
         * A third argument-free action with its own literal id; its arguments Bundle is empty.
         */
        fun createDefaultActionV3(): NavDirections =
            ActionOnlyNavDirections(2131361982)

        /**
         * Same parameters as createTimesheetDayV2, built with MultiDailyEntryDetailAction instead
         * of its V1 counterpart.
         */
        fun createTimesheetDay(
            date: String?,
            timesheetId: Int,
            employeeId: String,
            canEdit: Boolean,
            isClockedIn: Boolean,
            type: TimesheetType,
            canUseProjects: Boolean
        ): NavDirections =
            MultiDailyEntryDetailAction(
                date, timesheetId, employeeId, canEdit, isClockedIn, type, canUseProjects
            )

        /**
         * selectedDate is a required String here, unlike the nullable date of the timesheet-day
         * factories; hourEntry may be null.
         */
        fun createHourEntry(
            employeeId: String,
            timesheetId: Int,
            hourEntry: HourEntry?,
            canEdit: Boolean,
            canUseProjects: Boolean,
            selectedDate: String,
            hoursWorkedToday: Float
        ): NavDirections =
            HourEntryAction(
                employeeId,
                timesheetId,
                hourEntry,
                canEdit,
                canUseProjects,
                selectedDate,
                hoursWorkedToday
            )
    }

    // NavDirections: a() returns the action id, c() the argument bundle.
    private data class ActionGlobalHolidaysFragment(
        private val employeeId: String
    ) : NavDirections {
        /**
         * Literal action id, unlike the R.id references above. It must equal the id generated for
         * this action, because it does not follow if resources are renumbered. With no toString
         * override, the data-class default prints ActionGlobalHolidaysFragment(employeeId=...).
         */
        override val actionId: Int = 2131361984

        /**
         * Builds a new Bundle on every read, with employeeId as its only key.
         */
        override val arguments: Bundle get() {
            val mReturn = Bundle()
            mReturn.putString("employeeId", employeeId)
            return mReturn
        }
    }

    private data class ActionGlobalGoalsFragmentV1(
        private val employeeId: String
    ) : NavDirections {
        /**
         * Differs from ActionGlobalGoalsFragment only in this literal, so the two directions are
         * told apart by action id alone.
         */
        override val actionId: Int = 2131361981

        override val arguments: Bundle get() {
            val mReturn = Bundle()
            mReturn.putString("employeeId", employeeId)
            return mReturn
        }
    }

    private data class ActionGlobalGoalsFragment(
        private val employeeId: String
    ) : NavDirections {
        /**
         * Literal id for the non-V1 goals action, kept distinct from the V1 class above.
         */
        override val actionId: Int = 2131361980

        override val arguments: Bundle get() {
            val mReturn = Bundle()
            mReturn.putString("employeeId", employeeId)
            return mReturn
        }
    }

    private data class ActionGlobalFeedbackFilterFragment(
        private val employeeId: String
    ) : NavDirections {
        /**
         * Literal id for the feedback filter action; the Bundle again holds only employeeId.
         */
        override val actionId: Int = 2131361971

        override val arguments: Bundle get() {
            val mReturn = Bundle()
            mReturn.putString("employeeId", employeeId)
            return mReturn
        }
    }

    private data class ActionGlobalTalriNorFragment(
        private val employeeId: String
    ) : NavDirections {
        /**
         * Literal id for the TalriNor action; like the other single-argument classes, it writes
         * only employeeId.
         */
        override val actionId: Int = 2131362030

        override val arguments: Bundle get() {
            val mReturn = Bundle()
            mReturn.putString("employeeId", employeeId)
            return mReturn
        }
    }
}
