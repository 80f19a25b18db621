/*
 * Immutable state with a list of files, a list of uploading-file progress entries, and loading,
 * required and enabled flags; every field has a default.
 */
package app.assessment2

import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileProgressData

data class AssessmentFileState(
    val files: List<FileData> = emptyList<FileData>(),
    val uploadingFiles: List<FileProgressData> = emptyList<FileProgressData>(),
    val isLoading: Boolean = false,
    val areFilesRequired: Boolean = false,
    val areFilesEnabled: Boolean = false
)
