/*
 * Builds the NavDirections for the hiring graph's two global actions, each carrying an int id and
 * a display name that may be null.
 */
package hiring

import android.os.Bundle
import androidx.navigation.NavDirections

/** The hiring graph's global actions: a candidate's or a job opening's detail from anywhere. */
object HiringGraphDirections {
    /**
     * The Bundle is made once per call and handed back as the same object each time arguments is
     * read.
     */
    private data class GlobalDirections(override val actionId: Int, override val arguments: Bundle) : NavDirections

    fun globalCandidateDetail(applicationId: Int, candidateName: String?): NavDirections =
        GlobalDirections(R.id.global_candidate_detail, Bundle().apply {
            putInt("applicationId", applicationId)
            putString("candidateName", candidateName)
        })

    fun globalJobDetail(jobId: Int, jobTitle: String?): NavDirections =
        GlobalDirections(R.id.global_job_detail, Bundle().apply {
            putInt("jobId", jobId)
            putString("jobTitle", jobTitle)
        })
}
