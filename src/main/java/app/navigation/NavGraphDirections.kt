package app.navigation

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.bamboodata.models.performance.goals.GoalMilestone
import com.syrero.android.models.timeOff.TimeOffAmount
import com.syrero.bamboodata.models.timeOff.TimeOffType
import java.io.Serializable
import java.util.Arrays

/**
 * Global navigation actions; each builds its argument bundle when it is asked for.
 */
class NavGraphDirections private constructor() {

    private data class AccessibleMessageDirections(
        private val message: String,
        private val returnToDestination: String,
        private val navDestinationId: Int
    ) : NavDirections {
        /**
         * The id is fixed per class. Navigation uses it to find the global action, while arguments
         * supplies the values.
         */
        override val actionId: Int = R.id.accessible_message
        /**
         * The getter builds a fresh Bundle on every read. Changes made to a returned bundle are
         * lost on the next read.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // These key strings must match the argument names the destination reads. Renaming
                // one here without changing the destination leaves that argument missing there.
                putString("message", message)
                putString("returnToDestination", returnToDestination)
                putInt("navDestinationId", navDestinationId)
            }

        /**
         * The printed name starts with "ActionGlobal…", not the class name. Logs show that label.
         */
        override fun toString(): String =
            "ActionGlobalAccessibleMessageFragment(message=" + message + ", returnToDestination=" +
                    returnToDestination + ", navDestinationId=" + navDestinationId + ")"
    }

    private data class AddCloseGoalCommentDirections(
        private val employeeId: String,
        private val goalId: String
    ) : NavDirections {
        override val actionId: Int = R.id.add_close_goal_comment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("employeeId", employeeId)
                putString("goalId", goalId)
            }

        override fun toString(): String =
            "ActionGlobalAddCloseGoalCommentFragment(employeeId=" + employeeId + ", goalId=" + goalId + ")"
    }

    /**
     * Equality comes from the data class, which compares the milestones array by reference. Two
     * instances holding equal-content arrays are therefore not equal.
     */
    private data class AddEditGoalDirections(
        private val employeeId: String,
        private val goalInfo: GoalDetailInfo?,
        private val milestones: Array<GoalMilestone>?,
        private val canAlignNewGoals: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.add_edit_goal
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("employeeId", employeeId)
                // The type check runs each time the bundle is built, not when the directions are
                // created, so a GoalDetailInfo that is neither Parcelable nor Serializable fails
                // only on reading arguments. A null goalInfo is still stored under "goalInfo",
                // with a null value.
                if (Parcelable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                    putParcelable("goalInfo", goalInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                    putSerializable("goalInfo", goalInfo as Serializable?)
                } else {
                    throw UnsupportedOperationException(GoalDetailInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                putBoolean("canAlignNewGoals", canAlignNewGoals)
                // The array cast assumes GoalMilestone implements Parcelable. Arrays keep their
                // element type at runtime, so the cast fails if it does not. A null array is
                // stored as a null value under "milestones".
                @Suppress("UNCHECKED_CAST")
                putParcelableArray("milestones", milestones as Array<Parcelable>?)
            }

        /**
         * Arrays.toString prints the milestone contents rather than the array's identity hash.
         */
        override fun toString(): String =
            "ActionGlobalAddEditGoalFragment(employeeId=" + employeeId + ", goalInfo=" + goalInfo +
                    ", milestones=" + Arrays.toString(milestones) + ", canAlignNewGoals=" + canAlignNewGoals + ")"
    }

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
                // A null noteText is stored as a null value under "noteText".
                putString("noteText", noteText)
            }

        override fun toString(): String =
            "ActionGlobalAddFollowUpNoteFragment(employeeId=" + employeeId + ", reviewPeriodId=" +
                    reviewPeriodId + ", noteText=" + noteText + ")"
    }

    private data class AddProfileImageDirections(
        private val uri: Uri
    ) : NavDirections {
        override val actionId: Int = R.id.add_profile_image
        override val arguments: Bundle
            get() = Bundle().apply {
                // uri is non-null, so the "uri" key always holds a value. The type check still
                // runs on every read of arguments.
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
                // employeeId and entryDate may be null. Bundle keeps the key with a null value, so
                // the destination sees null rather than a missing key.
                putString("employeeId", employeeId)
                putInt("timesheetId", timesheetId)
                putFloat("dayTotal", dayTotal)
                // editDorriLor may be null, for example when adding rather than editing. The
                // "editDorriLor" key is still written, holding null.
                if (Parcelable::class.java.isAssignableFrom(DorriLor::class.java)) {
                    putParcelable("editDorriLor", editDorriLor as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(DorriLor::class.java)) {
                    putSerializable("editDorriLor", editDorriLor as Serializable?)
                } else {
                    throw UnsupportedOperationException(DorriLor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                putString("entryDate", entryDate)
                putBoolean("canEdit", canEdit)
                putBoolean("canUseProjects", canUseProjects)
            }

        override fun toString(): String =
            "ActionGlobalAddTimeFragment(employeeId=" + employeeId + ", timesheetId=" + timesheetId +
                    ", dayTotal=" + dayTotal + ", editDorriLor=" + editDorriLor + ", entryDate=" + entryDate +
                    ", canEdit=" + canEdit + ", canUseProjects=" + canUseProjects + ")"
    }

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
                // amount and type are non-null, so both keys always hold a value. Each type is
                // checked on its own, and either one can throw if it is neither Parcelable nor
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(TimeOffAmount::class.java)) {
                    putParcelable("amount", amount as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TimeOffAmount::class.java)) {
                    putSerializable("amount", amount as Serializable)
                } else {
                    throw UnsupportedOperationException(TimeOffAmount::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(TimeOffType::class.java)) {
                    putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TimeOffType::class.java)) {
                    putSerializable("type", type as Serializable)
                } else {
                    throw UnsupportedOperationException(TimeOffType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                putString("displayFirstName", displayFirstName)
                putString("requestId", requestId)
            }

        override fun toString(): String =
            "ActionGlobalAddTimeOffApprovalCommentFragment(didApprove=" + didApprove + ", employeeId=" +
                    employeeId + ", amount=" + amount + ", type=" + type + ", displayFirstName=" +
                    displayFirstName + ", requestId=" + requestId + ")"
    }

    /**
     * This builds the same keys and values as AddEditGoalDirections. Only the actionId differs, so
     * the two destinations must read the same argument names.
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
                if (Parcelable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                    putParcelable("goalInfo", goalInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                    putSerializable("goalInfo", goalInfo as Serializable?)
                } else {
                    throw UnsupportedOperationException(GoalDetailInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                putBoolean("canAlignNewGoals", canAlignNewGoals)
                @Suppress("UNCHECKED_CAST")
                putParcelableArray("milestones", milestones as Array<Parcelable>?)
            }

        override fun toString(): String =
            "ActionGlobalAddUpdateGoalFragmentV1(employeeId=" + employeeId + ", goalInfo=" + goalInfo +
                    ", milestones=" + Arrays.toString(milestones) + ", canAlignNewGoals=" + canAlignNewGoals + ")"
    }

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
                // Every string here is nullable and is written even when null. Only wasUnread
                // always carries a real value.
                putString("announcementId", announcementId)
                putBoolean("wasUnread", wasUnread)
                putString("avatarUrl", avatarUrl)
                putString("title", title)
                putString("authorName", authorName)
                putString("displayDate", displayDate)
            }

        override fun toString(): String =
            "ActionGlobalAnnouncementDetailsFragment(announcementId=" + announcementId + ", wasUnread=" +
                    wasUnread + ", avatarUrl=" + avatarUrl + ", title=" + title + ", authorName=" + authorName +
                    ", displayDate=" + displayDate + ")"
    }
}
