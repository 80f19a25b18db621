package com.syrero.hiring_library.home

import android.os.Bundle
import androidx.navigation.NavDirections
import hiring.HiringGraphDirections
import hiring.R

/**
 * Factory for generating type-safe [NavDirections] for the Hiring Home screen.
 */
class HomeActions {
    /**
     * Built by hand in place of generated directions. The bundle keys must match the argument
     * names declared on the destination.
     */
    private data class ActionHomeToCandidateDetail(
        private val applicationId: Int,
        private val candidateName: String?
    ) : androidx.navigation.NavDirections {
        override val actionId: Int = R.id.action_home_to_candidate_detail

        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("applicationId", applicationId)
                putString("candidateName", candidateName)
            }
    }

    private data class ActionHomeToJobDetail(
        private val jobId: Int,
        private val jobTitle: String?
    ) : androidx.navigation.NavDirections {
        override val actionId: Int = R.id.action_home_to_job_detail

        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("jobId", jobId)
                putString("jobTitle", jobTitle)
            }
    }

    /**
     * Being a companion, these are called as HomeActions.candidateDetailDirections(...) without an
     * instance.
     */
    companion object ActionFactory {
        /** Generates navigation directions to the Candidate Detail screen. */
        fun candidateDetailDirections(applicationId: Int, candidateName: String?): NavDirections {
            return HiringGraphDirections.globalCandidateDetail(applicationId, candidateName)
        }

        /** Generates navigation directions to the Job Detail screen. */
        fun jobDetailDirections(jobId: Int, jobTitle: String?): NavDirections {
            return HiringGraphDirections.globalJobDetail(jobId, jobTitle)
        }

        /** Action from the home screen to the Candidate Detail screen. */
        fun candidateDetailAction(applicationId: Int, candidateName: String?): NavDirections {
            return ActionHomeToCandidateDetail(applicationId, candidateName)
        }

        /** Action from the home screen to the Job Detail screen. */
        fun jobDetailAction(jobId: Int, jobTitle: String?): NavDirections {
            return ActionHomeToJobDetail(jobId, jobTitle)
        }
    }
}
