/*
 * Builds the navigation requests for global actions. Each nested class implements NavDirections,
 * pairing a fixed action resource id with the argument values given at construction. Three
 * functions hand goal and URI navigation to NavGraphDirections instead. A caller builds one of
 * these objects and passes it to navigation, which reads actionId to pick the action and arguments
 * to get a newly built Bundle. Object arguments go in with putParcelable or putSerializable,
 * chosen at run time by checking which interface the declared class implements. The plain classes
 * define equals, hashCode and toString over every field; the data classes get equality from their
 * constructor properties and override only toString.
 */
package navigation

import android.net.Uri
import android.os.Bundle
import app.navigation.NavGraphDirections
import com.syrero.android.models.performance.goals.GoalMilestone
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.bamboodata.models.timeTracking.SingleTimeEntry
import com.syrero.bamboodata.models.timeTracking.TimeEntryData
import com.syrero.android.models.timeTracking.TimeSheetEmployeeInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetsApprovalBody
import java.io.Serializable
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EditFieldParams
import com.syrero.bamboo.models.EditRowParams
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo

// Global navigation actions, each packing its arguments into a bundle.
object GlobalDirections {
    // Goal and image actions live in the main graph's directions; these forward to them.
    fun actionToAlignGoals(
        employeeId: String,
        goalInfo: GoalDetailInfo?,
        milestones: Array<GoalMilestone>?,
        canAlignNewGoals: Boolean
    ): NavDirections = NavGraphDirections.createGoalAlign(employeeId, goalInfo, milestones, canAlignNewGoals)

    /**
     * Takes the same four arguments as actionToAlignGoals but passes them to createGoalEdit
     * instead of createGoalAlign, so the two functions differ only in which NavGraphDirections
     * factory builds the result.
     */
    fun actionToGoalDetails(
        employeeId: String,
        goalInfo: GoalDetailInfo?,
        milestones: Array<GoalMilestone>?,
        canAlignNewGoals: Boolean
    ): NavDirections = NavGraphDirections.createGoalEdit(employeeId, goalInfo, milestones, canAlignNewGoals)

    /**
     * Wraps the given Uri in the NavDirections returned by NavGraphDirections.createUri; nothing
     * here inspects or checks the Uri first.
     */
    fun actionToUri(uri: Uri): NavDirections = NavGraphDirections.createUri(uri)
    /**
     * Opens the goal sharing destination. The goal may be null, but employeeId is required, and
     * three flags travel as plain booleans. Two instances are equal only when all five fields are
     * equal, and hashCode combines the same five fields.
     */
    internal class ActionGlobalShareGoalFragmentV1(
        private val goalDetailInfo: GoalDetailInfo?,
        private val employeeId: String,
        private val canEdit: Boolean,
        private val isModal: Boolean,
        private val isClosedGoal: Boolean
    ) : NavDirections {
        // Resource id of this global action; it must name an action in the graph that the
        // navigation controller uses, since navigation looks the action up by this id alone.
        override val actionId: Int = R.id.action_global_shareGoalFragmentV1

        // A new Bundle is built on every read, so changes a caller makes to one returned bundle
        // never reach a later read or the stored fields.
        override val arguments: Bundle
            // Silences the compiler's cast warning on the Parcelable and Serializable casts below;
            // at run time only the branch whose interface check passed runs its cast.
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Parcelable is tested first, so a type that implements both interfaces is stored
                // with putParcelable. The test is made on the declared class, not on the value, so
                // every call takes the same branch, even when goalDetailInfo is null.
                if (Parcelable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                    // The nullable cast lets a null goalDetailInfo be stored as a null value under
                    // its key instead of being left out of the bundle.
                    result.putParcelable("goalDetailInfo", this.goalDetailInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                    result.putSerializable("goalDetailInfo", this.goalDetailInfo as Serializable?)
                } else {
                    // Reached only if GoalDetailInfo implements neither interface. The exception
                    // is thrown when arguments is read, not when the action is constructed, so a
                    // bad type shows up only at navigation time.
                    throw UnsupportedOperationException(GoalDetailInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Strings and booleans need no type check and go in under keys equal to their
                // field names; a destination reading these arguments must use the same key strings
                // and matching getters.
                result.putString("employeeId", this.employeeId)
                result.putBoolean("canEdit", this.canEdit)
                result.putBoolean("isModal", this.isModal)
                result.putBoolean("isClosedGoal", this.isClosedGoal)
                return result
            }

        // Checks identity first, then rejects any object of another class, including other action
        // classes with identical fields. Only after that are the fields compared one by one with
        // ==, which treats two null goals as equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalShareGoalFragmentV1) return false

            if (goalDetailInfo != other.goalDetailInfo) return false
            if (employeeId != other.employeeId) return false
            if (canEdit != other.canEdit) return false
            if (isModal != other.isModal) return false
            if (isClosedGoal != other.isClosedGoal) return false

            return true
        }

        override fun hashCode(): Int {
            // A null goal contributes 0. Each later field is folded in as 31 times the running
            // value plus its own hash, and Int overflow wraps silently. For example, a running
            // value of 10 and an employeeId hash of 3 give 313.
            var result = goalDetailInfo?.hashCode() ?: 0
            result = 31 * result + employeeId.hashCode()
            // Boolean hashes on the JVM are 1231 for true and 1237 for false, so each flag adds
            // one of those two values after the multiply.
            result = 31 * result + canEdit.hashCode()
            result = 31 * result + isModal.hashCode()
            result = 31 * result + isClosedGoal.hashCode()
            return result
        }

        // Each field is printed through its own toString, so a null goal shows as the text null.
        override fun toString(): String {
            return "ActionGlobalShareGoalFragmentV1(goalDetailInfo=$goalDetailInfo, employeeId=$employeeId, canEdit=$canEdit, isModal=$isModal, isClosedGoal=$isClosedGoal)"
        }
    }

    /**
     * Opens the detail of one daily time entry. It carries a String employeeId alongside an Int
     * timesheetId, an optional entry, an optional day detail and two permission flags.
     */
    internal class ActionGlobalSingleDailyEntryDetailFragment(
        private val employeeId: String,
        private val timesheetId: Int,
        private val timeEntry: SingleTimeEntry?,
        private val dailyDetail: DailyDetail?,
        private val canEdit: Boolean,
        private val canUseProjects: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_singleDailyEntryDetailFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("employeeId", this.employeeId)
                // timesheetId is stored as an Int, so a reader must use getInt; zero or negative
                // values pass through unchecked.
                result.putInt("timesheetId", this.timesheetId)
                // Each object argument gets its own interface check, in field order. If
                // SingleTimeEntry fails both checks, the getter throws before dailyDetail is
                // written, and the half-filled bundle is never returned.
                if (Parcelable::class.java.isAssignableFrom(SingleTimeEntry::class.java)) {
                    result.putParcelable("timeEntry", this.timeEntry as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(SingleTimeEntry::class.java)) {
                    result.putSerializable("timeEntry", this.timeEntry as Serializable?)
                } else {
                    throw UnsupportedOperationException(SingleTimeEntry::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Same two-way check for DailyDetail; a null dailyDetail is stored as a null value
                // because of the nullable casts.
                if (Parcelable::class.java.isAssignableFrom(DailyDetail::class.java)) {
                    result.putParcelable("dailyDetail", this.dailyDetail as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(DailyDetail::class.java)) {
                    result.putSerializable("dailyDetail", this.dailyDetail as Serializable?)
                } else {
                    throw UnsupportedOperationException(DailyDetail::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("canEdit", this.canEdit)
                result.putBoolean("canUseProjects", this.canUseProjects)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalSingleDailyEntryDetailFragment) return false

            // Int and Boolean fields compare by value. timeEntry and dailyDetail compare through
            // their own equals, with null equal only to null.
            if (employeeId != other.employeeId) return false
            if (timesheetId != other.timesheetId) return false
            if (timeEntry != other.timeEntry) return false
            if (dailyDetail != other.dailyDetail) return false
            if (canEdit != other.canEdit) return false
            if (canUseProjects != other.canUseProjects) return false

            return true
        }

        override fun hashCode(): Int {
            var result = employeeId.hashCode()
            // Int.hashCode returns the value itself, so a timesheetId of 7 adds exactly 7 after
            // the running value is multiplied by 31.
            result = 31 * result + timesheetId.hashCode()
            // Calling hashCode on a nullable value uses Kotlin's Any?.hashCode, which gives 0 for
            // null. An absent entry or detail therefore hashes the same way as the goal action's
            // explicit ?: 0.
            result = 31 * result + timeEntry.hashCode()
            result = 31 * result + dailyDetail.hashCode()
            result = 31 * result + canEdit.hashCode()
            result = 31 * result + canUseProjects.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalSingleDailyEntryDetailFragment(employeeId=$employeeId, timesheetId=$timesheetId, timeEntry=$timeEntry, dailyDetail=$dailyDetail, canEdit=$canEdit, canUseProjects=$canUseProjects)"
        }
    }

    /**
     * Opens one employee's approval screen with two required objects. Because both fields are
     * non-nullable types, the casts below are non-null casts.
     */
    internal class ActionGlobalSingleEmployeeApprovalFragment(
        private val timeSheetEmployeeInfo: TimeSheetEmployeeInfo,
        private val approvalBody: TimesheetsApprovalBody
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_singleEmployeeApprovalFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Unlike the goal and time-entry actions, a null can never reach these puts, so
                // every bundle built here holds an object under both keys.
                if (Parcelable::class.java.isAssignableFrom(TimeSheetEmployeeInfo::class.java)) {
                    result.putParcelable("timeSheetEmployeeInfo", this.timeSheetEmployeeInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TimeSheetEmployeeInfo::class.java)) {
                    result.putSerializable("timeSheetEmployeeInfo", this.timeSheetEmployeeInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(TimeSheetEmployeeInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(TimesheetsApprovalBody::class.java)) {
                    result.putParcelable("approvalBody", this.approvalBody as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TimesheetsApprovalBody::class.java)) {
                    result.putSerializable("approvalBody", this.approvalBody as Serializable)
                } else {
                    throw UnsupportedOperationException(TimesheetsApprovalBody::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * Equality depends on the two objects' own equals; if either type keeps identity equality,
         * only the same instances make two actions equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalSingleEmployeeApprovalFragment) return false

            if (timeSheetEmployeeInfo != other.timeSheetEmployeeInfo) return false
            if (approvalBody != other.approvalBody) return false

            return true
        }

        /**
         * Worked example: component hashes of 2 and 5 give 31 * 2 + 5 = 67.
         */
        override fun hashCode(): Int {
            var result = timeSheetEmployeeInfo.hashCode()
            result = 31 * result + approvalBody.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalSingleEmployeeApprovalFragment(timeSheetEmployeeInfo=$timeSheetEmployeeInfo, approvalBody=$approvalBody)"
        }
    }

    /**
     * Same fields, bundle keys and equality rules as ActionGlobalSingleEmployeeApprovalFragment;
     * only actionId and the class differ. Because equals checks the class, an instance of one
     * never equals an instance of the other.
     */
    internal class ActionGlobalSingleEmployeeApprovalFragmentV1(
        private val timeSheetEmployeeInfo: TimeSheetEmployeeInfo,
        private val approvalBody: TimesheetsApprovalBody
    ) : NavDirections {
        /**
         * Only this id separates the V1 action from the other approval action, so it decides which
         * destination the same arguments reach.
         */
        override val actionId: Int = R.id.action_global_singleEmployeeApprovalFragmentV1

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The interface check and casts repeat the other approval action's exactly; a
                // change to how these objects are stored must be made in both classes to keep them
                // matched.
                if (Parcelable::class.java.isAssignableFrom(TimeSheetEmployeeInfo::class.java)) {
                    result.putParcelable("timeSheetEmployeeInfo", this.timeSheetEmployeeInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TimeSheetEmployeeInfo::class.java)) {
                    result.putSerializable("timeSheetEmployeeInfo", this.timeSheetEmployeeInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(TimeSheetEmployeeInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(TimesheetsApprovalBody::class.java)) {
                    result.putParcelable("approvalBody", this.approvalBody as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TimesheetsApprovalBody::class.java)) {
                    result.putSerializable("approvalBody", this.approvalBody as Serializable)
                } else {
                    throw UnsupportedOperationException(TimesheetsApprovalBody::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * Fields compare in declaration order and the first difference returns false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalSingleEmployeeApprovalFragmentV1) return false

            if (timeSheetEmployeeInfo != other.timeSheetEmployeeInfo) return false
            if (approvalBody != other.approvalBody) return false

            return true
        }

        override fun hashCode(): Int {
            var result = timeSheetEmployeeInfo.hashCode()
            result = 31 * result + approvalBody.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalSingleEmployeeApprovalFragmentV1(timeSheetEmployeeInfo=$timeSheetEmployeeInfo, approvalBody=$approvalBody)"
        }
    }

    /**
     * Opens a task file viewer. Here taskId and employeeId are both Ints, unlike the String
     * employeeId of most other actions, so readers must use getInt for both.
     */
    internal class ActionGlobalTaskFileViewerWrapperFragment(
        private val taskId: Int,
        private val employeeDisplayName: String,
        private val employeeId: Int,
        private val fileInfo: FileInfo
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_taskFileViewerWrapperFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The two Ints and the display name are written before fileInfo, so a FileInfo
                // that fails both interface checks throws after those puts, and the bundle is
                // never returned.
                result.putInt("taskId", this.taskId)
                result.putString("employeeDisplayName", this.employeeDisplayName)
                result.putInt("employeeId", this.employeeId)
                // fileInfo is non-nullable, so the non-null casts cannot meet a null value.
                if (Parcelable::class.java.isAssignableFrom(FileInfo::class.java)) {
                    result.putParcelable("fileInfo", this.fileInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FileInfo::class.java)) {
                    result.putSerializable("fileInfo", this.fileInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(FileInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * employeeDisplayName is compared as well as employeeId, so two actions for the same
         * employee but different display text are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalTaskFileViewerWrapperFragment) return false

            if (taskId != other.taskId) return false
            if (employeeDisplayName != other.employeeDisplayName) return false
            if (employeeId != other.employeeId) return false
            if (fileInfo != other.fileInfo) return false

            return true
        }

        /**
         * Four fields fold in order: taskId, name, employeeId, fileInfo. Swapping the order
         * changes the hash, though not equality.
         */
        override fun hashCode(): Int {
            var result = taskId.hashCode()
            result = 31 * result + employeeDisplayName.hashCode()
            result = 31 * result + employeeId.hashCode()
            result = 31 * result + fileInfo.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalTaskFileViewerWrapperFragment(taskId=$taskId, employeeDisplayName=$employeeDisplayName, employeeId=$employeeId, fileInfo=$fileInfo)"
        }
    }

    internal class ActionGlobalTaxDocumentFileViewFragment(
        private val fileInfo: FileInfo
    ) : NavDirections {
        /**
         * Opens the tax document file view with only a FileInfo argument.
         */
        override val actionId: Int = R.id.action_global_taxDocumentFileViewFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Uses the same key, fileInfo, as the task viewer action, so both destinations
                // read the file under one name.
                if (Parcelable::class.java.isAssignableFrom(FileInfo::class.java)) {
                    result.putParcelable("fileInfo", this.fileInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FileInfo::class.java)) {
                    result.putSerializable("fileInfo", this.fileInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(FileInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * Equality reduces to that of fileInfo, so two actions for equal files are interchangeable
         * as map or set keys.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalTaxDocumentFileViewFragment) return false

            if (fileInfo != other.fileInfo) return false

            return true
        }

        /**
         * Returning fileInfo's hash unchanged keeps hashCode consistent with equals, which
         * compares only fileInfo.
         */
        override fun hashCode(): Int {
            return fileInfo.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalTaxDocumentFileViewFragment(fileInfo=$fileInfo)"
        }
    }

    internal class ActionGlobalTimeEntryFragment(
        private val employeeId: String?,
        private val timeEntryData: TimeEntryData,
        private val dailyDetail: DailyDetail?
    ) : NavDirections {
        /**
         * Opens time entry editing. employeeId may be null here, the only nullable String among
         * these actions; timeEntryData is required and dailyDetail optional.
         */
        override val actionId: Int = R.id.action_global_timeEntryFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // putString accepts null, so a missing employeeId is stored as a null value under
                // its key rather than omitted.
                result.putString("employeeId", this.employeeId)
                // timeEntryData uses non-null casts and dailyDetail nullable ones, matching their
                // declared types.
                if (Parcelable::class.java.isAssignableFrom(TimeEntryData::class.java)) {
                    result.putParcelable("timeEntryData", this.timeEntryData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TimeEntryData::class.java)) {
                    result.putSerializable("timeEntryData", this.timeEntryData as Serializable)
                } else {
                    throw UnsupportedOperationException(TimeEntryData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(DailyDetail::class.java)) {
                    result.putParcelable("dailyDetail", this.dailyDetail as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(DailyDetail::class.java)) {
                    result.putSerializable("dailyDetail", this.dailyDetail as Serializable?)
                } else {
                    throw UnsupportedOperationException(DailyDetail::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * A null employeeId equals only another null employeeId; null and an empty id differ.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalTimeEntryFragment) return false

            if (employeeId != other.employeeId) return false
            if (timeEntryData != other.timeEntryData) return false
            if (dailyDetail != other.dailyDetail) return false

            return true
        }

        override fun hashCode(): Int {
            // A null employeeId hashes to 0 through Any?.hashCode, as does a null dailyDetail two
            // lines below.
            var result = employeeId.hashCode()
            result = 31 * result + timeEntryData.hashCode()
            result = 31 * result + dailyDetail.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalTimeEntryFragment(employeeId=$employeeId, timeEntryData=$timeEntryData, dailyDetail=$dailyDetail)"
        }
    }

    internal class ActionGlobalTimeOffCategoryDetailsFragment(
        private val employeeId: String,
        private val categoryId: String,
        private val categoryName: String
    ) : NavDirections {
        /**
         * Opens one time-off category's details.
         */
        override val actionId: Int = R.id.action_global_timeOffCategoryDetailsFragment

        /**
         * All three arguments are Strings, so this getter needs no interface checks, no cast
         * suppression, and never throws.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", this.employeeId)
                result.putString("categoryId", this.categoryId)
                result.putString("categoryName", this.categoryName)
                return result
            }

        /**
         * All three strings must match; equal ids with different category names make unequal
         * actions.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalTimeOffCategoryDetailsFragment) return false

            if (employeeId != other.employeeId) return false
            if (categoryId != other.categoryId) return false
            if (categoryName != other.categoryName) return false

            return true
        }

        /**
         * String hashes depend on content, so equal strings always give equal results here,
         * keeping hashCode consistent with equals.
         */
        override fun hashCode(): Int {
            var result = employeeId.hashCode()
            result = 31 * result + categoryId.hashCode()
            result = 31 * result + categoryName.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalTimeOffCategoryDetailsFragment(employeeId=$employeeId, categoryId=$categoryId, categoryName=$categoryName)"
        }
    }

    // Global navigation actions. Each one carries the arguments for a single destination and builds its bundle.

    internal data class TimeOffDetailsAction(
        private val employeeId: String,
        private val timeOffRequestId: String,
        private val didComeFromInbox: Boolean,
    ) : NavDirections {
        /**
         * As a data class, equality and hashing come from employeeId, timeOffRequestId and
         * didComeFromInbox; only toString is written by hand.
         */
        override val actionId: Int = R.id.action_global_timeOffRequestDetailsFragment

        /**
         * Two Strings and a Boolean, so no interface checks are needed and the getter never
         * throws.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", this.employeeId)
                result.putString("timeOffRequestId", this.timeOffRequestId)
                result.putBoolean("didComeFromInbox", this.didComeFromInbox)
                return result
            }

        /**
         * The printed label is ActionGlobalTimeOffRequestDetailsFragment rather than the class
         * name, so log output shows that label.
         */
        override fun toString(): String {
            return "ActionGlobalTimeOffRequestDetailsFragment(employeeId=${this.employeeId}, timeOffRequestId=${this.timeOffRequestId}, didComeFromInbox=${this.didComeFromInbox})"
        }
    }

    internal data class EditAddressAction(
        private val params: EditFieldParams,
    ) : NavDirections {
        /**
         * Takes only EditFieldParams and writes it under the key params, the same key that every
         * field-editing action below uses; only actionId tells their destinations apart.
         */
        override val actionId: Int = R.id.action_global_toEditAddressFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The Parcelable-first check is the same as in the hand-written classes, so a
                // params type that implements both interfaces goes through putParcelable.
                if (Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    // Thrown from the getter only if EditFieldParams implements neither interface;
                    // constructing the action never throws.
                    throw UnsupportedOperationException(EditFieldParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * The printed label names the destination action, not the class, which helps match log
         * lines to graph actions.
         */
        override fun toString(): String {
            return "ActionGlobalToEditAddressFragment(params=${this.params})"
        }
    }

    internal data class EditContactAction(
        private val params: EditRowParams,
        private val canEditPrimaryContact: Boolean,
    ) : NavDirections {
        /**
         * EditContactAction and EditContactV1Action carry the same params and flag under the same
         * keys and differ only in actionId. As data classes of different types, they never compare
         * equal.
         */
        override val actionId: Int = R.id.action_global_toEditContactFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Here the checks run on EditRowParams rather than EditFieldParams, so the two
                // parameter types can be stored differently if they implement different
                // interfaces.
                if (Parcelable::class.java.isAssignableFrom(EditRowParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditRowParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditRowParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The flag is written after params, so an exception from the params check leaves
                // it unwritten and no bundle is returned.
                result.putBoolean("canEditPrimaryContact", this.canEditPrimaryContact)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToEditContactFragment(params=${this.params}, canEditPrimaryContact=${this.canEditPrimaryContact})"
        }
    }

    internal data class EditContactV1Action(
        private val params: EditRowParams,
        private val canEditPrimaryContact: Boolean,
    ) : NavDirections {
        /**
         * Only this id separates the V1 contact action from EditContactAction.
         */
        override val actionId: Int = R.id.action_global_toEditContactFragmentV1

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EditRowParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditRowParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditRowParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Same key and order as in EditContactAction, so a destination reading either
                // bundle uses one set of getters.
                result.putBoolean("canEditPrimaryContact", this.canEditPrimaryContact)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToEditContactFragmentV1(params=${this.params}, canEditPrimaryContact=${this.canEditPrimaryContact})"
        }
    }

    internal data class EditCurrencyAction(
        private val params: EditFieldParams,
    ) : NavDirections {
        /**
         * Opens the currency editor with the shared params key; equality comes from params alone.
         */
        override val actionId: Int = R.id.action_global_toEditCurrencyFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditFieldParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToEditCurrencyFragment(params=${this.params})"
        }
    }

    internal data class EditDateAction(
        private val params: EditFieldParams,
    ) : NavDirections {
        /**
         * Opens the date editor with the shared params key; equality comes from params alone.
         */
        override val actionId: Int = R.id.action_global_toEditDateFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditFieldParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToEditDateFragment(params=${this.params})"
        }
    }

    internal data class EditEmployeeFieldAction(
        private val params: EditFieldParams,
    ) : NavDirections {
        /**
         * Opens the employee field editor; like the other single-params actions, its bundle has
         * exactly one key.
         */
        override val actionId: Int = R.id.action_global_toEditEmployeeFieldFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditFieldParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToEditEmployeeFieldFragment(params=${this.params})"
        }
    }

    internal data class EditFieldV4Action(
        private val params: EditFieldParams,
    ) : NavDirections {
        /**
         * Navigation goes by this id, so this action opens the list editing destination whatever
         * the class is called.
         */
        override val actionId: Int = R.id.action_global_toEditListFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditFieldParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * The printed label follows the destination action rather than the class name.
         */
        override fun toString(): String {
            return "ActionGlobalToEditListFragment(params=${this.params})"
        }
    }

    internal data class EditFieldV5Action(
        private val params: EditFieldParams,
    ) : NavDirections {
        /**
         * This id sends the action to the phone and extension editor; the bundle is the same shape
         * as every other single-params action.
         */
        override val actionId: Int = R.id.action_global_toEditPhoneAndExtFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditFieldParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToEditPhoneAndExtFragment(params=${this.params})"
        }
    }

    internal data class EditFieldV6Action(
        private val params: EditFieldParams,
    ) : NavDirections {
        /**
         * This id sends the action to the text editor; the bundle is the same shape as every other
         * single-params action.
         */
        override val actionId: Int = R.id.action_global_toEditTextFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditFieldParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * The printed label follows the destination action, which is what log lines should be
         * matched against.
         */
        override fun toString(): String {
            return "ActionGlobalToEditTextFragment(params=${this.params})"
        }
    }

    internal data class EmployeeIdAction(
        private val employeeId: String,
    ) : NavDirections {
        /**
         * The single employeeId String is the whole argument set, so data-class equality compares
         * only that id.
         */
        override val actionId: Int = R.id.action_global_totalRewardsPdfFragment

        /**
         * One putString with no checks; the getter cannot throw.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", this.employeeId)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalTotalRewardsPdfFragment(employeeId=${this.employeeId})"
        }
    }

    internal data class PostHeadersAction(
        private val selectedPostId: String,
        private val headerInfos: Array<ECPostHeaderInfo>,
    ) : NavDirections {
        /**
         * Data-class equality and hashing compare headerInfos by array reference, not by contents,
         * so two actions built from separate but equal arrays are unequal.
         */
        override val actionId: Int = R.id.action_global_unreadPostsSliderFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("selectedPostId", this.selectedPostId)
                // Written without the interface check used for single objects; passing this array
                // to putParcelableArray requires ECPostHeaderInfo to be Parcelable at compile
                // time.
                result.putParcelableArray("headerInfos", this.headerInfos)
                return result
            }

        override fun toString(): String {
            // contentToString prints the array's elements, where plain interpolation would print
            // only the array's type and identity hash.
            return "ActionGlobalUnreadPostsSliderFragment(selectedPostId=${this.selectedPostId}, headerInfos=${this.headerInfos.contentToString()})"
        }
    }

    internal data class LocationDateAction(
        private val startDate: LocationDate,
        private val employeeId: String,
    ) : NavDirections {
        /**
         * Opens clock-out verification with a required start LocationDate and the employee's
         * String id.
         */
        override val actionId: Int = R.id.action_global_verifyTimeClockOutFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // startDate is non-nullable, so the non-null casts always have a value to store.
                if (Parcelable::class.java.isAssignableFrom(LocationDate::class.java)) {
                    result.putParcelable("startDate", this.startDate as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LocationDate::class.java)) {
                    result.putSerializable("startDate", this.startDate as Serializable)
                } else {
                    // Thrown before employeeId is written, so a LocationDate that implements
                    // neither interface yields no bundle at all.
                    throw UnsupportedOperationException(LocationDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // employeeId goes in last, after the startDate check has passed.
                result.putString("employeeId", this.employeeId)
                return result
            }

        /**
         * Both fields are printed through their own toString, in declaration order.
         */
        override fun toString(): String {
            return "ActionGlobalVerifyTimeClockOutFragment(startDate=${this.startDate}, employeeId=${this.employeeId})"
        }
    }
}
