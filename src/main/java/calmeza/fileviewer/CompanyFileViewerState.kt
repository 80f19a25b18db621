/*
 * Immutable snapshot of the file viewer screen. It holds the loading and error status, the
 * downloaded file and its name, and flags for the dialogs, the bottom sheet and password entry.
 */
package calmeza.fileviewer

import com.syrero.android.models.files.FileStatusInfo
import java.io.File

data class CompanyFileViewerState(
    val isLoading : Boolean = false,
    val errorMessage : String? = null,
    val downloadedFile : File? = null,
    val fileStatus : FileStatusInfo? = null,
    val fileName : String = "",
    val showRenameDialog : Boolean = false,
    val showDeleteDialog : Boolean = false,
    val showBottomSheet : Boolean = false,
    val isPasswordNeeded : Boolean = false,
    val password : String = "",
    val showInvalidPasswordDialog : Boolean = false,
    val passwordValidated : Boolean = false,
)
