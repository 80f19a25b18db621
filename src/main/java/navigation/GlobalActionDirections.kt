/*
 * Wraps each global navigation action and its arguments in a NavDirections object that a
 * NavController can follow. Each nested class ties one action id from R to its constructor values.
 * Reading arguments builds a new Bundle whose keys are the argument names the destination
 * receives. Model-class values are stored as Parcelable or Serializable, chosen by a runtime class
 * check, and several actions throw when neither applies. equals and hashCode cover the runtime
 * class and every field, so two instances of one action with the same values are interchangeable.
 */
package navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EnpsArgs
import com.syrero.android.models.Employee
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import com.syrero.bamboodata.models.files.FileInfo
import java.io.Serializable

/**
 * Only groups the action classes. The private constructor stops instances, and the nested classes
 * are not inner, so each can be built without an instance of this holder.
 */
class GlobalActionDirections private constructor() {

    /**
     * Builds the move to a file viewer for a post. Both values are non-null and go into the Bundle
     * under the keys "postId" and "file".
     */
    internal class CommunityFileViewerAction(
        private val postId: String,
        private val file: ECComponentFile,
    ) : NavDirections {
        /**
         * The id is fixed per class, so NavController picks the destination from this value alone;
         * the Bundle only supplies its inputs.
         */
        override val actionId = R.id.action_global_minoTecFileViewerFragment

        /**
         * A getter, not a stored Bundle: each read builds a fresh one, so changing a returned
         * Bundle does not change this action or later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("postId", this.postId)
                // The check runs on the declared class, not on the instance, so every call takes
                // the same branch. Parcelable is tried first, so a type that implements both
                // interfaces is stored with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(ECComponentFile::class.java)) {
                    result.putParcelable("file", this.file as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ECComponentFile::class.java)) {
                    result.putSerializable("file", this.file as Serializable)
                } else {
                    // Thrown when arguments is read, not when the action is built, so the failure
                    // surfaces at navigate time.
                    throw UnsupportedOperationException(ECComponentFile::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * Equal only when both are the same runtime class and postId and file match under their
         * own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass instead of using an is-check keeps any other action with the
            // same field values from counting as equal.
            if (javaClass != other?.javaClass) return false

            other as CommunityFileViewerAction

            if (postId != other.postId) return false
            if (file != other.file) return false

            return true
        }

        /**
         * Uses the usual 31-multiplier fold over the fields in equals order; Int arithmetic wraps
         * on overflow without error.
         */
        override fun hashCode(): Int {
            var result = postId.hashCode()
            result = 31 * result + file.hashCode()
            return result
        }

        /**
         * The printed label differs from the class name, so search logs for this label.
         */
        override fun toString(): String {
            return "ActionGlobalMinoTecFileViewerFragment(postId=$postId, file=$file)"
        }
    }

    /**
     * Every parameter has a default, so callers can pass only an id, only a first name, or a full
     * Employee. With all defaults, the hash is 0, then 0, then 0, then 31*0+1231 = 1231, because
     * true hashes to 1231.
     */
    internal class EmployeeDetailsAction(
        private val employeeId: String? = null,
        private val displayFirstName: String? = null,
        private val employee: Employee? = null,
        private val isFromMainNav: Boolean = true,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_employeeDetailsContainer
        override val arguments: Bundle get() {
            val result = Bundle()
            // A null id or name still adds the key, with a null value, so the destination sees the
            // key as present.
            result.putString("employeeId", this.employeeId)
            result.putString("displayFirstName", this.displayFirstName)
            if (Parcelable::class.java.isAssignableFrom(Employee::class.java)) {
                // The cast is to a nullable type, so a null employee is stored as a null
                // Parcelable rather than failing the cast.
                result.putParcelable("employee", this.employee as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Employee::class.java)) {
                result.putSerializable("employee", this.employee as Serializable?)
            }
            result.putBoolean("isFromMainNav", this.isFromMainNav)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EmployeeDetailsAction

            if (employeeId != other.employeeId) return false
            if (displayFirstName != other.displayFirstName) return false
            if (employee != other.employee) return false
            if (isFromMainNav != other.isFromMainNav) return false

            return true
        }

        override fun hashCode(): Int {
            // A null field contributes 0 to the hash, in line with equals treating two nulls as
            // equal.
            var result = employeeId?.hashCode() ?: 0
            result = 31 * result + (displayFirstName?.hashCode() ?: 0)
            result = 31 * result + (employee?.hashCode() ?: 0)
            result = 31 * result + isFromMainNav.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalEmployeeDetailsContainer(employeeId=$employeeId, displayFirstName=$displayFirstName, employee=$employee, isFromMainNav=$isFromMainNav)"
        }
    }

    /**
     * Opens an employee's file. The id is an Int here, while EmployeeDetailsAction carries a
     * String id under the same "employeeId" key.
     */
    internal class EmployeeAttachmentAction(
        private val employeeId: Int,
        private val employeeDisplayName: String,
        private val fileInfo: FileInfo,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_employeeFileViewerWrapperFragment
        override val arguments: Bundle get() {
            val result = Bundle()
            // putInt stores a primitive, so the destination must read this key as an Int, not a
            // String.
            result.putInt("employeeId", this.employeeId)
            result.putString("employeeDisplayName", this.employeeDisplayName)
            if (Parcelable::class.java.isAssignableFrom(FileInfo::class.java)) {
                result.putParcelable("fileInfo", this.fileInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FileInfo::class.java)) {
                result.putSerializable("fileInfo", this.fileInfo as Serializable)
            } else {
                // Same failure as the file viewer action: it occurs when arguments is read if
                // FileInfo is neither Parcelable nor Serializable.
                throw UnsupportedOperationException(FileInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EmployeeAttachmentAction

            if (employeeId != other.employeeId) return false
            if (employeeDisplayName != other.employeeDisplayName) return false
            if (fileInfo != other.fileInfo) return false

            return true
        }

        override fun hashCode(): Int {
            // Starts from the raw Int instead of a hashCode call, since an Int's hash is its own
            // value. For example, id 2 gives 2 before the next fold, which computes 62 plus the
            // name's hash.
            var result = employeeId
            result = 31 * result + employeeDisplayName.hashCode()
            result = 31 * result + fileInfo.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalEmployeeFileViewerWrapperFragment(employeeId=$employeeId, employeeDisplayName=$employeeDisplayName, fileInfo=$fileInfo)"
        }
    }

    /**
     * Carries one non-null text under "surveyText". Its hash is just that string's hash, so "a"
     * gives 97.
     */
    internal class EnpsAnonymityAction(
        private val surveyText: String,
    ) : NavDirections {
        /**
         * This action and EnpsAnonymityV1Action build identical Bundles and differ only in this id
         * and their runtime class.
         */
        override val actionId: Int = R.id.action_global_enpsAnonymity
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("surveyText", this.surveyText)
            return result
        }

        /**
         * An instance of this class and an EnpsAnonymityV1Action with the same text are not equal,
         * because the class check fails first.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EnpsAnonymityAction

            if (surveyText != other.surveyText) return false

            return true
        }

        override fun hashCode(): Int {
            return surveyText.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalEnpsAnonymity(surveyText=$surveyText)"
        }
    }

    /**
     * Same key and value as EnpsAnonymityAction; only the action id and the toString label differ.
     */
    internal class EnpsAnonymityV1Action(
        private val surveyText: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_enpsAnonymityV1
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("surveyText", this.surveyText)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EnpsAnonymityV1Action

            if (surveyText != other.surveyText) return false

            return true
        }

        override fun hashCode(): Int {
            return surveyText.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalEnpsAnonymityV1(surveyText=$surveyText)"
        }
    }

    /**
     * Passes a single EnpsArgs object under the key "args" instead of separate primitive keys.
     */
    internal class EnpsAction(
        private val args: EnpsArgs,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_enpsRating
        override val arguments: Bundle get() {
            val result = Bundle()
            // The runtime type check chooses the Bundle method; the cast that follows cannot fail
            // on that branch, since the declared class passed the check.
            if (Parcelable::class.java.isAssignableFrom(EnpsArgs::class.java)) {
                result.putParcelable("args", this.args as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EnpsArgs::class.java)) {
                result.putSerializable("args", this.args as Serializable)
            } else {
                throw UnsupportedOperationException(EnpsArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EnpsAction

            if (args != other.args) return false

            return true
        }

        /**
         * With one field, the hash is that field's own hash, with no 31 fold.
         */
        override fun hashCode(): Int {
            return args.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalEnpsRating(args=$args)"
        }
    }

    /**
     * Same Bundle layout as EnpsAction. Only the action id and the printed label set it apart, so
     * the two are never equal, even with equal args.
     */
    internal class EnpsAction2(
        private val args: EnpsArgs,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_enpsRatingV1
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(EnpsArgs::class.java)) {
                result.putParcelable("args", this.args as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EnpsArgs::class.java)) {
                result.putSerializable("args", this.args as Serializable)
            } else {
                throw UnsupportedOperationException(EnpsArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EnpsAction2

            if (args != other.args) return false

            return true
        }

        override fun hashCode(): Int {
            return args.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalEnpsRatingV1(args=$args)"
        }
    }

    /**
     * Stores a String id and a Boolean under "esigId" and "cameFromInbox".
     */
    internal class EsigAccessibilityAction(
        private val esigId: String,
        private val cameFromInbox: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_esigAccessibilityFragment
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("esigId", this.esigId)
            result.putBoolean("cameFromInbox", this.cameFromInbox)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EsigAccessibilityAction

            if (esigId != other.esigId) return false
            if (cameFromInbox != other.cameFromInbox) return false

            return true
        }

        /**
         * Booleans hash to 1231 for true and 1237 for false. For example, an id hashing to 1 with
         * true gives 31*1 + 1231 = 1262.
         */
        override fun hashCode(): Int {
            var result = esigId.hashCode()
            result = 31 * result + cameFromInbox.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalEsigAccessibilityFragment(esigId=$esigId, cameFromInbox=$cameFromInbox)"
        }
    }

    /**
     * Uses an Int workflowId. EsignatureV1Action has the same fields and keys and differs only in
     * its action id.
     */
    internal class EsignatureAction(
        private val workflowId: Int,
        private val cameFromInbox: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_esignatureFragment
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("workflowId", this.workflowId)
            result.putBoolean("cameFromInbox", this.cameFromInbox)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EsignatureAction

            if (workflowId != other.workflowId) return false
            if (cameFromInbox != other.cameFromInbox) return false

            return true
        }

        override fun hashCode(): Int {
            // Worked example: workflowId 5 with cameFromInbox true gives 31*5 + 1231 = 1386.
            var result = workflowId
            result = 31 * result + cameFromInbox.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalEsignatureFragment(workflowId=$workflowId, cameFromInbox=$cameFromInbox)"
        }
    }

    /**
     * Its Bundle matches EsignatureAction's key for key, so both destinations can read the same
     * arguments.
     */
    internal class EsignatureV1Action(
        private val workflowId: Int,
        private val cameFromInbox: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_esignatureFragmentV1
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("workflowId", this.workflowId)
            result.putBoolean("cameFromInbox", this.cameFromInbox)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EsignatureV1Action

            if (workflowId != other.workflowId) return false
            if (cameFromInbox != other.cameFromInbox) return false

            return true
        }

        override fun hashCode(): Int {
            // Same fold as EsignatureAction. Equal hashes across the two classes are possible, but
            // equals still separates them by runtime class.
            var result = workflowId
            result = 31 * result + cameFromInbox.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalEsignatureFragmentV1(workflowId=$workflowId, cameFromInbox=$cameFromInbox)"
        }
    }

    /**
     * Unlike the others, this class is private, so only code inside GlobalActionDirections can
     * build it. It carries a String "employeeId".
     */
    private class ActionGlobalFeedbackFilterFragment(
        private val employeeId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_feedbackFilterFragment
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("employeeId", this.employeeId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ActionGlobalFeedbackFilterFragment

            if (employeeId != other.employeeId) return false

            return true
        }

        override fun hashCode(): Int {
            return employeeId.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalFeedbackFilterFragment(employeeId=$employeeId)"
        }
    }

    /**
     * All four values are non-null. The two name parts go under separate keys, so the destination
     * receives the first and last names apart.
     */
    internal class FeedbackEditAction(
        private val feedbackId: String,
        private val targetEmployeeFirstName: String,
        private val targetEmployeeLastName: String,
        private val cameFromHome: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_feedbackFormFragment
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("feedbackId", this.feedbackId)
            result.putString("targetEmployeeFirstName", this.targetEmployeeFirstName)
            result.putString("targetEmployeeLastName", this.targetEmployeeLastName)
            // putBoolean stores a primitive, so a destination reading this key gets false when the
            // key is absent, not null.
            result.putBoolean("cameFromHome", this.cameFromHome)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FeedbackEditAction

            if (feedbackId != other.feedbackId) return false
            if (targetEmployeeFirstName != other.targetEmployeeFirstName) return false
            if (targetEmployeeLastName != other.targetEmployeeLastName) return false
            if (cameFromHome != other.cameFromHome) return false

            return true
        }

        /**
         * Folds the fields in the same order equals compares them. Keeping the orders aligned only
         * matters for readability, since any fixed order keeps equal objects hashing alike.
         */
        override fun hashCode(): Int {
            var result = feedbackId.hashCode()
            result = 31 * result + targetEmployeeFirstName.hashCode()
            result = 31 * result + targetEmployeeLastName.hashCode()
            result = 31 * result + cameFromHome.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalFeedbackFormFragment(feedbackId=$feedbackId, targetEmployeeFirstName=$targetEmployeeFirstName, targetEmployeeLastName=$targetEmployeeLastName, cameFromHome=$cameFromHome)"
        }
    }

    /**
     * Shares every field and key with FeedbackEditAction but targets the V1 form id, so the two
     * stay unequal even with the same values.
     */
    internal class FeedbackEditV2Action(
        private val feedbackId: String,
        private val targetEmployeeFirstName: String,
        private val targetEmployeeLastName: String,
        private val cameFromHome: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_feedbackFormFragmentV1
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("feedbackId", this.feedbackId)
            result.putString("targetEmployeeFirstName", this.targetEmployeeFirstName)
            result.putString("targetEmployeeLastName", this.targetEmployeeLastName)
            result.putBoolean("cameFromHome", this.cameFromHome)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FeedbackEditV2Action

            if (feedbackId != other.feedbackId) return false
            if (targetEmployeeFirstName != other.targetEmployeeFirstName) return false
            if (targetEmployeeLastName != other.targetEmployeeLastName) return false
            if (cameFromHome != other.cameFromHome) return false

            return true
        }

        override fun hashCode(): Int {
            var result = feedbackId.hashCode()
            result = 31 * result + targetEmployeeFirstName.hashCode()
            result = 31 * result + targetEmployeeLastName.hashCode()
            result = 31 * result + cameFromHome.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalFeedbackFormFragmentV1(feedbackId=$feedbackId, targetEmployeeFirstName=$targetEmployeeFirstName, targetEmployeeLastName=$targetEmployeeLastName, cameFromHome=$cameFromHome)"
        }
    }

    /**
     * Only the first name is nullable here. A null is stored under its key and hashes as 0.
     */
    internal class FeedbackFormReviewAction(
        private val feedbackId: String,
        private val targetEmployeeFirstName: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_feedbackFormReviewFragment
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("feedbackId", this.feedbackId)
            result.putString("targetEmployeeFirstName", this.targetEmployeeFirstName)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FeedbackFormReviewAction

            if (feedbackId != other.feedbackId) return false
            if (targetEmployeeFirstName != other.targetEmployeeFirstName) return false

            return true
        }

        override fun hashCode(): Int {
            var result = feedbackId.hashCode()
            // A null first name adds 0, so with a feedbackId hashing to h the result is 31*h.
            result = 31 * result + (targetEmployeeFirstName?.hashCode() ?: 0)
            return result
        }

        /**
         * The label mirrors the action id name, not the class name, as in the other toString
         * methods here.
         */
        override fun toString(): String {
            return "ActionGlobalFeedbackFormReviewFragment(feedbackId=$feedbackId, targetEmployeeFirstName=$targetEmployeeFirstName)"
        }
    }

}
