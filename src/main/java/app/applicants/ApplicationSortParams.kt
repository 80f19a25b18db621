/*
 * Holds the job id and sort id saved for a sort choice; defaultId is used when no job id exists.
 */
package app.applicants

class ApplicationSortParams(val jobId: String, val sortId: String) {
    companion object {
        private val EMPTY_SORT =  "-1"

        val defaultId: String
            get() = EMPTY_SORT
    }
}
