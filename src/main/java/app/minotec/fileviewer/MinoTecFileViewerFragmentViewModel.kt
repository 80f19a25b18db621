/*
 * Extends the shared file viewer view model so that export and preview both fetch the file through
 * MinoTecRepository for this post. Each fetch then sets ready to whether the file opens with the
 * current password. The init block comes after the state properties, so they are already
 * initialized when load() runs.
 */
package app.minotec.fileviewer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.activity.openWithPassword
import features.minoTec.MinoTecRepository
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import java.io.File

class MinoTecFileViewerFragmentViewModel(
    private val file: ECComponentFile,
    private val postId: String,
): app.fileviewer.FileViewerViewModel(file) {

    private val exporter: MinoTecRepository by lazy {
        MinoTecRepository()
    }

    var ready by mutableStateOf(false)
    var password by mutableStateOf("")

    override suspend fun getExportFile(): File? {
        // With no uuid nothing is downloaded, null is returned and ready becomes false. A missing
        // filename falls back to "file".
        val cachedFile = file.uuid?.let { uuid ->
            exporter.downloadFile(postId, uuid, file.filename ?: "file")
        }?.data
        ready = cachedFile?.let {
            it.openWithPassword(password)
        } ?: false
        return cachedFile
    }

    override suspend fun getPreviewFile(): File? {
        return getExportFile()
    }

    /**
     * submitPassword only stores the new password, so call this afterward to re-check a file that
     * was already fetched.
     */
    fun updateReady(file: File?) {
        ready = file?.let { it.openWithPassword(password) } ?: false
    }

    fun submitPassword(newPassword: String) {
        password = newPassword
    }

    init {
        load()
    }
}
