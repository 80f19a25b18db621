/*
 * Defines the global navigation actions that Android Navigation follows, each pairing a fixed R.id
 * action id with a Bundle built from its constructor values. A caller builds one with the
 * destination's data and hands it to a NavController, which reads actionId to choose the route and
 * arguments to fill the destination's inputs. The classes share no state, and their fields are
 * read-only vals set at construction. Every class's equals, hashCode and toString use the same
 * fields that go into its Bundle, so two instances of one class holding equal data compare equal
 * and hash alike.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.bamboodata.models.TelleViaYouQuestion
import com.syrero.bamboodata.models.performance.feedback.FeedbackInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import java.io.Serializable

// Global navigation actions: private nested classes that each wrap their
// arguments into a Bundle.
class GlobalActions {

    /**
     * Holds a required feedback id and an optional first name; a null name is kept and written to
     * the Bundle as a null string under its key.
     */
    internal class FeedbackFormReviewAction2(
        private val feedbackId: String,
        private val targetEmployeeFirstName: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_feedbackFormReviewFragmentV1
        /**
         * This is a getter, so each read of arguments builds a fresh Bundle from the fields;
         * changing a returned Bundle does not affect later reads.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("feedbackId", feedbackId)
            putString("targetEmployeeFirstName", targetEmployeeFirstName)
        }
        override fun equals(other: Any?): Boolean {
            return this === other || (other is FeedbackFormReviewAction2 &&
                feedbackId == other.feedbackId &&
                targetEmployeeFirstName == other.targetEmployeeFirstName)
        }
        /**
         * A null name adds 0, so feedbackId "a" (hash 97) with no name hashes to 97 * 31 = 3007.
         */
        override fun hashCode() = feedbackId.hashCode() * 31 + (targetEmployeeFirstName?.hashCode() ?: 0)
        override fun toString() = "ActionGlobalFeedbackFormReviewFragmentV1(feedbackId=$feedbackId, targetEmployeeFirstName=$targetEmployeeFirstName)"
    }

    /**
     * Wraps one FeedbackInfo under the key "info"; how it is written depends on the runtime check
     * in arguments below.
     */
    internal class FeedbackInfoAction(private val info: FeedbackInfo) : NavDirections {
        override val actionId: Int = R.id.action_global_feedbackOverviewFragment
        override val arguments: Bundle get() = Bundle().apply {
            when {
                // The check looks at the declared class, not the instance, and runs on every read;
                // Parcelable is tried first, so a type implementing both is written as Parcelable.
                // A Kotlin enum class passes the Serializable branch, because enums implement
                // java.io.Serializable. If neither branch matches, reading arguments throws
                // UnsupportedOperationException, so the failure appears when navigating, not when
                // constructing.
                Parcelable::class.java.isAssignableFrom(FeedbackInfo::class.java) -> putParcelable("info", info as Parcelable)
                Serializable::class.java.isAssignableFrom(FeedbackInfo::class.java) -> putSerializable("info", info as Serializable)
                else -> throw UnsupportedOperationException(FeedbackInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
        override fun equals(other: Any?): Boolean {
            // Equality relies entirely on FeedbackInfo.equals, so its definition decides whether
            // two actions match.
            return this === other || (other is FeedbackInfoAction && info == other.info)
        }
        override fun hashCode() = info.hashCode()
        override fun toString() = "ActionGlobalFeedbackOverviewFragment(info=$info)"
    }

    /**
     * Follows the same pattern as FeedbackInfoAction, using the key "options" and the same
     * Parcelable-then-Serializable check that throws when neither applies.
     */
    internal class FileUploadOptionsAction(private val options: FileUploadOptions) : NavDirections {
        override val actionId: Int = R.id.action_global_fileUploadBottomSheet
        override val arguments: Bundle get() = Bundle().apply {
            when {
                Parcelable::class.java.isAssignableFrom(FileUploadOptions::class.java) -> putParcelable("options", options as Parcelable)
                Serializable::class.java.isAssignableFrom(FileUploadOptions::class.java) -> putSerializable("options", options as Serializable)
                else -> throw UnsupportedOperationException(FileUploadOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
        override fun equals(other: Any?): Boolean {
            return this === other || (other is FileUploadOptionsAction && options == other.options)
        }
        override fun hashCode() = options.hashCode()
        override fun toString() = "ActionGlobalFileUploadBottomSheet(options=$options)"
    }

    /**
     * The request id is written as an Int and the type name as a non-null String.
     */
    internal class GenericApprovalsAction(
        private val requestId: Int,
        private val typeName: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_genericApprovalsFragment
        override val arguments: Bundle get() = Bundle().apply {
            putInt("requestId", requestId)
            putString("typeName", typeName)
        }
        override fun equals(other: Any?): Boolean {
            return this === other || (other is GenericApprovalsAction && requestId == other.requestId && typeName == other.typeName)
        }
        /**
         * For requestId 2, this gives 62 plus the hash of typeName; Int overflow wraps silently,
         * which is harmless for a hash.
         */
        override fun hashCode() = requestId * 31 + typeName.hashCode()
        override fun toString() = "ActionGlobalGenericApprovalsFragment(requestId=$requestId, typeName=$typeName)"
    }

    /**
     * The questions array is stored by reference, not copied, so later changes the caller makes to
     * its elements show up in later Bundles, in equality and in hashing.
     */
    internal class TelleViaYouAction(
        private val employeeId: String,
        private val employeeName: String,
        private val questions: Array<TelleViaYouQuestion>
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_telleViaYouFragment
        override val arguments: Bundle get() = Bundle().apply {
            putString("employeeId", employeeId)
            putString("employeeName", employeeName)
            // This compiles only if TelleViaYouQuestion implements Parcelable. Element order in
            // the array is kept in the Bundle.
            putParcelableArray("questions", questions)
        }
        override fun equals(other: Any?): Boolean {
            // Arrays use identity for ==, so contentEquals is needed for two actions holding equal
            // questions in the same order to match.
            return this === other || (other is TelleViaYouAction &&
                employeeId == other.employeeId &&
                employeeName == other.employeeName &&
                questions.contentEquals(other.questions))
        }

        override fun hashCode(): Int {
            var result = employeeId.hashCode()
            result = 31 * result + employeeName.hashCode()
            // contentHashCode agrees with contentEquals, keeping equal actions at equal hashes
            // even when they hold separate array instances.
            result = 31 * result + questions.contentHashCode()
            return result
        }

        override fun toString(): String {
            // contentToString lists each question instead of printing the array's identity.
            return "ActionGlobalTelleViaYouFragment(employeeId=$employeeId, employeeName=$employeeName, questions=${questions.contentToString()})"
        }
    }

    /**
     * Carries only an employee id under "employeeId"; its type is private to GlobalActions, so
     * only code inside that class can construct it.
     */
    private class ActionGlobalGoalsFragment(
        private val employeeId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_goalsFragment
        override val arguments: Bundle get() = Bundle().apply {
            putString("employeeId", employeeId)
        }
        override fun equals(other: Any?): Boolean {
            return this === other || (other is ActionGlobalGoalsFragment && employeeId == other.employeeId)
        }
        override fun hashCode() = employeeId.hashCode()
        override fun toString() = "ActionGlobalGoalsFragment(employeeId=$employeeId)"
    }

    /**
     * Holds the same data and key as ActionGlobalGoalsFragment but targets a different action id;
     * the is check in equals keeps instances of the two classes from ever matching.
     */
    private class ActionGlobalGoalsFragmentV1(
        private val employeeId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_goalsFragmentV1
        override val arguments: Bundle get() = Bundle().apply {
            putString("employeeId", employeeId)
        }
        override fun equals(other: Any?): Boolean {
            return this === other || (other is ActionGlobalGoalsFragmentV1 && employeeId == other.employeeId)
        }
        override fun hashCode() = employeeId.hashCode()
        override fun toString() = "ActionGlobalGoalsFragmentV1(employeeId=$employeeId)"
    }

    /**
     * Sends two string ids plus an Int count to the history requests destination.
     */
    internal class CategoryHistoryAction(
        private val employeeId: String,
        private val categoryId: String,
        private val historyCount: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_history_requests_fragment
        override val arguments: Bundle get() = Bundle().apply {
            putString("employeeId", employeeId)
            putString("categoryId", categoryId)
            putInt("historyCount", historyCount)
        }
        override fun equals(other: Any?): Boolean {
            return this === other || (other is CategoryHistoryAction &&
                employeeId == other.employeeId &&
                categoryId == other.categoryId &&
                historyCount == other.historyCount)
        }

        override fun hashCode(): Int {
            var result = employeeId.hashCode()
            result = 31 * result + categoryId.hashCode()
            // The hash folds as 31 * (31 * hash(employeeId) + hash(categoryId)) + historyCount, so
            // a count change of 1 moves the hash by exactly 1.
            result = 31 * result + historyCount
            return result
        }

        override fun toString(): String {
            return "ActionGlobalHistoryRequestsFragment(employeeId=$employeeId, categoryId=$categoryId, historyCount=$historyCount)"
        }
    }

    private class ActionGlobalHolidaysFragment(
        private val employeeId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_holidaysFragment
        override val arguments: Bundle get() = Bundle().apply {
            putString("employeeId", employeeId)
        }
        override fun equals(other: Any?): Boolean {
            return this === other || (other is ActionGlobalHolidaysFragment && employeeId == other.employeeId)
        }
        override fun hashCode() = employeeId.hashCode()
        override fun toString() = "ActionGlobalHolidaysFragment(employeeId=$employeeId)"
    }

    /**
     * All three parameters have defaults, so InboxAction() means the non-see-all view with no
     * inbox id or label.
     */
    internal class InboxAction(
        private val seeAllView: Boolean = false,
        private val inboxId: String? = null,
        private val inboxLabel: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_inboxFragment
        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("seeAllView", seeAllView)
            // Null id and label are still put, so each key is always present in the Bundle, even
            // when its value is null.
            putString("inboxId", inboxId)
            putString("inboxLabel", inboxLabel)
        }
        override fun equals(other: Any?): Boolean {
            return this === other || (other is InboxAction &&
                seeAllView == other.seeAllView &&
                inboxId == other.inboxId &&
                inboxLabel == other.inboxLabel)
        }

        override fun hashCode(): Int {
            // Boolean.hashCode gives 1231 for true and 1237 for false; the default InboxAction()
            // hashes to 1237 * 31 * 31 = 1,188,757.
            var result = seeAllView.hashCode()
            result = 31 * result + (inboxId?.hashCode() ?: 0)
            result = 31 * result + (inboxLabel?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionGlobalInboxFragment(seeAllView=$seeAllView, inboxId=$inboxId, inboxLabel=$inboxLabel)"
        }
    }

    /**
     * Carries the full context for a timesheet entry's detail screen; date is the only nullable
     * field, and type goes through the Parcelable-or-Serializable check.
     */
    internal class MultiDailyEntryDetailAction(
        private val date: String?,
        private val timesheetId: Int,
        private val employeeId: String,
        private val canEdit: Boolean,
        private val isClockedIn: Boolean,
        private val type: TimesheetType,
        private val canUseProjects: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_multiDailyEntryDetailFragment
        /**
         * Written as a block body rather than apply, but each read still builds a new Bundle.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("date", date)
            result.putInt("timesheetId", timesheetId)
            result.putString("employeeId", employeeId)
            result.putBoolean("canEdit", canEdit)
            result.putBoolean("isClockedIn", isClockedIn)
            // If TimesheetType is neither Parcelable nor Serializable, the throw happens before
            // canUseProjects is written, so no partial Bundle is ever returned.
            when {
                Parcelable::class.java.isAssignableFrom(TimesheetType::class.java) -> result.putParcelable("type", type as Parcelable)
                Serializable::class.java.isAssignableFrom(TimesheetType::class.java) -> result.putSerializable("type", type as Serializable)
                else -> throw UnsupportedOperationException(TimesheetType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("canUseProjects", canUseProjects)
            return result
        }
        override fun equals(other: Any?): Boolean {
            return this === other || (other is MultiDailyEntryDetailAction &&
                date == other.date &&
                timesheetId == other.timesheetId &&
                employeeId == other.employeeId &&
                canEdit == other.canEdit &&
                isClockedIn == other.isClockedIn &&
                type == other.type &&
                canUseProjects == other.canUseProjects)
        }

        override fun hashCode(): Int {
            // A null date adds 0 before the first multiply, so only the remaining fields decide
            // the hash in that case.
            var result = date?.hashCode() ?: 0
            result = 31 * result + timesheetId
            result = 31 * result + employeeId.hashCode()
            result = 31 * result + canEdit.hashCode()
            result = 31 * result + isClockedIn.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + canUseProjects.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalMultiDailyEntryDetailFragment(date=$date, timesheetId=$timesheetId, employeeId=$employeeId, canEdit=$canEdit, isClockedIn=$isClockedIn, type=$type, canUseProjects=$canUseProjects)"
        }
    }

    /**
     * Mirrors MultiDailyEntryDetailAction field for field, differing only in action id and
     * toString label.
     */
    internal class MultiDailyEntryDetailV1Action(
        private val date: String?,
        private val timesheetId: Int,
        private val employeeId: String,
        private val canEdit: Boolean,
        private val isClockedIn: Boolean,
        private val type: TimesheetType,
        private val canUseProjects: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_multiDailyEntryDetailFragmentV1
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("date", date)
            result.putInt("timesheetId", timesheetId)
            result.putString("employeeId", employeeId)
            result.putBoolean("canEdit", canEdit)
            result.putBoolean("isClockedIn", isClockedIn)
            when {
                Parcelable::class.java.isAssignableFrom(TimesheetType::class.java) -> result.putParcelable("type", type as Parcelable)
                Serializable::class.java.isAssignableFrom(TimesheetType::class.java) -> result.putSerializable("type", type as Serializable)
                else -> throw UnsupportedOperationException(TimesheetType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("canUseProjects", canUseProjects)
            return result
        }
        override fun equals(other: Any?): Boolean {
            // Because of the is check, a V1 instance never equals a MultiDailyEntryDetailAction,
            // even when every field matches.
            return this === other || (other is MultiDailyEntryDetailV1Action &&
                date == other.date &&
                timesheetId == other.timesheetId &&
                employeeId == other.employeeId &&
                canEdit == other.canEdit &&
                isClockedIn == other.isClockedIn &&
                type == other.type &&
                canUseProjects == other.canUseProjects)
        }

        override fun hashCode(): Int {
            var result = date?.hashCode() ?: 0
            result = 31 * result + timesheetId
            result = 31 * result + employeeId.hashCode()
            result = 31 * result + canEdit.hashCode()
            result = 31 * result + isClockedIn.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + canUseProjects.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalMultiDailyEntryDetailFragmentV1(date=$date, timesheetId=$timesheetId, employeeId=$employeeId, canEdit=$canEdit, isClockedIn=$isClockedIn, type=$type, canUseProjects=$canUseProjects)"
        }
    }
}
