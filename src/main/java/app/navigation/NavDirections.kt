package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections as NavDirectionsInterface
import com.syrero.bamboo.R
import com.syrero.bamboo.models.DailyDetailHistoryArgs
import com.syrero.bamboo.models.EditFieldParams
import com.syrero.bamboo.models.EditRowParams
import com.syrero.bamboo.models.EnpsArgs
import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.bamboo.models.WellbeingSurveyArgs
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.android.models.Employee
import com.syrero.android.models.LocationDate
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.performance.assessments.AssessmentInfo
import com.syrero.bamboodata.models.timeTracking.DorriLorData
import com.syrero.bamboodata.models.timeTracking.SingleTimeEntry
import com.syrero.bamboodata.models.timeTracking.TimeEntryData
import com.syrero.android.models.timeTracking.TimeSheetEmployeeInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetsApprovalBody
import java.io.Serializable
import navigation.NavGraphDirections.ActionGlobalCompanyFileViewerFragment as AnnouncementAttachmentAction
import navigation.NavGraphDirections.ActionGlobalCompanyFileReviewFragment as CompanyFileReviewFragmentAction
import navigation.NavGraphDirections.ActionGlobalCompanyHolidaysFragment as CompanyHolidaysFragmentAction
import navigation.NavGraphDirections.ActionGlobalCoworkerDetailsFragment as CoworkerDetailsFragmentAction
import navigation.NavGraphDirections.ActionGlobalCurrentAssessmentsFragment as CurrentAssessmentsFragmentAction
import navigation.NavGraphDirections.ActionGlobalDailyDetailHistoryFragment as DailyDetailHistoryAction
import navigation.NavGraphDirections.ActionGlobalDailyDetailHistoryFragmentV1 as DailyDetailHistoryFragmentV1Action
import navigation.NavGraphDirections.ActionGlobalClockIntoProjectFragment as DorriLorAction
import navigation.GlobalDirections.ActionGlobalTimeOffCategoryDetailsFragment as CategoryAction
import navigation.GlobalDirections.ActionGlobalTaxDocumentFileViewFragment as FileInfoAction
import navigation.GlobalDirections.ActionGlobalTaskFileViewerWrapperFragment as TaskAttachmentAction
import navigation.GlobalDirections.ActionGlobalTimeEntryFragment as TimeEntryAction
import navigation.GlobalDirections.ActionGlobalSingleDailyEntryDetailFragment as SingleDailyEntryDetailDirections
import navigation.GlobalDirections.ActionGlobalSingleEmployeeApprovalFragment as SingleEmployeeApprovalDirections
import navigation.GlobalDirections.ActionGlobalSingleEmployeeApprovalFragmentV1 as SingleEmployeeApprovalV1Directions
import navigation.GlobalDirections.EditAddressAction
import navigation.GlobalDirections.EditContactAction
import navigation.GlobalDirections.EditContactV1Action
import navigation.GlobalDirections.EditCurrencyAction
import navigation.GlobalDirections.EditDateAction
import navigation.GlobalDirections.EditEmployeeFieldAction
import navigation.GlobalDirections.EditFieldV4Action
import navigation.GlobalDirections.EditFieldV5Action
import navigation.GlobalDirections.EditFieldV6Action
import navigation.GlobalDirections.EmployeeIdAction
import navigation.GlobalDirections.LocationDateAction
import navigation.GlobalDirections.PostHeadersAction
import navigation.GlobalDirections.TimeOffDetailsAction
import navigation.GlobalActionDirections.CommunityFileViewerAction
import navigation.GlobalActionDirections.EmployeeAttachmentAction
import navigation.GlobalActionDirections.EmployeeDetailsAction
import navigation.GlobalActionDirections.EnpsAction
import navigation.GlobalActionDirections.EnpsAnonymityAction
import navigation.GlobalActionDirections.EnpsAnonymityV1Action
import app.navigation.GlobalNavDirections.AssessmentAction2 as AssessmentAction

/**
 * The outer class shares its name with the androidx interface, which is why that interface is
 * imported under the NavDirectionsInterface alias. Every factory below returns the interface type,
 * so callers never depend on the private classes.
 */
class NavDirections {
    /**
     * Direction with a single employeeId argument. equals and hashCode look only at employeeId, so
     * two instances built with the same ID are interchangeable wherever directions are compared or
     * hashed.
     */
    private class CategoryListAction(
        private val employeeId: String,
    ) : NavDirectionsInterface {
        /**
         * NavController resolves the action from this ID in the navigation graph, so it has to
         * match an action declared there. The class name plays no part in resolving the
         * destination.
         */
        override val actionId = 2131361939
        /**
         * A fresh Bundle is built on every read, so a caller that mutates the returned Bundle does
         * not change what the next navigation receives.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // "employeeId" is the argument name the destination reads back. Renaming it on one
                // side only leaves the destination without the value.
                result.putString("employeeId", employeeId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The exact-class check keeps different actions with the same employeeId, such as
            // ChecklistCoworkersAction, from comparing equal.
            if (other !is CategoryListAction) return false
            if (employeeId != other.employeeId) return false
            return true
        }

        override fun hashCode(): Int = employeeId.hashCode()

        override fun toString(): String = "ActionGlobalCategoryListFragment(employeeId=$employeeId)"
    }

    /**
     * Same shape as CategoryListAction; only the action ID and the toString label differ.
     */
    private class ChecklistCoworkersAction(
        private val employeeId: String,
    ) : NavDirectionsInterface {
        override val actionId = 2131361941
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", employeeId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChecklistCoworkersAction) return false
            if (employeeId != other.employeeId) return false
            return true
        }

        override fun hashCode(): Int = employeeId.hashCode()

        override fun toString(): String = "ActionGlobalChecklistCoworkersFragment(employeeId=$employeeId)"
    }

    /**
     * Same single-employeeId shape as CategoryListAction, aimed at a different action ID.
     */
    private class ChecklistPayScheduleCompanyHolidaysFragmentAction(
        private val employeeId: String,
    ) : NavDirectionsInterface {
        override val actionId = 2131361942
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", employeeId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChecklistPayScheduleCompanyHolidaysFragmentAction) return false
            if (employeeId != other.employeeId) return false
            return true
        }

        override fun hashCode(): Int = employeeId.hashCode()

        override fun toString(): String =
            "ActionGlobalChecklistPayScheduleCompanyHolidaysFragment(employeeId=$employeeId)"
    }

    /**
     * Takes its action ID from the generated R class; otherwise the same single-employeeId shape
     * as the classes above.
     */
    private class CurrentFeedbackAction(
        private val employeeId: String,
    ) : NavDirectionsInterface {
        override val actionId = R.id.actionGlobalCurrentFeedbackFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", employeeId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CurrentFeedbackAction) return false
            if (employeeId != other.employeeId) return false
            return true
        }

        override fun hashCode(): Int = employeeId.hashCode()

        override fun toString(): String = "ActionGlobalCurrentFeedbackFragment(employeeId=$employeeId)"
    }

    /**
     * V1 counterpart of CurrentFeedbackAction. Instances of the two classes never compare equal,
     * even for the same employeeId.
     */
    private class CurrentFeedbackFragmentV1Action(
        private val employeeId: String,
    ) : NavDirectionsInterface {
        override val actionId = R.id.actionGlobalCurrentFeedbackFragmentV1
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", employeeId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CurrentFeedbackFragmentV1Action) return false
            if (employeeId != other.employeeId) return false
            return true
        }

        override fun hashCode(): Int = employeeId.hashCode()

        override fun toString(): String = "ActionGlobalCurrentFeedbackFragmentV1(employeeId=$employeeId)"
    }

    /**
     * Same single-employeeId shape as the classes above, using the
     * action_global_talriNorFragment ID.
     */
    private class ActionGlobalTalriNorFragment(
        private val employeeId: String,
    ) : NavDirectionsInterface {
        override val actionId = R.id.action_global_talriNorFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", employeeId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalTalriNorFragment) return false
            if (employeeId != other.employeeId) return false
            return true
        }

        override fun hashCode(): Int = employeeId.hashCode()

        override fun toString(): String = "ActionGlobalTalriNorFragment(employeeId=$employeeId)"
    }

    /**
     * Passes a whole WellbeingSurveyArgs object under one "args" key rather than splitting it into
     * separate fields.
     */
    internal class WellbeingSurveyAction(
        private val args: WellbeingSurveyArgs,
    ) : NavDirectionsInterface {
        override val actionId = R.id.action_global_wellbeingSurveyFragment
        override val arguments: Bundle
            /**
             * The compiler cannot prove that WellbeingSurveyArgs implements Parcelable or
             * Serializable, so it flags the casts below. The runtime check decides which cast is
             * actually taken.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Parcelable is tried first, so a type implementing both interfaces is stored with
                // putParcelable.
                if (Parcelable::class.java.isAssignableFrom(WellbeingSurveyArgs::class.java)) {
                    result.putParcelable("args", this.args as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WellbeingSurveyArgs::class.java)) {
                    result.putSerializable("args", this.args as Serializable)
                } else {
                    // This is thrown only when arguments is read, not when the action is built. An
                    // unsupported args type therefore surfaces at navigation time.
                    throw UnsupportedOperationException(WellbeingSurveyArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WellbeingSurveyAction) return false
            // Equality delegates to WellbeingSurveyArgs.equals, so these actions are only as
            // comparable as that type makes them.
            if (args != other.args) return false
            return true
        }

        override fun hashCode(): Int = args.hashCode()

        override fun toString(): String = "ActionGlobalWellbeingSurveyFragment(args=$args)"
    }

    /**
     * Same as WellbeingSurveyAction but targets the V1 destination. The two classes never compare
     * equal.
     */
    internal class WellbeingSurveyV1Action(
        private val args: WellbeingSurveyArgs,
    ) : NavDirectionsInterface {
        override val actionId = R.id.action_global_wellbeingSurveyFragmentV1
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(WellbeingSurveyArgs::class.java)) {
                    result.putParcelable("args", this.args as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WellbeingSurveyArgs::class.java)) {
                    result.putSerializable("args", this.args as Serializable)
                } else {
                    throw UnsupportedOperationException(WellbeingSurveyArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WellbeingSurveyV1Action) return false
            if (args != other.args) return false
            return true
        }

        override fun hashCode(): Int = args.hashCode()

        override fun toString(): String = "ActionGlobalWellbeingSurveyFragmentV1(args=$args)"
    }

    /**
     * Three arguments; timeOffTypeId may be null.
     */
    internal class TimeOffCalculatorAction(
        private val employeeId: String,
        private val allowRecord: Boolean,
        private val timeOffTypeId: String?,
    ) : NavDirectionsInterface {
        override val actionId = R.id.actionTimeOffCalculatorFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", employeeId)
                result.putBoolean("allowRecord", allowRecord)
                // Bundle.putString accepts null, so the "timeOffTypeId" key is always present.
                // When there is no type ID, the destination reads null rather than finding the key
                // missing.
                result.putString("timeOffTypeId", timeOffTypeId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TimeOffCalculatorAction) return false
            if (employeeId != other.employeeId) return false
            if (allowRecord != other.allowRecord) return false
            if (timeOffTypeId != other.timeOffTypeId) return false
            return true
        }

        /**
         * Fields are folded with the usual 31 multiplier. Boolean.hashCode gives 1231 for true and
         * 1237 for false, and a null String hashes to 0. For employeeId hash h, allowRecord true
         * and timeOffTypeId null: 31 * (31 * h + 1231) + 0 = 961 * h + 38161.
         */
        override fun hashCode(): Int {
            var result = employeeId.hashCode()
            result = 31 * result + allowRecord.hashCode()
            // This calls Kotlin's Any?.hashCode() extension, which returns 0 for null instead of
            // throwing, so a null timeOffTypeId is safe here.
            result = 31 * result + timeOffTypeId.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionTimeOffCalculatorFragment(employeeId=$employeeId, allowRecord=$allowRecord, timeOffTypeId=$timeOffTypeId)"
    }

    /**
     * Because the companion is named, callers can reach these as
     * NavDirections.categoryListAction(...) or
     * NavDirections.ActionFactory.categoryListAction(...).
     */
    companion object ActionFactory {
        /**
         * Navigate to the category list screen.
         *
         * @param employeeId The employee ID
         * @return A navigation action directly to categories for that employee ID
         */
        fun categoryListAction(employeeId: String): NavDirectionsInterface {
            return CategoryListAction(employeeId)
        }

        /**
         * Navigate to the time entry detail screen.
         *
         * @param employeeId The employee ID
         * @param timesheetId The timesheet id
         * @param timeEntry The time entry to display, or null
         * @param dailyDetail The daily detail for the calendar day the entry was started on, or null
         * @param canEdit True if the action button in the detail view should be enabled.
         * @param canUseProjects True if we can clock in or out using projects.
         */
        fun elleNexAction(
            employeeId: String,
            timesheetId: Int,
            timeEntry: SingleTimeEntry?,
            dailyDetail: DailyDetail?,
            canEdit: Boolean,
            canUseProjects: Boolean,
        ): NavDirectionsInterface {
            // Named arguments keep canEdit and canUseProjects from being swapped, since both are
            // Boolean and follow each other.
            return SingleDailyEntryDetailDirections(
                employeeId = employeeId,
                timesheetId = timesheetId,
                timeEntry = timeEntry,
                dailyDetail = dailyDetail,
                canEdit = canEdit,
                canUseProjects = canUseProjects
            )
        }

        /**
         * Navigate to a simple action that does not require any arguments.
         *
         * @return The simple navigation action
         */
        fun simpleAction(): NavDirectionsInterface {
            // ActionOnlyNavDirections carries only the action ID and an empty argument Bundle, so
            // the profile notes destination receives no arguments from here.
            return ActionOnlyNavDirections(R.id.actionOpenProfileNotesFragment)
        }

        /**
         * Navigate to the timesheet approval details screen.
         * @param timeSheetEmployeeInfo this is the employee timesheet data.
         * @param approvalBody this is the approval body for the timesheets.
         */
        fun timesheetApprovalAction(
            timeSheetEmployeeInfo: TimeSheetEmployeeInfo,
            approvalBody: TimesheetsApprovalBody
        ): NavDirectionsInterface {
            return SingleEmployeeApprovalDirections(timeSheetEmployeeInfo, approvalBody)
        }

        /**
         * Navigate to the checklist coworkers screen.
         *
         * @param [employeeId] The employee ID
         * @return [NavDirectionsInterface] The navigation action to checklist coworkers
         */
        fun checklistCoworkersAction(employeeId: String): NavDirectionsInterface {
            return ChecklistCoworkersAction(employeeId)
        }

        /**
         * Navigate to the timesheet approval details screen.
         * @param timeSheetEmployeeInfo this is the employee timesheet data.
         * @param approvalBody this is the approval body for the timesheets.
         */
        fun timesheetApprovalV1Action(
            timeSheetEmployeeInfo: TimeSheetEmployeeInfo,
            approvalBody: TimesheetsApprovalBody
        ): NavDirectionsInterface {
            return SingleEmployeeApprovalV1Directions(timeSheetEmployeeInfo, approvalBody)
        }

        /**
         * Navigate to the checklist pay schedule company holidays screen.
         *
         * @param [employeeId] The employee ID
         * @return [NavDirectionsInterface] The navigation action to the checklist pay schedule company holidays screen
         */
        fun payScheduleCompanyHolidaysAction(employeeId: String): NavDirectionsInterface {
            return ChecklistPayScheduleCompanyHolidaysFragmentAction(employeeId)
        }

        /**
         * Navigate to the task attachment screen.
         *
         * @param taskId The task ID
         * @param employeeDisplayName The employee display name
         * @param employeeId The employee ID
         * @param fileInfo The file information
         * @return The directions to the task attachment screen
         */
        fun taskAttachmentAction(
            taskId: Int,
            employeeDisplayName: String,
            employeeId: Int,
            fileInfo: FileInfo
        ): NavDirectionsInterface {
            // The two Int parameters, taskId and employeeId, are passed by position; swapping them
            // at a call site still compiles.
            return TaskAttachmentAction(taskId, employeeDisplayName, employeeId, fileInfo)
        }

        /**
         * Navigate to the clock entry screen.
         *
         * @param dorriLorData The clock entry data
         * @param canEdit Whether the user can edit the clock entry
         * @param employeeId The employee ID
         * @param canUseProjects Whether the user can use projects
         * @param geolocationRequired Whether geolocation is required
         * @return [NavDirectionsInterface] The navigation action to the clock entry screen
         */
        fun dorriLorAction(
            dorriLorData: DorriLorData?,
            canEdit: Boolean,
            employeeId: String?,
            canUseProjects: Boolean,
            geolocationRequired: Boolean,
        ): NavDirectionsInterface =
            DorriLorAction(dorriLorData, canEdit, employeeId, canUseProjects, geolocationRequired)

        /**
         * Navigate to the file info screen.
         *
         * @param fileInfo The file information
         * @return [NavDirectionsInterface] The navigation action to the file info screen
         */
        fun fileInfoAction(fileInfo: FileInfo): NavDirectionsInterface {
            return FileInfoAction(fileInfo)
        }

        /**
         * Navigate to the company file review screen.
         *
         * @param options The options for the file upload
         * @return Directions to the company file review
         */
        fun fileUploadAction(options: FileUploadOptions): NavDirectionsInterface {
            return CompanyFileReviewFragmentAction(options)
        }

        /**
         * Navigate to the time entry screen.
         *
         * @param employeeId The employee ID
         * @param timeEntryData The time entry data
         * @param dailyDetail The daily detail
         * @return The directions to the time entry screen
         */
        fun timeEntryAction(
            employeeId: String?,
            timeEntryData: TimeEntryData,
            dailyDetail: DailyDetail?
        ): NavDirectionsInterface {
            return TimeEntryAction(employeeId, timeEntryData, dailyDetail)
        }

        /**
         * Navigate to the attachment screen.
         *
         * @param isAnnouncementAttachment Whether the file is an announcement attachment
         * @param fileInfo The file information
         * @return [NavDirectionsInterface] The navigation action to the attachment screen
         */
        fun announcementAttachmentAction(
            isAnnouncementAttachment: Boolean,
            fileInfo: FileInfo
        ): NavDirectionsInterface {
            return AnnouncementAttachmentAction(isAnnouncementAttachment, fileInfo)
        }

        /**
         * Navigate to the category screen.
         *
         * @param [employeeId] The employee ID
         * @param [categoryId] The category ID
         * @param [categoryName] The category name
         * @return [NavDirectionsInterface] The navigation action to the category
         */
        fun categoryAction(
            employeeId: String,
            categoryId: String,
            categoryName: String
        ): NavDirectionsInterface {
            return CategoryAction(employeeId, categoryId, categoryName)
        }

        /**
         * Navigate to the company holidays screen.
         *
         * @param employeeId The employee ID
         * @param holidayList The list of holidays
         * @return [NavDirectionsInterface] The navigation action to the company holidays screen
         */
        fun holidayListAction(
            employeeId: String,
            holidayList: Array<CalendarItem>?
        ): NavDirectionsInterface {
            // holidayList may be null and is forwarded unchanged; an empty array and null are not
            // folded together here.
            return CompanyHolidaysFragmentAction(employeeId, holidayList)
        }

        /**
         * Navigate to the time off details screen
         *
         * @param employeeId - the employee who took the time off
         * @param timeOffRequestId - the time off request id
         * @param didComeFromInbox - whether the navigation started from the inbox
         */
        fun timeOffRequestAction(
            employeeId: String,
            timeOffRequestId: String,
            didComeFromInbox: Boolean
        ): NavDirectionsInterface {
            return TimeOffDetailsAction(employeeId, timeOffRequestId, didComeFromInbox)
        }

        /**
         * Navigate to a specified employee
         *
         * @param employeeId The employee ID
         * @param employee Employees object
         */
        fun employeeAction(employeeId: String, employee: Employee?): NavDirectionsInterface {
            return CoworkerDetailsFragmentAction(employeeId, employee)
        }

        /**
         * Navigate to the edit address screen
         *
         * @param params The params to be used in the edit address screen
         */
        fun editFieldAction(params: EditFieldParams): NavDirectionsInterface {
            return EditAddressAction(params)
        }

        /**
         * Navigate to the current assessments screen.
         *
         * @param employeeId The employee ID
         * @param viewSelfAssessments Whether to view the self assessments of the specified employee
         * @return [NavDirectionsInterface] The navigation action to the current assessments screen
         */
        fun selfAssessmentsAction(
            employeeId: String,
            viewSelfAssessments: Boolean,
        ): NavDirectionsInterface {
            return CurrentAssessmentsFragmentAction(employeeId, viewSelfAssessments)
        }

        /**
         * Navigate to the edit contact screen with existing data in the access params object
         *
         * @param params The params to be used in the edit contact screen
         * @param canEditPrimaryContact Whether the primary contact can be edited
         */
        fun editRowAction(
            params: EditRowParams,
            canEditPrimaryContact: Boolean,
        ): NavDirectionsInterface {
            // Both values are passed by position in the declared order.
            return EditContactAction(
                params,
                canEditPrimaryContact
            )
        }

        /**
         * Navigate to the current feedback screen
         *
         * @param employeeId The ID of the employee whose feedbacks need to be displayed
         * @return [NavDirectionsInterface] The navigation action to the current feedback screen
         */
        fun currentFeedbackAction(
            employeeId: String,
        ): NavDirectionsInterface {
            return CurrentFeedbackAction(employeeId)
        }

        /**
         * Navigate to the edit contact screen with existing data in the access params object
         *
         * @param params The params to be used in the edit contact screen
         * @param canEditPrimaryContact Whether the primary contact can be edited
         */
        fun editRowV1Action(
            params: EditRowParams,
            canEditPrimaryContact: Boolean,
        ): NavDirectionsInterface {
            return EditContactV1Action(
                params,
                canEditPrimaryContact
            )
        }

        /**
         * Navigate to the current feedback screen
         *
         * @param employeeId The ID of the employee whose feedbacks need to be displayed
         * @return [NavDirectionsInterface] The navigation action to the current feedback screen
         */
        fun currentFeedbackV1Action(
            employeeId: String,
        ): NavDirectionsInterface {
            return CurrentFeedbackFragmentV1Action(employeeId)
        }

        /**
         * Navigate to the edit currency screen with existing data in the access params object
         *
         * @param params The params to be used in the edit field screen
         */
        fun editFieldV1Action(params: EditFieldParams): NavDirectionsInterface {
            return EditCurrencyAction(params)
        }

        /**
         * Navigate to the daily detail side list screen.
         *
         * @param data - Timesheet information.
         */
        fun dailyDetailHistoryAction(data: DailyDetailHistoryArgs): NavDirectionsInterface {
            return DailyDetailHistoryAction(data)
        }

        /**
         * Navigate to the edit date screen with existing data in the access params object
         *
         * @param params The params to be used in the edit date screen
         */
        @Suppress("FunctionNaming")
        fun editFieldV2Action(params: EditFieldParams): NavDirectionsInterface {
            // Despite the V2 name, this builds EditDateAction. The EditFieldV* factories each map
            // the same EditFieldParams type to a different destination.
            return EditDateAction(params)
        }

        /**
         * Navigate to the daily detail side list screen.
         *
         * @param data - Timesheet information.
         */
        fun dailyDetailHistoryV1Action(data: DailyDetailHistoryArgs): NavDirectionsInterface {
            return DailyDetailHistoryFragmentV1Action(data)
        }

        /**
         * Navigate to the edit employee field screen with existing data in the access params object
         *
         * @param params The params to be used in the edit employee field screen
         */
        fun editFieldV3Action(params: EditFieldParams): NavDirectionsInterface {
            return EditEmployeeFieldAction(params)
        }

        /**
         * Navigate to any of the assessment details screen.
         *
         * @param info This is the assessment info specific to an assessment.
         */
        fun assessmentAction(info: AssessmentInfo): NavDirectionsInterface {
            return AssessmentAction(info)
        }

        /**
         * Navigate to the edit employee field screen with existing data in the access params object
         *
         * @param params The params to be used in the edit field screen
         */
        fun editFieldV4Action(params: EditFieldParams): NavDirectionsInterface {
            return EditFieldV4Action(params)
        }

        /**
         * Navigate to the community file preview screen
         *
         * @param postId The post ID
         * @param file Community File
         */
        fun postFileAction(postId: String, file: ECComponentFile): NavDirectionsInterface {
            return CommunityFileViewerAction(postId, file)
        }

        /**
         * Navigate to the edit employee field screen with existing data in the access params object
         *
         * @param params The params to be used in the edit field screen
         */
        fun editFieldV5Action(params: EditFieldParams): NavDirectionsInterface {
            return EditFieldV5Action(params)
        }

        /**
         * Navigate to the employee details screen.
         *
         * @param employeeId The employee ID
         * @param displayFirstName The display first name
         * @param employee Employees object
         * @param isFromMainNav Whether the screen is opened from the main navigation
         */
        fun mainNavEmployeeAction(
            employeeId: String?,
            displayFirstName: String?,
            employee: Employee?,
            isFromMainNav: Boolean,
        ): NavDirectionsInterface {
            // All three identity values may be null; isFromMainNav is the only required argument.
            return EmployeeDetailsAction(
                employeeId,
                displayFirstName,
                employee,
                isFromMainNav
            )
        }

        /**
         * Navigate to the edit employee field screen with existing data in the access params object
         *
         * @param params The params to be used in the edit field screen
         */
        fun editFieldV6Action(params: EditFieldParams): NavDirectionsInterface {
            return EditFieldV6Action(params)
        }

        /**
         * Navigate to the employee attachment preview screen
         *
         * @param employeeId The employee ID
         * @param employeeDisplayName The employee display name
         * @param fileInfo File's info
         */
        fun employeeAttachmentAction(
            employeeId: Int,
            employeeDisplayName: String,
            fileInfo: FileInfo,
        ): NavDirectionsInterface {
            // employeeId is an Int here, while most other factories take it as a String.
            return EmployeeAttachmentAction(employeeId, employeeDisplayName, fileInfo)
        }

        /**
         * Navigate to a simple action that does not require any arguments.
         *
         * @return The simple navigation action
         */
        fun simpleActionV1(): NavDirectionsInterface {
            // V1 counterpart of simpleAction, differing only in the action ID. It also carries an
            // empty argument Bundle.
            return ActionOnlyNavDirections(R.id.actionOpenProfileNotesFragmentV1)
        }

        /**
         * Navigate to the E-NPS Anonymity page
         */
        fun surveyTextAction(surveyText: String): NavDirectionsInterface {
            return EnpsAnonymityAction(surveyText)
        }

        /**
         * Wraps a single employeeId in EmployeeIdAction.
         */
        fun employeeIdAction(employeeId: String): NavDirectionsInterface =
            EmployeeIdAction(employeeId)

        /**
         * Navigate to the E-NPS Anonymity page
         */
        @Suppress("FunctionNaming")
        fun surveyTextV1Action(surveyText: String): NavDirectionsInterface {
            return EnpsAnonymityV1Action(surveyText)
        }

        /**
         * Navigate to a Post Header List screen on the employee community
         */
        fun postHeadersAction(
            selectedPostId: String,
            headerInfos: Array<ECPostHeaderInfo>
        ): NavDirectionsInterface {
            // The array is handed over as is. Changes the caller makes to it afterwards are
            // visible to the action until its arguments are read.
            return PostHeadersAction(selectedPostId, headerInfos)
        }

        /**
         * Navigate to the E-NPS Score page.
         *
         * @param args The Args in the form of [EnpsArgs] for passing to the screen.
         */
        fun enpsAction(args: EnpsArgs): NavDirectionsInterface {
            return EnpsAction(args)
        }

        /**
         * Navigate to the screen for a location date.
         *
         * @param startDate The start date.
         * @param employeeId The employee ID
         */
        fun locationDateAction(startDate: LocationDate, employeeId: String): NavDirectionsInterface {
            return LocationDateAction(startDate, employeeId)
        }
    }
}
