/*
 * Packages the arguments for app-wide navigation actions. Each nested class implements
 * NavDirections, pairing a fixed action id from the generated resources with a Bundle built from
 * its constructor values. A caller creates one of these and hands it to a navigation controller,
 * which reads actionId to choose the action and arguments to pass the values to the destination.
 * Instances share no state, and every read of arguments builds a new Bundle, so changing one
 * returned Bundle affects neither the instance nor later reads.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.inbox.Approver
import com.syrero.android.models.performance.assessments.AssessmentInfo
import java.io.Serializable

// Holds the private global navigation action classes that build their argument bundles.
class GlobalNavDirections {

    /**
     * Carries one enrollment window id. Data class equality covers only that id, so two actions
     * for the same window compare equal.
     */
    internal data class BenefitsEnrollmentWebViewAction(private val enrollmentWindowId: String) : NavDirections {

        override val actionId = R.id.benefitsEnrollmentWebViewAction

        /**
         * The getter runs on every access and returns a fresh Bundle holding just the id under
         * "enrollmentWindowId".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("enrollmentWindowId", this.enrollmentWindowId)

                return result
            }

        /**
         * Replaces the generated data class text with a fixed label plus the id. It affects only
         * how the object prints.
         */
        override fun toString(): String =
            "ActionGlobalBenefitsEnrollmentWebViewFragment(enrollmentWindowId=$enrollmentWindowId)"

    }

    /**
     * The two flags are stored with no check between them, so all four combinations, both true
     * included, pass through unchanged.
     */
    internal data class CalendarAction(private val shouldStartOnCelebrationsTab: Boolean, private val shouldStartOnTomorrow: Boolean) : NavDirections {

        override val actionId = R.id.calendar_action

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Both keys are always written, so a false value is present in the Bundle rather
                // than left out.
                result.putBoolean("shouldStartOnCelebrationsTab", this.shouldStartOnCelebrationsTab)
                result.putBoolean("shouldStartOnTomorrow", this.shouldStartOnTomorrow)
                return result
            }

        override fun toString(): String =
            "ActionGlobalCalendarFragment(shouldStartOnCelebrationsTab=$shouldStartOnCelebrationsTab, shouldStartOnTomorrow=$shouldStartOnTomorrow)"

    }

    /**
     * announcementId may be null. putString still records the key, so the Bundle then maps
     * "announcementId" to null instead of lacking it.
     */
    internal data class AnnouncementDetailsAction(private val announcementId: String?, private val wasUnread: Boolean) :
        NavDirections {

        override val actionId = R.id.action_announcementDetails

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("announcementId", this.announcementId)
                result.putBoolean("wasUnread", this.wasUnread)

                return result
            }

        override fun toString(): String =
            "ActionGlobalAnnouncementDetailsFragmentV1(announcementId=$announcementId, wasUnread=$wasUnread)"

    }

    /**
     * Pairs the approve-or-deny choice with a String request id, and both are always written.
     */
    internal data class ApproveDenyCommentAction(val isApproved: Boolean, val requestId: String) : NavDirections {

        override val actionId = R.id.approveDeny_comment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isApproved", this.isApproved)
                result.putString("requestId", this.requestId)
                return result
            }

        override fun toString(): String =
            "ActionGlobalApproveDenyCommentFragment(isApproved=$isApproved, requestId=$requestId)"
    }

    /**
     * Here requestId is an Int, while ApproveDenyCommentAction writes a String under the same key
     * name, so readers must use the type matching the action. Data class equality compares the
     * approvers array by reference, so two instances holding equal but distinct arrays are not
     * equal.
     */
    internal data class ApprovalListAction(val requestId: Int, val approvers: Array<Approver>?, val isGroupView: Boolean) : NavDirections {
        override val actionId = R.id.approvers_list_action
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("requestId", this.requestId)
                result.putBoolean("isGroupView", this.isGroupView)
                // Approver being Parcelable lets the array go straight in. A null array leaves
                // "approvers" mapped to null.
                result.putParcelableArray("approvers", this.approvers)
                return result
            }

        /**
         * contentToString lists the elements, or prints "null" for a null array, since an array's
         * own toString shows only its identity.
         */
        override fun toString(): String =
            "ActionGlobalAprrovalListFragment(requestId=$requestId, approvers=${approvers.contentToString()}, isGroupView=$isGroupView)"
    }

    /**
     * Wraps one FileUploadOptions under the key "options".
     */
    internal data class AssessmentAttachmentReviewAction(val options: FileUploadOptions) : NavDirections {

        override val actionId = R.id.performance_attachmentAction

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The test inspects the declared class FileUploadOptions, not the runtime object,
                // so every instance takes the same branch. Parcelable is tried first, so a type
                // implementing both interfaces is stored with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(FileUploadOptions::class.java)) {
                    result.putParcelable("options", this.options as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FileUploadOptions::class.java)) {
                    result.putSerializable("options", this.options as Serializable)
                } else {
                    // Reached only when the declared class implements neither interface.
                    // Construction still succeeds, but every read of arguments then throws.
                    throw UnsupportedOperationException(FileUploadOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String =
            "ActionGlobalAssessmentAttachmentReviewFragment(options=$options)"

    }

    /**
     * Takes two string ids and a FileInfo. It writes the same keys as AssessmentFileWrapperAction
     * and differs only in action id and printed label.
     */
    internal data class AssessmentFileViewerAction(
            private val employeeId: String,
            private val reviewPeriodId: String,
            private val fileInfo: FileInfo
    ) : NavDirections {

        override val actionId = R.id.assessment_fileViewer_action

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", this.employeeId)
                result.putString("reviewPeriodId", this.reviewPeriodId)
                // Uses the same declared-class test for FileInfo. The two strings are already
                // written, but a throw here discards them along with the Bundle.
                if (Parcelable::class.java.isAssignableFrom(FileInfo::class.java)) {
                    result.putParcelable("fileInfo", this.fileInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FileInfo::class.java)) {
                    result.putSerializable("fileInfo", this.fileInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(FileInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String =
            "ActionGlobalAssessmentFileViewerFragment(employeeId=$employeeId, reviewPeriodId=$reviewPeriodId, fileInfo=$fileInfo)"

    }

    /**
     * Builds an argument layout identical to AssessmentFileViewerAction, so a destination reading
     * one can read the other by the same keys.
     */
    internal data class AssessmentFileWrapperAction(
            private val employeeId: String,
            private val reviewPeriodId: String,
            private val fileInfo: FileInfo
    ) : NavDirections {

        /**
         * This id is the only value that routes this action somewhere other than the viewer
         * action.
         */
        override val actionId = R.id.assessment_fileWrapper_action

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", this.employeeId)
                result.putString("reviewPeriodId", this.reviewPeriodId)
                // Follows the same Parcelable-before-Serializable order as the viewer action, so
                // both store FileInfo the same way.
                if (Parcelable::class.java.isAssignableFrom(FileInfo::class.java)) {
                    result.putParcelable("fileInfo", this.fileInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FileInfo::class.java)) {
                    result.putSerializable("fileInfo", this.fileInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(FileInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String =
            "ActionGlobalAssessmentFileWrapperFragment(employeeId=$employeeId, reviewPeriodId=$reviewPeriodId, fileInfo=$fileInfo)"

    }

    /**
     * Writes AssessmentInfo under "info". The five actions taking an AssessmentInfo all build this
     * same Bundle and differ only in actionId and label.
     */
    internal data class AssessmentAction2(val info: AssessmentInfo) : NavDirections {

        override val actionId = R.id.assessment_action2

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Uses the declared-class test again. For AssessmentInfo the outcome is identical
                // across all five assessment actions, since they check the same class in the same
                // order.
                if (Parcelable::class.java.isAssignableFrom(AssessmentInfo::class.java)) {
                    result.putParcelable("info", this.info as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AssessmentInfo::class.java)) {
                    result.putSerializable("info", this.info as Serializable)
                } else {
                    // Like the other throws, this fires on reading arguments, typically when the
                    // action is navigated, not when the object is built.
                    throw UnsupportedOperationException(AssessmentInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String =
            "ActionGlobalAssessmentFormFragment(info=$info)"

    }

    internal data class AssessmentDetailAction(val info: AssessmentInfo) : NavDirections {
        /**
         * Shares its Bundle layout with AssessmentAction2. Only this id and the printed label
         * separate the two.
         */
        override val actionId = R.id.assessmentAction_assessmentDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AssessmentInfo::class.java)) {
                    result.putParcelable("info", this.info as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AssessmentInfo::class.java)) {
                    result.putSerializable("info", this.info as Serializable)
                } else {
                    throw UnsupportedOperationException(AssessmentInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        /**
         * The label text is independent of the class name. Only the info value, via its own
         * toString, varies between prints.
         */
        override fun toString(): String =
            "ActionGlobalAssessmentFormFragmentV1(info=$info)"

    }

    internal data class AssessmentFormReviewAction(val info: AssessmentInfo) : NavDirections {

        /**
         * Again the same "info" Bundle; only this id selects the destination.
         */
        override val actionId = R.id.assessmentFormReviewAction

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AssessmentInfo::class.java)) {
                    result.putParcelable("info", this.info as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AssessmentInfo::class.java)) {
                    result.putSerializable("info", this.info as Serializable)
                } else {
                    throw UnsupportedOperationException(AssessmentInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String =
            "ActionGlobalAssessmentFormReviewFragment(info=$info)"

    }

    internal data class AssessmentFormReviewV1Action(val info: AssessmentInfo) : NavDirections {

        /**
         * Keeps a separate id from AssessmentFormReviewAction, so the two route apart even with
         * equal info.
         */
        override val actionId = R.id.assessmentFormReviewV1Action

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AssessmentInfo::class.java)) {
                    result.putParcelable("info", this.info as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AssessmentInfo::class.java)) {
                    result.putSerializable("info", this.info as Serializable)
                } else {
                    throw UnsupportedOperationException(AssessmentInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String =
            "ActionGlobalAssessmentFormReviewFragmentV1(info=$info)"

    }

    /**
     * Reuses the shared "info" layout, so a destination handling any of the five assessment
     * actions reads the value by one key.
     */
    internal data class AssessmentOverviewAction(val info: AssessmentInfo) : NavDirections {

        override val actionId = R.id.assessment_overviewAction

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AssessmentInfo::class.java)) {
                    result.putParcelable("info", this.info as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AssessmentInfo::class.java)) {
                    result.putSerializable("info", this.info as Serializable)
                } else {
                    throw UnsupportedOperationException(AssessmentInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String =
            "ActionGlobalAssessmentOverviewFragment(info=$info)"

    }

    /**
     * The url may be null, and nothing here checks its content. The string is passed through as
     * given.
     */
    internal data class BambooWebViewAction(val url: String?) : NavDirections {

        override val actionId = R.id.bambooWebView_action

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null url is still recorded, leaving "url" mapped to null in the Bundle.
                result.putString("url", this.url)

                return result
            }

        /**
         * Prints the url as stored, so a null url appears as the text "null".
         */
        override fun toString(): String =
            "ActionGlobalBambooWebViewFragment(url=$url)"

    }
}
