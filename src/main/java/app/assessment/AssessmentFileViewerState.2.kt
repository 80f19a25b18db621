package app.assessment

import java.io.File

/**
 * allowDelete has no default, so every construction must supply it.
 */
data class AssessmentFileViewerState(
    val isLoading: Boolean = true,
    val allowDelete: Boolean,
    val downloadedFile: File? = null,
    val fileName: String? = null,

    val showRenameDialog: Boolean = false,
    val showDeleteDialog: Boolean = false,
    val showBottomSheet: Boolean = false
)
