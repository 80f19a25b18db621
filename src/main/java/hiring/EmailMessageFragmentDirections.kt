package hiring

import androidx.navigation.NavDirections
import com.syrero.bamboodata.models.files.FileInfo

/** From an email's message to the preview of one of its attachments. */
object EmailMessageFragmentDirections {
    fun actionToFilePreview(applicationId: Int, filesList: Array<FileInfo>): NavDirections =
        FilterNavigation.toFileViewer(applicationId, filesList)
}
