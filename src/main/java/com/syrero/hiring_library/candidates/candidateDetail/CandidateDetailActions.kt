/*
 * Builds the NavDirections that the candidate detail screen passes to the navigation controller
 * for each screen it opens. The ActionFactory companion is the single entry point. Some factories
 * return the private direction classes below, three pass through to FilterNavigation, and two
 * build anonymous directions over R.id actions. Each direction pairs a fixed action id with an
 * arguments Bundle that is rebuilt on every read, and its keys must match the argument names the
 * target destination declares. The private classes give value-style equals, hashCode and toString
 * over their constructor values.
 */
package com.syrero.hiring_library.candidates.candidateDetail

import android.os.Bundle
import androidx.navigation.NavDirections
import hiring.FilterNavigation
import hiring.NavigationIds
import hiring.R
import com.syrero.bamboodata.api.models.CommentBodyInfo
import com.syrero.android.models.ats.EmailDetail
import com.syrero.android.models.ats.QuestionAndAnswerInfo
import com.syrero.bamboodata.models.files.FileInfo

class CandidateDetailActions {
    /**
     * The companion is named, so Java callers reach these factories as
     * CandidateDetailActions.ActionFactory, while Kotlin callers can leave the name out.
     */
    companion object ActionFactory {
        fun alsoConsideredAction(applicationId: String?): NavDirections =
            ActionCandidateDetailFragmentToAlsoConsideredFragment(applicationId)

        /**
         * Takes applicationId as an Int, unlike the String? used by most other factories, so the
         * id is stored with putInt rather than putString.
         */
        fun questionsAction(
            questionAndAnswers: Array<QuestionAndAnswerInfo>,
            applicationId: Int
        ): NavDirections = ActionCandidateDetailFragmentToApplicationQuestionsFragment(
            questionAndAnswers,
            applicationId
        )

        fun attachmentsListAction(attachments: Array<FileInfo>, applicationId: Int): NavDirections =
            ActionCandidateDetailFragmentToAttachmentsListFragment(attachments, applicationId)

        /**
         * Every field may be null, and each is stored under its own key, so a null subject or
         * address reaches the compose screen as null rather than as an empty string.
         */
        fun composeEmailAction(
            applicationId: String?,
            subject: String?,
            emailAddress: String?,
            displayName: String?
        ): NavDirections =
            ActionCandidateDetailFragmentToComposeEmailFragment(
                applicationId,
                subject,
                emailAddress,
                displayName
            )

        /**
         * movementType is forwarded untouched as an Int, and nothing here checks its range.
         */
        fun movedAction(applicationId: String?, movementType: Int): NavDirections =
            ActionCandidateDetailFragmentToMovedFragment(applicationId, movementType)

        fun duplicateCandidateAction(applicationId: String?): NavDirections =
            ActionCandidateDetailToDuplicateCandidate(applicationId)

        /**
         * The action id and argument keys for this factory and the next two come from
         * FilterNavigation, so changes to those keys belong there, not here.
         */
        fun sendEmailAction(email: EmailDetail, applicationId: String): NavDirections =
            FilterNavigation.sendEmailAction(email, applicationId)

        fun replyEmailAction(email: EmailDetail, applicationId: String?): NavDirections =
            FilterNavigation.replyEmailAction(email, applicationId)

        fun commentAction(
            commentInfo: CommentBodyInfo,
            toName: String,
            applicationId: String,
        ): NavDirections =
            FilterNavigation.commentAction(commentInfo, toName, applicationId)

        /** Choosing when a scheduled email goes (or when a new one is scheduled). */
        fun actionToScheduleEmail(email: EmailDetail, applicationId: String?): NavDirections =
            object : NavDirections {
                override val actionId: Int = R.id.action_schedule_email
                // This is a getter, not a stored value: each read builds a fresh Bundle from the
                // captured email and applicationId, so two reads never share one mutated instance.
                override val arguments: Bundle
                    get() = Bundle().apply {
                        // The keys email and applicationId must match the argument names declared
                        // for the schedule destination.
                        putParcelable("email", email)
                        putString("applicationId", applicationId)
                    }
            }

        /** An email of the candidate, opened from the email tab. */
        fun emailDetailDirections(email: EmailDetail, applicationId: String): NavDirections =
            object : NavDirections {
                // This is an anonymous object, so equality is by identity: two directions built
                // from the same email are not equal.
                override val actionId: Int = R.id.action_email_details
                override val arguments: Bundle
                    get() = Bundle().apply {
                        putParcelable("email", email)
                        putString("applicationId", applicationId)
                    }
            }
    }

    /**
     * The class is private, so instances come only from the factories above. The nullable
     * applicationId is copied into the Bundle as it is.
     */
    private class ActionCandidateDetailFragmentToAlsoConsideredFragment(
        private val applicationId: String?
    ) : NavDirections {
        override val actionId: Int = NavigationIds.alsoConsideredAction

        /**
         * Rebuilt on each read, like every arguments getter in this class.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("applicationId", applicationId) }

        /**
         * Checks identity first, then type, then the one field. The when returns at the first
         * branch that matches.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is ActionCandidateDetailFragmentToAlsoConsideredFragment -> false
            applicationId != other.applicationId -> false
            else -> true
        }

        /**
         * A null applicationId hashes to 0, which fits equals, where two nulls compare equal.
         */
        override fun hashCode(): Int = applicationId?.hashCode() ?: 0

        override fun toString(): String =
            "ActionCandidateDetailFragmentToAlsoConsideredFragment(applicationId=$applicationId)"
    }

    private class ActionCandidateDetailFragmentToApplicationQuestionsFragment(
        private val questionAndAnswers: Array<QuestionAndAnswerInfo>,
        private val applicationId: Int
    ) : NavDirections {
        override val actionId: Int = NavigationIds.questionsAction

        override val arguments: Bundle
            get() = Bundle().apply {
                // Requires QuestionAndAnswerInfo to be Parcelable. The array itself goes into the
                // Bundle, not a list.
                putParcelableArray("questionAndAnswers", questionAndAnswers)
                putInt("applicationId", applicationId)
            }

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is ActionCandidateDetailFragmentToApplicationQuestionsFragment -> false
            questionAndAnswers != other.questionAndAnswers -> false
            applicationId != other.applicationId -> false
            else -> true
        }

        override fun hashCode(): Int {
            // Combines the array's content hash with the id using the usual multiplier of 31. For
            // a content hash of 10 and applicationId 4, the result is 31 * 10 + 4 = 314.
            var result = questionAndAnswers.contentHashCode()
            result = 31 * result + applicationId.hashCode()
            return result
        }

        /**
         * contentToString prints the elements, because an array's own toString shows only its type
         * and identity hash.
         */
        override fun toString(): String =
            "ActionCandidateDetailFragmentToApplicationQuestionsFragment(questionAndAnswers=${questionAndAnswers.contentToString()}, applicationId=$applicationId)"
    }

    private class ActionCandidateDetailFragmentToAttachmentsListFragment(
        private val attachments: Array<FileInfo>,
        private val applicationId: Int
    ) : NavDirections {
        override val actionId: Int = NavigationIds.attachmentsListAction

        override val arguments: Bundle
            get() = Bundle().apply {
                // The attachment array and id go under the keys attachments and applicationId, and
                // the target must declare exactly those names.
                putParcelableArray("attachments", attachments)
                putInt("applicationId", applicationId)
            }

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is ActionCandidateDetailFragmentToAttachmentsListFragment -> false
            attachments != other.attachments -> false
            applicationId != other.applicationId -> false
            else -> true
        }

        override fun hashCode(): Int {
            var result = attachments.contentHashCode()
            result = 31 * result + applicationId.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionCandidateDetailFragmentToAttachmentsListFragment(attachments=${attachments.contentToString()}, applicationId=$applicationId)"
    }

    private class ActionCandidateDetailFragmentToComposeEmailFragment(
        private val applicationId: String?,
        private val subject: String?,
        private val emailAddress: String?,
        private val displayName: String?
    ) : NavDirections {
        override val actionId: Int = NavigationIds.composeEmailAction

        /**
         * All four strings are written even when null, so the Bundle always holds these four keys.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("applicationId", applicationId)
                putString("subject", subject)
                putString("emailAddress", emailAddress)
                putString("displayName", displayName)
            }

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is ActionCandidateDetailFragmentToComposeEmailFragment -> false
            applicationId != other.applicationId -> false
            subject != other.subject -> false
            emailAddress != other.emailAddress -> false
            displayName != other.displayName -> false
            else -> true
        }

        override fun hashCode(): Int {
            // applicationId is a String?, so this calls Kotlin's nullable hashCode extension,
            // which gives 0 for null, the same as the ?: 0 used for the other fields. With a null
            // id, a subject hash of 7 and the rest null, the steps are 7, then 217, then 6727.
            var result = applicationId.hashCode()
            result = 31 * result + (subject?.hashCode() ?: 0)
            result = 31 * result + (emailAddress?.hashCode() ?: 0)
            result = 31 * result + (displayName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "ActionCandidateDetailFragmentToComposeEmailFragment(applicationId=$applicationId, subject=$subject, emailAddress=$emailAddress, displayName=$displayName)"
    }

    private class ActionCandidateDetailFragmentToMovedFragment(
        private val applicationId: String?,
        private val movementType: Int
    ) : NavDirections {
        override val actionId: Int = NavigationIds.movedAction

        override val arguments: Bundle
            get() = Bundle().apply {
                // The key names applicationId and movementType must match the moved destination's
                // arguments.
                putString("applicationId", applicationId)
                putInt("movementType", movementType)
            }

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is ActionCandidateDetailFragmentToMovedFragment -> false
            applicationId != other.applicationId -> false
            movementType != other.movementType -> false
            else -> true
        }

        override fun hashCode(): Int {
            var result = applicationId.hashCode()
            // An Int's hash is its own value, so movementType is added directly. A null id with
            // movementType 2 gives 31 * 0 + 2 = 2.
            result = 31 * result + movementType
            return result
        }

        override fun toString(): String =
            "ActionCandidateDetailFragmentToMovedFragment(applicationId=$applicationId, movementType=$movementType)"
    }

    private class ActionCandidateDetailToDuplicateCandidate(
        private val applicationId: String?
    ) : NavDirections {
        /**
         * Uses the same applicationId key as the also-considered direction, so both targets
         * receive the id under one name.
         */
        override val actionId: Int = NavigationIds.duplicateCandidateAction

        override val arguments: Bundle
            get() = Bundle().apply { putString("applicationId", applicationId) }

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is ActionCandidateDetailToDuplicateCandidate -> false
            applicationId != other.applicationId -> false
            else -> true
        }

        override fun hashCode(): Int = applicationId?.hashCode() ?: 0

        override fun toString(): String =
            "ActionCandidateDetailToDuplicateCandidate(applicationId=$applicationId)"
    }
}
