/*
 * Tracks upload progress for each file, keyed by file name, and runs uploads through the
 * repository. A caller first registers a progress entry with addFileProgress, then passes it to
 * uploadFile, which hands it to the repository. On either outcome the entry is removed and the
 * matching callback runs before the result is returned.
 */
package app.calmeza.folderselection

import android.net.Uri
import com.syrero.android.models.Error
import com.syrero.bamboodata.models.files.FileProgressData
import com.syrero.android.repositories.CalmeZaRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import result.Failure
import result.Result
import result.Success

class FileUploadUseCase(private val repository: CalmeZaRepository) {

    /**
     * Each update copies the map, so the StateFlow emits a new value instead of mutating the one
     * collectors hold.
     */
    private val _fileProgress = MutableStateFlow<Map<String, FileProgressData>>(emptyMap())
    val fileProgress = _fileProgress.asStateFlow()

    fun addFileProgress(fileName: String, fileSize: Long): FileProgressData {
        val progressData = FileProgressData(fileName, fileName, fileSize)
        // A repeated file name replaces the earlier entry, so two uploads sharing a name share one
        // slot.
        _fileProgress.update { progress ->
            progress.toMutableMap().apply { this[fileName] = progressData }
        }
        return progressData
    }

    fun removeFileProgress(fileName: String) {
        _fileProgress.update { progress ->
            progress.toMutableMap().apply { remove(fileName) }
        }
    }

    suspend fun uploadFile(
        fileData: FileProgressData,
        fileUri: Uri,
        categoryId: Int,
        fileName: String,
        onSuccess: () -> Unit,
        onError: (shouldNavigateAway: Boolean) -> Unit
    ): Result<Unit, Error> {
        val result = repository.uploadLocalFile(
            categoryId = categoryId.toString(),
            filename = fileName,
            fileUri = fileUri,
            customFileProgressData = fileData
        )

        if (result is Success) {
            removeFileProgress(fileName)
            onSuccess()
        }
        if (result is Failure) {
            val error = result.error
            removeFileProgress(fileName)
            // Payload too large or storage limit reached
            val shouldNavigateAway =
                error.message?.contains("413") == true || error.message?.contains("storage limit", ignoreCase = true) == true
            onError(shouldNavigateAway)
        }

        return result
    }
}
