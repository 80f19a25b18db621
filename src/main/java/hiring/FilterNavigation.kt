package hiring

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.android.models.ats.EmailDetail
import com.syrero.bamboodata.api.models.CommentBodyInfo
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.hiring_library.filtersAndSorts.FilterSortType

/**
 * The hiring graph's actions that open a screen with arguments: filters and sorts, the status
 * filter of a job's candidates, composing an email, writing a comment and viewing files. Each
 * direction builds its bundle under the argument names its destination's Args class reads.
 */
object FilterNavigation {

    private data class Directions(override val actionId: Int, private val build: Bundle.() -> Unit) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply(build)
    }

    /** The filters and sorts of a list: job openings (dataId null), all candidates, or one job's candidates (dataId the job id). */
    fun filterSortAction(filterSortType: FilterSortType, dataId: String?): NavDirections =
        Directions(R.id.action_to_filters_and_sorts) {
            putSerializable("filterSortType", filterSortType)
            putString("dataId", dataId)
        }

    fun filterDirections(filterSortType: FilterSortType, dataId: String?): NavDirections =
        filterSortAction(filterSortType, dataId)

    /** From a job's combined candidate filter to the status filter of its candidates. */
    fun jobCandidatesCombinedFilterToHiringStatusFilter(jobId: String?): NavDirections =
        Directions(R.id.action_combined_filter_to_status_filter) { putString("jobId", jobId) }

    /** A new email to the candidate of [email], starting from its subject. */
    fun composeEmail(email: EmailDetail, applicationId: String?): NavDirections =
        composeDirections(applicationId, email.subject, email.emailAddress, email.toPerson?.displayName)

    fun sendEmailAction(email: EmailDetail, applicationId: String?): NavDirections = composeEmail(email, applicationId)

    /** A reply to [email]: to its sender, under "Re:" and its subject. */
    fun replyEmailAction(email: EmailDetail, applicationId: String?): NavDirections =
        composeDirections(applicationId, email.subject?.let { "Re: $it" }, email.emailAddress, email.fromPerson?.displayName)

    private fun composeDirections(applicationId: String?, subject: String?, emailAddress: String?, displayName: String?): NavDirections =
        Directions(R.id.action_to_compose_email) {
            putString("applicationId", applicationId)
            putString("subject", subject)
            putString("emailAddress", emailAddress)
            putString("displayName", displayName)
        }

    /** Writing a comment (or a status or rating note) on an application. */
    fun commentAction(commentInfo: CommentBodyInfo, toName: String, applicationId: String): NavDirections =
        Directions(R.id.action_to_create_comment) {
            putParcelable("commentInfo", commentInfo)
            putString("toName", toName)
            putString("applicationId", applicationId)
        }

    fun commentDirections(commentInfo: CommentBodyInfo, toName: String, applicationId: String): NavDirections =
        commentAction(commentInfo, toName, applicationId)

    /** The files viewer, showing [filesList] of the application. */
    fun toFileViewer(applicationId: Int, filesList: Array<FileInfo>): NavDirections =
        Directions(R.id.action_to_hiring_files_viewer) {
            putInt("applicationId", applicationId)
            putParcelableArray("filesList", filesList)
        }

    fun actionToFileViewer(applicationId: Int, filesList: Array<FileInfo>): NavDirections = toFileViewer(applicationId, filesList)

    fun actionToFiles(applicationId: Int, filesList: Array<FileInfo>): NavDirections = toFileViewer(applicationId, filesList)

    fun filesAction(applicationId: Int, filesList: Array<FileInfo>): NavDirections = toFileViewer(applicationId, filesList)
}
