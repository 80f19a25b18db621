package app.navigation

import android.net.Uri
import android.os.Bundle
import com.syrero.bamboo.models.DateRange
import com.syrero.bamboo.models.EnpsArgs
import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.bamboo.models.WellbeingSurveyArgs
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.bamboodata.models.TelleViaYouQuestion
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.inbox.Approver
import com.syrero.bamboodata.models.performance.assessments.AssessmentInfo
import com.syrero.bamboodata.models.performance.feedback.FeedbackInfo
import com.syrero.bamboodata.models.performance.feedback.FeedbackOverviewQueryParams
import com.syrero.bamboodata.models.performance.feedback.PendingFeedbackRequest
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.bamboodata.models.performance.goals.GoalMilestone
import com.syrero.android.models.timeOff.TimeOffAmount
import com.syrero.bamboodata.models.timeOff.TimeOffRequest
import com.syrero.bamboodata.models.timeOff.TimeOffType
import com.syrero.bamboodata.models.timeTracking.HourEntry
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import com.syrero.bamboodata.models.timeTracking.TimesheetType

class NavGraphDirections {
    /**
     * Every factory returns the r3.x interface, so callers never depend on the private action
     * classes. Each factory passes its arguments in the same order as the constructor it calls.
     */
    companion object ActionFactory {
        /**
         * A null timeOffTypeId is forwarded as is; this factory supplies no default.
         */
        fun createTimeOffRecord(
            employeeId: String,
            allowRecord: Boolean,
            timeOffTypeId: String?
        ): r3.x =
            TimeOffCalculatorAction(
                employeeId, allowRecord, timeOffTypeId
            )

        /**
         * A null url is forwarded unchanged; this factory adds no check.
         */
        fun createUrl(url: String?): r3.x =
            WebViewAction(url)

        fun createEnrollmentWindow(enrollmentWindowId: String): r3.x =
            EnrollmentWindowAction(enrollmentWindowId)

        fun createAssessmentSummary(info: AssessmentInfo): r3.x =
            AssessmentFormReviewAction(info)

        fun createAssessment(info: AssessmentInfo): r3.x =
            AssessmentAction2(info)

        fun createAssessmentDetail(info: AssessmentInfo): r3.x =
            AssessmentDetailAction(info)

        fun createAssessmentReview(info: AssessmentInfo): r3.x =
            AssessmentFormReviewV1Action(info)

        fun createAssessmentView(info: AssessmentInfo): r3.x =
            AssessmentOverviewAction(info)

        /**
         * createWorkflow below takes the same parameters but builds a different action class, so
         * the two lead to different actions. Choose by the screen wanted, not by the argument
         * shape.
         */
        fun createWorkflowV1(workflowId: Int, cameFromInbox: Boolean): r3.x =
            EsignatureV1Action(
                workflowId, cameFromInbox
            )

        fun createWellbeingSurveyV2(args: WellbeingSurveyArgs): r3.x =
            WellbeingSurveyV1Action(args)

        fun createEnps(args: EnpsArgs): r3.x =
            EnpsAction2(args)

        /**
         * canEdit, isClockedIn and canUseProjects are all Boolean and passed by position.
         * Reordering them here still compiles but swaps their meaning. createTimesheetDay below
         * takes the identical list.
         */
        fun createTimesheetDayV2(
            date: String?,
            timesheetId: Int,
            employeeId: String,
            canEdit: Boolean,
            isClockedIn: Boolean,
            type: TimesheetType,
            canUseProjects: Boolean
        ): r3.x =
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
         * canEdit and canUseProjects are adjacent Booleans, so the compiler cannot catch a swap
         * between them. Keep the order aligned with AddTimeDirections.
         */
        fun createElleNex(
            employeeId: String?,
            timesheetId: Int,
            dayTotal: Float,
            editDorriLor: DorriLor?,
            entryDate: String?,
            canEdit: Boolean,
            canUseProjects: Boolean
        ): r3.x =
            AddTimeDirections(
                employeeId,
                timesheetId,
                dayTotal,
                editDorriLor,
                entryDate,
                canEdit,
                canUseProjects
            )

        fun createReviewFileV2(
            employeeId: String, reviewPeriodId: String, fileInfo: FileInfo
        ): r3.x = AssessmentFileWrapperAction(employeeId, reviewPeriodId, fileInfo)

        fun createReviewFile(
            employeeId: String, reviewPeriodId: String, fileInfo: FileInfo
        ): r3.x = AssessmentFileViewerAction(employeeId, reviewPeriodId, fileInfo)

        fun createFileUploadV2(options: FileUploadOptions): r3.x =
            AssessmentAttachmentReviewAction(options)

        fun createFileUpload(options: FileUploadOptions): r3.x =
            FileUploadOptionsAction(options)

        fun createUri(uri: Uri): r3.x =
            AddProfileImageDirections(uri)

        fun createWellbeingSurvey(args: WellbeingSurveyArgs): r3.x =
            WellbeingSurveyAction(args)

        fun createFeedbackInfo(info: FeedbackInfo): r3.x =
            FeedbackInfoAction(info)

        fun createFeedbackOverviewWithParams(
            employeeId: String,
            requests: Array<PendingFeedbackRequest>,
            queryParams: FeedbackOverviewQueryParams
        ): r3.x = FeedbackOverviewAction(employeeId, requests, queryParams)

        fun createFeedbackTitle(feedbackId: String, targetEmployeeFirstName: String?): r3.x =
            FeedbackFormReviewAction(feedbackId, targetEmployeeFirstName)

        fun createFeedbackTitleV2(feedbackId: String, targetEmployeeFirstName: String?): r3.x =
            FeedbackFormReviewAction2(feedbackId, targetEmployeeFirstName)

        fun createRequestApproval(isApproved: Boolean, requestId: String): r3.x =
            ApproveDenyCommentAction(isApproved, requestId)

        fun createMessageReturn(
            message: String,
            returnToDestination: String,
            navDestinationId: Int
        ): r3.x =
            AccessibleMessageDirections(
                message, returnToDestination, navDestinationId
            )

        fun createGoalLink(employeeId: String, goalId: String): r3.x =
            AddCloseGoalCommentDirections(employeeId, goalId)

        /**
         * displayFirstName and requestId are both String, so passing them in swapped order would
         * still compile.
         */
        fun createTimeOffApproval(
            didApprove: Boolean,
            employeeId: String,
            amount: TimeOffAmount,
            type: TimeOffType,
            displayFirstName: String,
            requestId: String
        ): r3.x =
            AddTimeOffApprovalCommentDirections(
                didApprove,
                employeeId,
                amount,
                type,
                displayFirstName,
                requestId
            )

        fun createReviewPeriod(employeeId: String, currentReviewPeriodId: String): r3.x =
            ReviewPeriodAction(employeeId, currentReviewPeriodId)

        fun createReviewNote(
            employeeId: String, reviewPeriodId: String, noteText: String?
        ): r3.x = AddFollowUpNoteDirections(employeeId, reviewPeriodId, noteText)

        /**
         * createFeedbackEdit below has the identical signature but builds a different action
         * class.
         */
        fun createFeedbackEditV2(
            feedbackId: String,
            targetEmployeeFirstName: String,
            targetEmployeeLastName: String,
            cameFromHome: Boolean
        ): r3.x =
            FeedbackEditV2Action(feedbackId, targetEmployeeFirstName, targetEmployeeLastName, cameFromHome)

        fun createFeedbackEdit(
            feedbackId: String,
            targetEmployeeFirstName: String,
            targetEmployeeLastName: String,
            cameFromHome: Boolean
        ): r3.x =
            FeedbackEditAction(feedbackId, targetEmployeeFirstName, targetEmployeeLastName, cameFromHome)

        /**
         * goalInfo and milestones may both be null; this factory forwards them without checking.
         * createGoalAlign below takes the same list.
         */
        fun createGoalEdit(
            employeeId: String,
            goalInfo: GoalDetailInfo?,
            milestones: Array<GoalMilestone>?,
            canAlignNewGoals: Boolean
        ): r3.x = AddUpdateGoalV1Directions(
            employeeId, goalInfo, milestones, canAlignNewGoals
        )

        fun createGoalAlign(
            employeeId: String,
            goalInfo: GoalDetailInfo?,
            milestones: Array<GoalMilestone>?,
            canAlignNewGoals: Boolean
        ): r3.x =
            AddEditGoalDirections(employeeId, goalInfo, milestones, canAlignNewGoals)

        fun createTelleViaYou(
            employeeId: String, employeeName: String, questions: Array<TelleViaYouQuestion>
        ): r3.x =
            TelleViaYouAction(employeeId, employeeName, questions)

        fun createCalendar(
            shouldStartOnCelebrationsTab: Boolean,
            shouldStartOnTomorrow: Boolean
        ): r3.x = CalendarAction(
            shouldStartOnCelebrationsTab, shouldStartOnTomorrow
        )

        fun createPostHeader(postHeaderInfo: ECPostHeaderInfo, cameFromSliderPostsView: Boolean): r3.x =
            PostDetailsArgs(postHeaderInfo, cameFromSliderPostsView)

        fun createProjectTask(
            employeeId: String,
            initiallySelectedItem: ProjectAndTask?
        ): r3.x =
            ProjectArgs(employeeId, initiallySelectedItem)

        fun createProjectTaskV2(
            employeeId: String,
            initiallySelectedItem: ProjectAndTask?
        ): r3.x =
            ProjectTaskV2Action(employeeId, initiallySelectedItem)

        fun createRequestApprovers(
            requestId: Int, approvers: Array<Approver>?, isGroupView: Boolean
        ): r3.x = ApprovalListAction(requestId, approvers, isGroupView)

        fun createTimeOffRequest(
            employeeId: String,
            allowRecord: Boolean,
            dateRange: DateRange?,
            timeOffTypeId: String?,
            timeOffRequest: TimeOffRequest?
        ): r3.x = NewTimeOffRequestArgs(
            employeeId, allowRecord, dateRange, timeOffTypeId, timeOffRequest
        )

        fun createFeedbackFilter(employeeId: String): r3.x =
            ActionGlobalFeedbackFilterFragment(employeeId)

        fun createGoalsV1(employeeId: String): r3.x =
            ActionGlobalGoalsFragmentV1(employeeId)

        fun createGoals(employeeId: String): r3.x =
            ActionGlobalGoalsFragment(employeeId)

        fun createHolidays(employeeId: String): r3.x =
            ActionGlobalHolidaysFragment(employeeId)

        fun createEsig(esigId: String, cameFromInbox: Boolean): r3.x =
            EsigAccessibilityAction(esigId, cameFromInbox)

        fun createWorkflow(workflowId: Int, cameFromInbox: Boolean): r3.x =
            EsignatureAction(workflowId, cameFromInbox)

        fun createTalriNor(employeeId: String): r3.x =
            ActionGlobalTalriNorFragment(employeeId)

        /**
         * canEdit, isModal and isClosedGoal are positional Booleans, and the compiler cannot
         * detect a reordering. createGoalDetail below puts cameFromAddEditGoal in third place
         * instead.
         */
        fun createGoalDetailModal(
            goalDetailInfo: GoalDetailInfo?,
            employeeId: String,
            canEdit: Boolean,
            isModal: Boolean,
            isClosedGoal: Boolean
        ): r3.x =
            GoalDetailModalAction(
                goalDetailInfo, employeeId, canEdit, isModal, isClosedGoal
            )

        fun createGoalDetail(
            goalDetailInfo: GoalDetailInfo?,
            employeeId: String,
            cameFromAddEditGoal: Boolean,
            canEdit: Boolean,
            isClosedGoal: Boolean
        ): r3.x = GoalDetailAction(
            goalDetailInfo, employeeId, cameFromAddEditGoal, canEdit, isClosedGoal
        )

        /**
         * Five of the six arguments are nullable Strings passed by position. A reordering would
         * compile and fill the wrong fields.
         */
        fun createAnnouncement(
            announcementId: String?,
            wasUnread: Boolean,
            avatarUrl: String?,
            title: String?,
            authorName: String?,
            displayDate: String?
        ): r3.x =
            AnnouncementAction(announcementId, wasUnread, avatarUrl, title, authorName, displayDate)

        fun createAnnouncementRead(
            announcementId: String?, wasUnread: Boolean
        ): r3.x = AnnouncementDetailsAction(announcementId, wasUnread)

        fun createCategoryHistory(
            employeeId: String, categoryId: String, historyCount: Int
        ): r3.x = CategoryHistoryAction(employeeId, categoryId, historyCount)

        fun createInbox(
            seeAllView: Boolean, inboxId: String?, inboxLabel: String?
        ): r3.x = InboxAction(seeAllView, inboxId, inboxLabel)

        fun createRequestType(requestId: Int, typeName: String): r3.x =
            GenericApprovalsAction(requestId, typeName)

        // Action-only directions without arguments
        fun createDefaultAction(): r3.x =
            r3.a_2(2131361918)

        /**
         * Like createDefaultAction, this carries only an action id and no arguments. The three
         * default factories differ only by that id.
         */
        fun createDefaultActionV2(): r3.x =
            r3.a_2(2131361936)

        fun createDefaultActionV3(): r3.x =
            r3.a_2(2131361982)

        /**
         * This takes the same parameter list as createTimesheetDayV2 but builds a different action
         * class.
         */
        fun createTimesheetDay(
            date: String?,
            timesheetId: Int,
            employeeId: String,
            canEdit: Boolean,
            isClockedIn: Boolean,
            type: TimesheetType,
            canUseProjects: Boolean
        ): r3.x =
            MultiDailyEntryDetailAction(
                date, timesheetId, employeeId, canEdit, isClockedIn, type, canUseProjects
            )

        /**
         * selectedDate is non-null here, unlike date in the timesheet-day factories.
         * hoursWorkedToday is the only Float.
         */
        fun createHourEntry(
            employeeId: String,
            timesheetId: Int,
            hourEntry: HourEntry?,
            canEdit: Boolean,
            canUseProjects: Boolean,
            selectedDate: String,
            hoursWorkedToday: Float
        ): r3.x =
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

    // r3.x: a() returns the action id, c() the argument bundle.
    private data class ActionGlobalHolidaysFragment(
        private val employeeId: String
    ) : r3.x {
        /**
         * The id is fixed per class, so every instance leads to the same action whatever
         * employeeId holds; only the bundle varies.
         */
        override fun a(): Int = 2131361984

        override fun c(): Bundle {
            // A new Bundle is built on every call, so a caller that alters the returned one does
            // not affect later calls.
            val mReturn = Bundle()
            // The key "employeeId" must match the argument name the receiving side reads. Renaming
            // it on one side only leaves that argument unset there.
            mReturn.putString("employeeId", employeeId)
            return mReturn
        }
    }

    /**
     * As a data class, two instances with the same employeeId are equal. The same holds for the
     * other ActionGlobal classes in this file.
     */
    private data class ActionGlobalGoalsFragmentV1(
        private val employeeId: String
    ) : r3.x {
        /**
         * This class differs from ActionGlobalGoalsFragment only in this id.
         */
        override fun a(): Int = 2131361981

        override fun c(): Bundle {
            val mReturn = Bundle()
            mReturn.putString("employeeId", employeeId)
            return mReturn
        }
    }

    private data class ActionGlobalGoalsFragment(
        private val employeeId: String
    ) : r3.x {
        override fun a(): Int = 2131361980

        override fun c(): Bundle {
            val mReturn = Bundle()
            mReturn.putString("employeeId", employeeId)
            return mReturn
        }
    }

    private data class ActionGlobalFeedbackFilterFragment(
        private val employeeId: String
    ) : r3.x {
        override fun a(): Int = 2131361971

        override fun c(): Bundle {
            val mReturn = Bundle()
            mReturn.putString("employeeId", employeeId)
            return mReturn
        }
    }

    private data class ActionGlobalTalriNorFragment(
        private val employeeId: String
    ) : r3.x {
        override fun a(): Int = 2131362030

        override fun c(): Bundle {
            val mReturn = Bundle()
            mReturn.putString("employeeId", employeeId)
            return mReturn
        }
    }
}
