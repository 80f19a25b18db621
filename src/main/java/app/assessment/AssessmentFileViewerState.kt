package app.assessment

import java.io.File

/**
 * Defaults give the initial screen: loading, no file, no dialogs, deletion disallowed.
 */
data class AssessmentFileViewerState(
    val isLoading: Boolean = true,
    val allowDelete: Boolean = false,
    val downloadedFile: File? = null,
    val fileName: String = "",
    val showRenameDialog: Boolean = false,
    val showDeleteDialog: Boolean = false,
    val showBottomSheet: Boolean = false,
)
