/*
 * Turns argument values for eight global navigation actions into Android Bundles, so a
 * NavController can hand them to the destination fragment named by each action id. Each class
 * keeps its constructor values private and unchanged. Its arguments getter writes them under fixed
 * string keys, and the destination must read them back with the same keys and types. Custom model
 * types are stored as Parcelable or Serializable, chosen by checking the declared class, and the
 * getter throws if the type is neither. equals, hashCode and toString are built from the same
 * fields, so two directions carrying equal arguments compare and hash alike.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboo.models.DateRange
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import com.syrero.bamboodata.models.performance.feedback.FeedbackOverviewQueryParams
import com.syrero.android.models.performance.feedback.PendingFeedbackRequest
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.timeOff.TimeOffRequest
import com.syrero.bamboodata.models.timeTracking.HourEntry
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import java.io.Serializable

// Each nested class builds its destination's arguments bundle and supplies its action id.
class GlobalDirections {

    /**
     * Seven arguments for the multi hour entry destination; only hourEntry may be null, and a null
     * entry is still written under its key as a null value rather than left out.
     */
    internal class HourEntryAction(
        private val employeeId: String,
        private val timesheetId: Int,
        private val hourEntry: HourEntry?,
        private val canEdit: Boolean,
        private val canUseProjects: Boolean,
        private val selectedDate: String,
        private val hoursWorkedToday: Float
    ) : NavDirections {
        /**
         * Fixed per class: every instance of this class targets the same action, and only the
         * bundle contents differ between instances.
         */
        override val actionId: Int = R.id.action_global_multi_hour_entry_fragment

        /**
         * A custom getter with no backing field, so each read allocates a new Bundle; changing a
         * bundle that was returned does not affect this object or later reads.
         */
        override val arguments: Bundle
            get() {
                // apply returns the Bundle itself once all puts have run, so the getter returns
                // the filled bundle.
                return Bundle().apply {
                    // The key strings here must match the argument names the destination reads;
                    // renaming one side alone leaves that argument missing on arrival.
                    putString(
                        "employeeId",
                        this@HourEntryAction.employeeId
                    )
                    putInt(
                        "timesheetId",
                        this@HourEntryAction.timesheetId
                    )
                    // isAssignableFrom tests the declared HourEntry class, not the runtime object,
                    // so the same branch is taken for every instance, including a null hourEntry.
                    // Parcelable is tried first, so a type implementing both interfaces is
                    // parceled.
                    if (Parcelable::class.java.isAssignableFrom(HourEntry::class.java)) {
                        putParcelable(
                            "hourEntry",
                            this@HourEntryAction.hourEntry as Parcelable?
                        )
                    } else if (Serializable::class.java.isAssignableFrom(HourEntry::class.java)) {
                        // Reached only when HourEntry is not Parcelable but is Serializable.
                        putSerializable(
                            "hourEntry",
                            this@HourEntryAction.hourEntry as Serializable?
                        )
                    } else {
                        // Thrown from the getter, so an unsupported type is not caught at
                        // construction; it fails the first time arguments is read.
                        throw UnsupportedOperationException(
                            HourEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    putBoolean(
                        "canEdit",
                        this@HourEntryAction.canEdit
                    )
                    putBoolean(
                        "canUseProjects",
                        this@HourEntryAction.canUseProjects
                    )
                    putString(
                        "selectedDate",
                        this@HourEntryAction.selectedDate
                    )
                    // Float is stored as a primitive and must be read back with the float getter,
                    // not as a double.
                    putFloat(
                        "hoursWorkedToday",
                        this@HourEntryAction.hoursWorkedToday
                    )
                }
            }

        /**
         * Compares fields in constructor order and returns false at the first mismatch; the
         * is-check also rejects instances of the other direction classes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HourEntryAction) return false
            if (employeeId != other.employeeId) return false
            if (timesheetId != other.timesheetId) return false
            // == is null-safe here: two null entries are equal, and otherwise HourEntry's own
            // equals decides.
            if (hourEntry != other.hourEntry) return false
            if (canEdit != other.canEdit) return false
            if (canUseProjects != other.canUseProjects) return false
            if (selectedDate != other.selectedDate) return false
            // compareTo is used instead of == so equality matches Float.hashCode. Two NaN values
            // compare equal here, while 0.0f and -0.0f do not, and those two also hash
            // differently.
            if (hoursWorkedToday.compareTo(other.hoursWorkedToday) != 0) return false
            return true
        }

        /**
         * Standard 31-multiplier hash over the same fields equals uses. Int overflow wraps
         * silently, which is harmless for hashing.
         */
        override fun hashCode(): Int {
            var result = employeeId.hashCode()
            // The Int is added as its own hash. For example, with employeeId hash h and
            // timesheetId 5 the result so far is 31*h + 5.
            result = 31 * result + timesheetId
            // A null hourEntry contributes 0, matching equals treating two nulls as equal.
            result = 31 * result + (hourEntry?.hashCode() ?: 0)
            // On the JVM, Boolean.hashCode gives 1231 for true and 1237 for false.
            result = 31 * result + canEdit.hashCode()
            result = 31 * result + canUseProjects.hashCode()
            result = 31 * result + selectedDate.hashCode()
            result = 31 * result + hoursWorkedToday.hashCode()
            return result
        }

        /**
         * Prints every argument, with hourEntry shown through its own toString.
         */
        override fun toString(): String {
            return "ActionGlobalMultiHourEntryFragment(employeeId=$employeeId, timesheetId=$timesheetId, hourEntry=$hourEntry, canEdit=$canEdit, canUseProjects=$canUseProjects, selectedDate=$selectedDate, hoursWorkedToday=$hoursWorkedToday)"
        }
    }

    /**
     * Five arguments for the new time off request destination. Only employeeId and allowRecord are
     * required; the other three may be null.
     */
    internal class NewTimeOffRequestArgs(
        private val employeeId: String,
        private val allowRecord: Boolean,
        private val dateRange: DateRange?,
        private val timeOffTypeId: String?,
        private val timeOffRequest: TimeOffRequest?
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_new_time_off_request_fragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString(
                        "employeeId",
                        this@NewTimeOffRequestArgs.employeeId
                    )
                    putBoolean(
                        "allowRecord",
                        this@NewTimeOffRequestArgs.allowRecord
                    )
                    // Same storage choice as above: it depends only on the DateRange class, and a
                    // null dateRange is written as a null value.
                    if (Parcelable::class.java.isAssignableFrom(DateRange::class.java)) {
                        putParcelable(
                            "dateRange",
                            this@NewTimeOffRequestArgs.dateRange as Parcelable?
                        )
                    } else if (Serializable::class.java.isAssignableFrom(DateRange::class.java)) {
                        putSerializable(
                            "dateRange",
                            this@NewTimeOffRequestArgs.dateRange as Serializable?
                        )
                    } else {
                        // dateRange is handled before timeOffRequest, so if DateRange is
                        // unsupported the getter throws before the later keys are written.
                        throw UnsupportedOperationException(
                            DateRange::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    // putString accepts null, so a missing type id is stored as a null value
                    // rather than skipped.
                    putString(
                        "timeOffTypeId",
                        this@NewTimeOffRequestArgs.timeOffTypeId
                    )
                    // A second independent Parcelable or Serializable check, made for the
                    // TimeOffRequest class.
                    if (Parcelable::class.java.isAssignableFrom(TimeOffRequest::class.java)) {
                        putParcelable(
                            "timeOffRequest",
                            this@NewTimeOffRequestArgs.timeOffRequest as Parcelable?
                        )
                    } else if (Serializable::class.java.isAssignableFrom(TimeOffRequest::class.java)) {
                        putSerializable(
                            "timeOffRequest",
                            this@NewTimeOffRequestArgs.timeOffRequest as Serializable?
                        )
                    } else {
                        throw UnsupportedOperationException(
                            TimeOffRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            }

        /**
         * All three nullable fields go through null-safe ==, so null equals only null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NewTimeOffRequestArgs) return false
            if (employeeId != other.employeeId) return false
            if (allowRecord != other.allowRecord) return false
            if (dateRange != other.dateRange) return false
            if (timeOffTypeId != other.timeOffTypeId) return false
            if (timeOffRequest != other.timeOffRequest) return false
            return true
        }

        /**
         * Null fields add 0. For example, with employeeId hash h, allowRecord true (1231) and all
         * three nullable fields null, the result is 31^4*h + 31^3*1231.
         */
        override fun hashCode(): Int {
            var result = employeeId.hashCode()
            result = 31 * result + allowRecord.hashCode()
            result = 31 * result + (dateRange?.hashCode() ?: 0)
            result = 31 * result + (timeOffTypeId?.hashCode() ?: 0)
            result = 31 * result + (timeOffRequest?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionGlobalNewTimeOffRequestFragment(employeeId=$employeeId, allowRecord=$allowRecord, dateRange=$dateRange, timeOffTypeId=$timeOffTypeId, timeOffRequest=$timeOffRequest)"
        }
    }

    /**
     * Three arguments for the pending feedback requests destination; none of them is nullable.
     */
    internal class FeedbackOverviewAction(
        private val employeeId: String,
        private val requests: Array<PendingFeedbackRequest>,
        private val queryParams: FeedbackOverviewQueryParams
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_pending_feedback_requests_fragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString(
                        "employeeId",
                        this@FeedbackOverviewAction.employeeId
                    )
                    // The compiler accepts this only because PendingFeedbackRequest is Parcelable,
                    // so no reflection branch is needed for the array.
                    putParcelableArray(
                        "requests",
                        this@FeedbackOverviewAction.requests
                    )
                    // The condition is split across two lines, but the logic is the same
                    // declared-class check used elsewhere.
                    if (Parcelable::class.java.isAssignableFrom(FeedbackOverviewQueryParams::class.java)) {
                        // The cast is non-null because queryParams cannot be null here.
                        putParcelable(
                            "queryParams",
                            this@FeedbackOverviewAction.queryParams as Parcelable
                        )
                    } else if (Serializable::class.java.isAssignableFrom(FeedbackOverviewQueryParams::class.java)
                    ) {
                        putSerializable(
                            "queryParams",
                            this@FeedbackOverviewAction.queryParams as Serializable
                        )
                    } else {
                        // Thrown after employeeId and requests are already in the new bundle; that
                        // partial bundle is discarded, since the getter returns nothing.
                        throw UnsupportedOperationException(
                            FeedbackOverviewQueryParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            }

        /**
         * Arrays are compared by content below, because == on arrays compares identity.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FeedbackOverviewAction) return false
            if (employeeId != other.employeeId) return false
            // Two actions built from separate arrays with equal elements in the same order are
            // equal; a different order makes them unequal.
            if (!requests.contentEquals(other.requests)) return false
            if (queryParams != other.queryParams) return false
            return true
        }

        override fun hashCode(): Int {
            var result = employeeId.hashCode()
            // contentHashCode agrees with contentEquals, so equal actions hash alike even when
            // their arrays are different objects.
            result = 31 * result + requests.contentHashCode()
            result = 31 * result + queryParams.hashCode()
            return result
        }

        override fun toString(): String {
            // contentToString prints the elements; plain interpolation of an array would print
            // only its type and identity hash.
            return "ActionGlobalPendingFeedbackRequestsFragment(employeeId=$employeeId, requests=${requests.contentToString()}, queryParams=$queryParams)"
        }
    }

    /**
     * Two non-null arguments for the post details destination.
     */
    internal class PostDetailsArgs(
        private val postHeaderInfo: ECPostHeaderInfo,
        private val cameFromSliderPostsView: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_post_details_fragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // postHeaderInfo is written first, so an unsupported type throws before the
                    // boolean is added.
                    if (Parcelable::class.java.isAssignableFrom(ECPostHeaderInfo::class.java)) {
                        putParcelable(
                            "postHeaderInfo",
                            this@PostDetailsArgs.postHeaderInfo as Parcelable
                        )
                    } else if (Serializable::class.java.isAssignableFrom(ECPostHeaderInfo::class.java)) {
                        putSerializable(
                            "postHeaderInfo",
                            this@PostDetailsArgs.postHeaderInfo as Serializable
                        )
                    } else {
                        throw UnsupportedOperationException(
                            ECPostHeaderInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    putBoolean(
                        "cameFromSliderPostsView",
                        this@PostDetailsArgs.cameFromSliderPostsView
                    )
                }
            }

        /**
         * postHeaderInfo equality is decided by ECPostHeaderInfo's own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PostDetailsArgs) return false
            if (postHeaderInfo != other.postHeaderInfo) return false
            if (cameFromSliderPostsView != other.cameFromSliderPostsView) return false
            return true
        }

        /**
         * postHeaderInfo is non-null, so its hash is taken directly with no 0 fallback.
         */
        override fun hashCode(): Int {
            var result = postHeaderInfo.hashCode()
            result = 31 * result + cameFromSliderPostsView.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalPostDetailsFragment(postHeaderInfo=$postHeaderInfo, cameFromSliderPostsView=$cameFromSliderPostsView)"
        }
    }

    /**
     * Carries an employee id and an optional preselected project and task for the project
     * destination.
     */
    internal class ProjectArgs(
        private val employeeId: String,
        private val initiallySelectedItem: ProjectAndTask?
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_project_fragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString(
                        "employeeId",
                        this@ProjectArgs.employeeId
                    )
                    // A null initiallySelectedItem is stored under its key as a null value.
                    if (Parcelable::class.java.isAssignableFrom(ProjectAndTask::class.java)) {
                        putParcelable(
                            "initiallySelectedItem",
                            this@ProjectArgs.initiallySelectedItem as Parcelable?
                        )
                    } else if (Serializable::class.java.isAssignableFrom(ProjectAndTask::class.java)) {
                        putSerializable(
                            "initiallySelectedItem",
                            this@ProjectArgs.initiallySelectedItem as Serializable?
                        )
                    } else {
                        throw UnsupportedOperationException(
                            ProjectAndTask::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            }

        /**
         * The is-check is by class, so a ProjectTaskV2Action with identical fields is never equal
         * to this class.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProjectArgs) return false
            if (employeeId != other.employeeId) return false
            if (initiallySelectedItem != other.initiallySelectedItem) return false
            return true
        }

        override fun hashCode(): Int {
            var result = employeeId.hashCode()
            result = 31 * result + (initiallySelectedItem?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionGlobalProjectFragment(employeeId=$employeeId, initiallySelectedItem=$initiallySelectedItem)"
        }
    }

    /**
     * Same keys and argument types as ProjectArgs but a different action id, so the same values
     * lead to a different destination.
     */
    internal class ProjectTaskV2Action(
        private val employeeId: String,
        private val initiallySelectedItem: ProjectAndTask?
    ) : NavDirections {
        /**
         * This is the only field that separates this class's bundle behaviour from ProjectArgs.
         */
        override val actionId: Int = R.id.action_global_project_fragment_v_1

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString(
                        "employeeId",
                        this@ProjectTaskV2Action.employeeId
                    )
                    if (Parcelable::class.java.isAssignableFrom(ProjectAndTask::class.java)) {
                        putParcelable(
                            "initiallySelectedItem",
                            this@ProjectTaskV2Action.initiallySelectedItem as Parcelable?
                        )
                    } else if (Serializable::class.java.isAssignableFrom(ProjectAndTask::class.java)) {
                        putSerializable(
                            "initiallySelectedItem",
                            this@ProjectTaskV2Action.initiallySelectedItem as Serializable?
                        )
                    } else {
                        throw UnsupportedOperationException(
                            ProjectAndTask::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Rejects ProjectArgs instances too, even though they hold the same two fields.
            if (other !is ProjectTaskV2Action) return false
            if (employeeId != other.employeeId) return false
            if (initiallySelectedItem != other.initiallySelectedItem) return false
            return true
        }

        override fun hashCode(): Int {
            var result = employeeId.hashCode()
            result = 31 * result + (initiallySelectedItem?.hashCode() ?: 0)
            return result
        }

        /**
         * The printed label includes the action's V1 name, not this class's name.
         */
        override fun toString(): String {
            return "ActionGlobalProjectFragmentV1(employeeId=$employeeId, initiallySelectedItem=$initiallySelectedItem)"
        }
    }

    /**
     * Only plain strings, so the getter has no reflection branch and cannot throw.
     */
    internal class ReviewPeriodAction(
        private val employeeId: String,
        private val currentReviewPeriodId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_review_period_fragment

        /**
         * Both values are non-null Strings, so neither key ever holds null.
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString(
                        "employeeId",
                        this@ReviewPeriodAction.employeeId
                    )
                    putString(
                        "currentReviewPeriodId",
                        this@ReviewPeriodAction.currentReviewPeriodId
                    )
                }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReviewPeriodAction) return false
            if (employeeId != other.employeeId) return false
            if (currentReviewPeriodId != other.currentReviewPeriodId) return false
            return true
        }

        /**
         * Both fields are non-null, so no 0 fallback is needed; the result is 31 * employeeId hash
         * + period id hash.
         */
        override fun hashCode(): Int {
            var result = employeeId.hashCode()
            result = 31 * result + currentReviewPeriodId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalReviewPeriodFragment(employeeId=$employeeId, currentReviewPeriodId=$currentReviewPeriodId)"
        }
    }

    /**
     * Five arguments. goalDetailInfo is the only one that may be null, and it is written before
     * the others.
     */
    internal class GoalDetailAction(
        private val goalDetailInfo: GoalDetailInfo?,
        private val employeeId: String,
        private val cameFromAddEditGoal: Boolean,
        private val canEdit: Boolean,
        private val isClosedGoal: Boolean
    ) : NavDirections {
        /**
         * The action id refers to a share goal fragment, regardless of the class name.
         */
        override val actionId: Int = R.id.action_global_share_goal_fragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // Checked first, so an unsupported GoalDetailInfo throws before any other key
                    // is written.
                    if (Parcelable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                        putParcelable(
                            "goalDetailInfo",
                            this@GoalDetailAction.goalDetailInfo as Parcelable?
                        )
                    } else if (Serializable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                        putSerializable(
                            "goalDetailInfo",
                            this@GoalDetailAction.goalDetailInfo as Serializable?
                        )
                    } else {
                        throw UnsupportedOperationException(
                            GoalDetailInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    putString(
                        "employeeId",
                        this@GoalDetailAction.employeeId
                    )
                    putBoolean(
                        "cameFromAddEditGoal",
                        this@GoalDetailAction.cameFromAddEditGoal
                    )
                    putBoolean(
                        "canEdit",
                        this@GoalDetailAction.canEdit
                    )
                    putBoolean(
                        "isClosedGoal",
                        this@GoalDetailAction.isClosedGoal
                    )
                }
            }

        /**
         * The null-safe comparison of goalDetailInfo comes first; the boolean flags are checked
         * after the employee id.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GoalDetailAction) return false
            if (goalDetailInfo != other.goalDetailInfo) return false
            if (employeeId != other.employeeId) return false
            if (cameFromAddEditGoal != other.cameFromAddEditGoal) return false
            if (canEdit != other.canEdit) return false
            if (isClosedGoal != other.isClosedGoal) return false
            return true
        }

        override fun hashCode(): Int {
            // The hash starts from 0 when goalDetailInfo is null, since that field comes first in
            // the order.
            var result = goalDetailInfo?.hashCode() ?: 0
            result = 31 * result + employeeId.hashCode()
            result = 31 * result + cameFromAddEditGoal.hashCode()
            result = 31 * result + canEdit.hashCode()
            result = 31 * result + isClosedGoal.hashCode()
            return result
        }

        /**
         * Prints every argument in the same order the constructor takes them.
         */
        override fun toString(): String {
            return "ActionGlobalShareGoalFragment(goalDetailInfo=$goalDetailInfo, employeeId=$employeeId, cameFromAddEditGoal=$cameFromAddEditGoal, canEdit=$canEdit, isClosedGoal=$isClosedGoal)"
        }
    }
}
