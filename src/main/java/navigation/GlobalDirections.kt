package navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.bamboodata.models.timeTracking.SingleTimeEntry
import com.syrero.bamboodata.models.timeTracking.TimeEntryData
import com.syrero.bamboodata.models.timeTracking.TimeSheetEmployeeInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetsApprovalBody
import java.io.Serializable

// Global navigation actions, each packing its arguments into a bundle.
object GlobalDirections {
    /**
     * Carries the arguments for the share-goal action. Equality covers every field, so two
     * instances with the same values compare equal and hash alike.
     */
    private class ActionGlobalShareGoalFragmentV1(
        private val goalDetailInfo: GoalDetailInfo?,
        private val employeeId: String,
        private val canEdit: Boolean,
        private val isModal: Boolean,
        private val isClosedGoal: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_shareGoalFragmentV1

        override val arguments: Bundle
            /**
             * The casts below turn a declared model type into Parcelable or Serializable. This
             * suppresses the warning those casts raise, and the runtime checks decide which cast
             * actually runs.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                // A new Bundle is built on every read of arguments, so changing one result never
                // affects a later read.
                val result = Bundle()
                // Parcelable is checked first, so a type that implements both interfaces is stored
                // as Parcelable. Swapping the branches would change how the value is written, and
                // the reader must fetch it the same way.
                if (Parcelable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                    // The cast is to a nullable type, so a null goalDetailInfo is stored under the
                    // key as null instead of failing the cast.
                    result.putParcelable("goalDetailInfo", this.goalDetailInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                    result.putSerializable("goalDetailInfo", this.goalDetailInfo as Serializable?)
                } else {
                    // This runs on each read of arguments, not at construction, if the model type
                    // implements neither interface.
                    throw UnsupportedOperationException(GoalDetailInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Key strings must match the argument names the destination reads. Renaming a key
                // here without renaming it there loses the value.
                result.putString("employeeId", this.employeeId)
                result.putBoolean("canEdit", this.canEdit)
                result.putBoolean("isModal", this.isModal)
                result.putBoolean("isClosedGoal", this.isClosedGoal)
                return result
            }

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
            // A null goalDetailInfo contributes 0. For example, with employeeId "1" (hash 49) and
            // canEdit true (Boolean hash 1231), the sum so far is 31 * (31 * 0 + 49) + 1231 =
            // 2750. Int overflow wraps silently.
            var result = goalDetailInfo?.hashCode() ?: 0
            result = 31 * result + employeeId.hashCode()
            result = 31 * result + canEdit.hashCode()
            result = 31 * result + isModal.hashCode()
            result = 31 * result + isClosedGoal.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalShareGoalFragmentV1(goalDetailInfo=$goalDetailInfo, employeeId=$employeeId, canEdit=$canEdit, isModal=$isModal, isClosedGoal=$isClosedGoal)"
        }
    }

    /**
     * employeeId is a String here, while the task file viewer action stores an Int under the same
     * key name. Each destination must read the type its own action writes.
     */
    private class ActionGlobalSingleDailyEntryDetailFragment(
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
                result.putInt("timesheetId", this.timesheetId)
                // SingleTimeEntry and DailyDetail are each checked on their own, so either one can
                // throw independently of the other.
                if (Parcelable::class.java.isAssignableFrom(SingleTimeEntry::class.java)) {
                    // A null timeEntry passes through the nullable cast and is stored as null.
                    result.putParcelable("timeEntry", this.timeEntry as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(SingleTimeEntry::class.java)) {
                    result.putSerializable("timeEntry", this.timeEntry as Serializable?)
                } else {
                    throw UnsupportedOperationException(SingleTimeEntry::class.java.name +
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
                result.putBoolean("canEdit", this.canEdit)
                result.putBoolean("canUseProjects", this.canUseProjects)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalSingleDailyEntryDetailFragment) return false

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
            result = 31 * result + timesheetId.hashCode()
            // Kotlin's hashCode on a nullable receiver returns 0 for null, so a null timeEntry or
            // dailyDetail is hashed without a check.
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
     * This class has the same arguments and keys as the V1 variant below and differs only in
     * actionId. Keep both classes' keys in step, or one destination will read values the other
     * does not write.
     */
    private class ActionGlobalSingleEmployeeApprovalFragment(
        private val timeSheetEmployeeInfo: TimeSheetEmployeeInfo,
        private val approvalBody: TimesheetsApprovalBody
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_singleEmployeeApprovalFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(TimeSheetEmployeeInfo::class.java)) {
                    // The cast is non-null because timeSheetEmployeeInfo cannot be null, so the
                    // stored value is never null.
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
                // Both values are required. If either model type implements neither interface, no
                // Bundle is returned at all.
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalSingleEmployeeApprovalFragment) return false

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
            return "ActionGlobalSingleEmployeeApprovalFragment(timeSheetEmployeeInfo=$timeSheetEmployeeInfo, approvalBody=$approvalBody)"
        }
    }

    /**
     * Mirrors ActionGlobalSingleEmployeeApprovalFragment but navigates with
     * R.id.action_global_singleEmployeeApprovalFragmentV1.
     */
    private class ActionGlobalSingleEmployeeApprovalFragmentV1(
        private val timeSheetEmployeeInfo: TimeSheetEmployeeInfo,
        private val approvalBody: TimesheetsApprovalBody
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_singleEmployeeApprovalFragmentV1

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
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

    private class ActionGlobalTaskFileViewerWrapperFragment(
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
                // taskId and employeeId are stored with putInt, so a destination reading them as
                // strings would get the default value instead.
                result.putInt("taskId", this.taskId)
                result.putString("employeeDisplayName", this.employeeDisplayName)
                result.putInt("employeeId", this.employeeId)
                // fileInfo is non-null here, so unlike dailyDetail it can never be stored as null.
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

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalTaskFileViewerWrapperFragment) return false

            if (taskId != other.taskId) return false
            if (employeeDisplayName != other.employeeDisplayName) return false
            if (employeeId != other.employeeId) return false
            if (fileInfo != other.fileInfo) return false

            return true
        }

        override fun hashCode(): Int {
            // An Int's hash is its own value. For taskId 7, the running hash starts at 7 before
            // the string field is mixed in.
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

    private class ActionGlobalTaxDocumentFileViewFragment(
        private val fileInfo: FileInfo
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_taxDocumentFileViewFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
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

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalTaxDocumentFileViewFragment) return false

            if (fileInfo != other.fileInfo) return false

            return true
        }

        override fun hashCode(): Int {
            // With a single field, the hash is just fileInfo's hash. No multiplier is needed
            // because there is nothing to combine.
            return fileInfo.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalTaxDocumentFileViewFragment(fileInfo=$fileInfo)"
        }
    }

    private class ActionGlobalTimeEntryFragment(
        private val employeeId: String?,
        private val timeEntryData: TimeEntryData,
        private val dailyDetail: DailyDetail?
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_timeEntryFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // employeeId is nullable here, and putString accepts null, so the key is always
                // present even when its value is null.
                result.putString("employeeId", this.employeeId)
                if (Parcelable::class.java.isAssignableFrom(TimeEntryData::class.java)) {
                    // timeEntryData is required and cast non-null, while dailyDetail below uses a
                    // nullable cast and may be stored as null.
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

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalTimeEntryFragment) return false

            if (employeeId != other.employeeId) return false
            if (timeEntryData != other.timeEntryData) return false
            if (dailyDetail != other.dailyDetail) return false

            return true
        }

        override fun hashCode(): Int {
            // A null employeeId hashes to 0 through Kotlin's nullable hashCode, so two instances
            // that differ only by a null versus a non-null id still hash differently unless the
            // id's own hash happens to be 0.
            var result = employeeId.hashCode()
            result = 31 * result + timeEntryData.hashCode()
            result = 31 * result + dailyDetail.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalTimeEntryFragment(employeeId=$employeeId, timeEntryData=$timeEntryData, dailyDetail=$dailyDetail)"
        }
    }

    private class ActionGlobalTimeOffCategoryDetailsFragment(
        private val employeeId: String,
        private val categoryId: String,
        private val categoryName: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_timeOffCategoryDetailsFragment

        /**
         * All three arguments are plain strings, so no Parcelable or Serializable check is needed
         * and this getter cannot throw.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", this.employeeId)
                result.putString("categoryId", this.categoryId)
                result.putString("categoryName", this.categoryName)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalTimeOffCategoryDetailsFragment) return false

            if (employeeId != other.employeeId) return false
            if (categoryId != other.categoryId) return false
            if (categoryName != other.categoryName) return false

            return true
        }

        override fun hashCode(): Int {
            // Field order in the hash matters. Swapping employeeId and categoryId would change the
            // result whenever their values differ, although equality would not change.
            var result = employeeId.hashCode()
            result = 31 * result + categoryId.hashCode()
            result = 31 * result + categoryName.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalTimeOffCategoryDetailsFragment(employeeId=$employeeId, categoryId=$categoryId, categoryName=$categoryName)"
        }
    }
}
