package navigation

import androidx.navigation.NavDirections
import com.syrero.android.models.files.FileInfo
import com.syrero.bamboo.models.FileUploadOptions

/**
 * The main graph's global actions that a task screen takes: the upload sheet, the task file viewer
 * and the company file viewer. Task attachments carry the android file model; the viewers read
 * the bamboodata one, so the file is handed over field by field.
 */
object MainNavigationDirections {
    /** The upload options sheet (action_global_fileUploadBottomSheet). */
    fun createFileUpload(options: FileUploadOptions): NavDirections =
        app.navigation.NavGraphDirections.createFileUpload(options)

    /** A file of the task's employee in the task file viewer (action_global_taskFileViewerWrapperFragment). */
    fun createEmployeeFileView(taskId: Int, employeeDisplayName: String, employeeId: Int, fileInfo: FileInfo): NavDirections =
        GlobalDirections.ActionGlobalTaskFileViewerWrapperFragment(taskId, employeeDisplayName, employeeId, fileInfo.forViewer())

    /** A company file in the company file viewer (action_global_companyFileViewerFragment). */
    fun createCompanyFileView(isAnnouncementAttachment: Boolean, fileInfo: FileInfo): NavDirections =
        NavGraphDirections.ActionGlobalCompanyFileViewerFragment(isAnnouncementAttachment, fileInfo.forViewer())

}

/**
 * The same file in the bamboodata model the file viewers read; every field is carried over.
 */
internal fun FileInfo.forViewer() = com.syrero.bamboodata.models.files.FileInfo(
        id,
        label,
        ext,
        canRenameFile,
        canDeleteFile,
        canChangeEmployeeAccess,
        isSharedWithEmployee,
        canPerformLocalShare,
    ).also { it.optionalDisplayName = optionalDisplayName }
