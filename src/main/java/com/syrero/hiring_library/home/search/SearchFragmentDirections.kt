/*
 * Builds the NavDirections for the two actions that leave the search screen. Each one pairs a
 * navigation action id with a Bundle whose fixed keys carry the selected id and its display text.
 */
package com.syrero.hiring_library.home.search

import android.os.Bundle
import androidx.navigation.NavDirections
import hiring.NavigationIds

/**
 * The private constructor leaves the companion factories as the only entry points.
 */
class SearchFragmentDirections private constructor() {
  companion object {
    fun actionSearchToCandidateDetail(applicationId: Int, candidateName: String?): NavDirections =
        ActionSearchToCandidateDetail(applicationId, candidateName)

    fun actionSearchToJobDetail(jobId: Int, jobTitle: String?): NavDirections =
        ActionSearchToJobDetail(jobId, jobTitle)
  }

  private data class ActionSearchToCandidateDetail(
    val applicationId: Int,
    val candidateName: String?
  ) : NavDirections {
    override val actionId: Int = NavigationIds.action_search_to_candidate_detail

    /**
     * A new Bundle is built on each access, and a null candidateName is stored as a null value
     * under its key.
     */
    override val arguments: Bundle
      get() {
        val bundle = Bundle()
        bundle.putInt("applicationId", this.applicationId)
        bundle.putString("candidateName", this.candidateName)
        return bundle
      }
  }

  private data class ActionSearchToJobDetail(
    val jobId: Int,
    val jobTitle: String?
  ) : NavDirections {
    override val actionId: Int = NavigationIds.action_search_to_job_detail

    /**
     * The jobId can be -1 when the fragment found no id, and a null jobTitle is stored as null.
     */
    override val arguments: Bundle
      get() {
        val bundle = Bundle()
        bundle.putInt("jobId", this.jobId)
        bundle.putString("jobTitle", this.jobTitle)
        return bundle
      }
  }
}
