/*
 * Builds navigation actions that open one of five file-review destinations, each carrying the same
 * FileUploadOptions. Callers use only the companion's factory functions, which return a private
 * NavDirections class for each destination; the classes differ only in their global action id and
 * toString text. When arguments are read, the options are packed into a fresh Bundle under the
 * "options" key, as Parcelable or as Serializable depending on what FileUploadOptions implements.
 * Equality and hashing use the concrete class plus the options, so equal options match only within
 * the same destination.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboo.models.FileUploadOptions
import java.io.Serializable

class FileUploadNavigation {
    /**
     * Each factory wraps the options in the matching private action, so callers see only
     * NavDirections and cannot depend on the concrete classes. Two calls with equal options
     * produce equal directions.
     */
    companion object ActionFactory {
        fun assessmentAttachmentReview(options: FileUploadOptions):NavDirections = AssessmentAttachmentReviewAction(options)
        fun assessmentAttachmentReviewV1(options: FileUploadOptions): NavDirections = AssessmentAttachmentReviewV1Action(options)
        fun companyFileReviewV1(options: FileUploadOptions): NavDirections = CompanyFileReviewV1Action(options)
        fun employeeDocumentReview(options: FileUploadOptions): NavDirections = EmployeeDocumentReviewAction(options)
        fun taskAttachmentReview(options: FileUploadOptions): NavDirections = TaskAttachmentReviewAction(options)
    }

    /**
     * Targets the global assessment attachment review action; the V1 class below differs only in
     * its action id and toString text.
     */
    private class AssessmentAttachmentReviewAction(private val options: FileUploadOptions) : NavDirections {
        /**
         * A new Bundle is built on every read, so the options are packed again each time and no
         * Bundle is shared between reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // The checks test the declared FileUploadOptions type, not the runtime object, so
                // every read takes the same branch. Parcelable is checked first, so a type that
                // implements both interfaces is stored as Parcelable.
                when {
                    Parcelable::class.java.isAssignableFrom(FileUploadOptions::class.java) ->
                        putParcelable("options", options as Parcelable)

                    // This branch is reached only when FileUploadOptions is not Parcelable. The
                    // else branch throws when arguments are read, not when the action is created.
                    Serializable::class.java.isAssignableFrom(FileUploadOptions::class.java) ->
                        putSerializable("options", options as Serializable)
                    else ->
                        throw UnsupportedOperationException(
                            "${FileUploadOptions::class.java.name} must implement Parcelable or Serializable or must " +
                                "be an Enum."
                        )
                }
            }
        override val actionId: Int
             get() = R.id.action_global_assessmentAttachmentReviewFragment

        /**
         * An exact class match is required, so an AssessmentAttachmentReviewV1Action with equal
         * options is never equal to this one; past that check, equality comes down to options
         * equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AssessmentAttachmentReviewAction

            return options == other.options
        }

        /**
         * Hashes only the options, which agrees with equals: equal actions share a hash, and
         * actions of different classes with equal options also share one but still compare
         * unequal.
         */
        override fun hashCode(): Int {
            return options.hashCode()
        }

        /**
         * Names the global action rather than this class, so log output shows the destination
         * together with the options.
         */
        override fun toString(): String {
            return "ActionGlobalAssessmentAttachmentReviewFragment(options=$options)"
        }
    }


    /**
     * Uses the same packing, equality and hashing as AssessmentAttachmentReviewAction, bound to
     * the V1 assessment attachment action id.
     */
    private class AssessmentAttachmentReviewV1Action(private val options: FileUploadOptions) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(FileUploadOptions::class.java) ->
                        putParcelable("options", options as Parcelable)
                    Serializable::class.java.isAssignableFrom(FileUploadOptions::class.java) ->
                        putSerializable("options", options as Serializable)
                    else ->
                        throw UnsupportedOperationException(
                            "${FileUploadOptions::class.java.name} must implement Parcelable or Serializable or must " +
                                "be an Enum."
                        )
                }
            }
        override val actionId: Int
             get() = R.id.action_global_assessmentAttachmentReviewFragmentV1

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AssessmentAttachmentReviewV1Action

            return options == other.options
        }

        override fun hashCode(): Int {
            return options.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalAssessmentAttachmentReviewFragmentV1(options=$options)"
        }
    }


    /**
     * Company file review V1 action; its arguments, equals and hashCode follow the same rules as
     * the first action class.
     */
    private class CompanyFileReviewV1Action(private val options: FileUploadOptions) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(FileUploadOptions::class.java) ->
                        putParcelable("options", options as Parcelable)

                    Serializable::class.java.isAssignableFrom(FileUploadOptions::class.java) ->
                        putSerializable("options", options as Serializable)

                    else -> throw UnsupportedOperationException(
                        "${FileUploadOptions::class.java.name} must implement Parcelable or " +
                                "Serializable or must be an Enum."
                    )
                }
            }
        override val actionId: Int
             get() = R.id.action_global_companyFileReviewFragmentV1

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CompanyFileReviewV1Action

            return options == other.options
        }

        override fun hashCode(): Int {
            return options.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalCompanyFileReviewFragmentV1(options=$options)"
        }
    }


    /**
     * Employee document review action with the same rules; creating it never fails, and any
     * UnsupportedOperationException comes only from reading arguments.
     */
    private class EmployeeDocumentReviewAction(private val options: FileUploadOptions) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(FileUploadOptions::class.java) ->
                        putParcelable("options", options as Parcelable)

                    Serializable::class.java.isAssignableFrom(FileUploadOptions::class.java) ->
                        putSerializable("options", options as Serializable)

                    else -> throw UnsupportedOperationException(
                        "${FileUploadOptions::class.java.name} must implement Parcelable or " +
                                "Serializable or must be an Enum."
                    )
                }
            }
        override val actionId: Int
             get() = R.id.action_global_employeeDocumentReviewFragment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EmployeeDocumentReviewAction

            return options == other.options
        }

        override fun hashCode(): Int {
            return options.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalEmployeeDocumentReviewFragment(options=$options)"
        }
    }


    /**
     * Task attachment review action with the same rules as the others; the options instance is
     * held by reference and is read only when arguments, equals, hashCode or toString run.
     */
    private class TaskAttachmentReviewAction(private val options: FileUploadOptions) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(FileUploadOptions::class.java) ->
                        putParcelable("options", options as Parcelable)

                    Serializable::class.java.isAssignableFrom(FileUploadOptions::class.java) ->
                        putSerializable("options", options as Serializable)

                    else -> throw UnsupportedOperationException(
                        "${FileUploadOptions::class.java.name} must implement Parcelable or " +
                                "Serializable or must be an Enum."
                    )
                }
            }
        override val actionId: Int
             get() = R.id.action_global_taskAttachmentReviewFragment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TaskAttachmentReviewAction

            return options == other.options
        }

        override fun hashCode(): Int {
            return options.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalTaskAttachmentReviewFragment(options=$options)"
        }
    }
}
