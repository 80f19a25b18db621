/*
 * Keeps a state flow of upload progress keyed by file name and runs uploads. A caller registers a
 * file with addFile, then passes the returned data to uploadWith, whose success or failure removes
 * the entry and triggers the matching callback.
 */
package fileupload

import result.Failure
import result.Result
import result.Success
import com.syrero.android.models.Error
import com.syrero.android.models.StorageError
import com.syrero.bamboodata.models.files.FileProgressData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.concurrent.CancellationException

class FileUploadManager {

    private val _progress = MutableStateFlow<Map<String, FileProgressData>>(mapOf())
    val progress = _progress.asStateFlow()

    fun removeFile(fileName: String) {
        _progress.update { currentMap ->
            val updatedMap = currentMap.toMutableMap()
            updatedMap.remove(fileName)
            updatedMap
        }
    }

    /**
     * Adding a name already present replaces its earlier entry.
     */
    fun addFile(fileName: String, fileSize: Long?): FileProgressData {
        val fileData = FileProgressData(
            fileName,
            fileName,
            fileSize
        )
        _progress.update { currentMap ->
            val updatedMap = currentMap.toMutableMap()
            updatedMap[fileName] = fileData
            updatedMap
        }
        return fileData
    }

    suspend fun uploadWith(
        fileData: FileProgressData,
        baseFileName: String,
        onSuccess: () -> Unit,
        onError: (Error, isStorageError: Boolean) -> Unit,
        uploader: suspend (FileProgressData) -> Result<Unit, Error>
    ): Result<Unit, Error> {
        val result: Result<Unit, Error> = try {
            uploader(fileData)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Failure(StorageError.Exception(e))
        }

        (result as? Success)?.value?.let {
            // The entry is removed under baseFileName, which need not match the name inside
            // fileData.
            removeFile(baseFileName)
            onSuccess()
        }

        (result as? Failure)?.error?.let { error ->
            removeFile(baseFileName)
            // A failure counts as a storage error when its message contains 413 or "storage limit"
            // in any case; a null message gives false.
            val isStorageError = error.message?.contains("413") == true ||
                    error.message?.contains("storage limit", ignoreCase = true) == true
            onError(error, isStorageError)
        }

        return result
    }
}
