/*
 * Runs file uploads and tracks their progress in shared, process-wide state. Each upload resolves
 * a Uri to a local file and a MIME type, adds a FileProgressData to progressItems, and wraps the
 * file in a multipart part. It then enqueues a Retrofit call whose callback removes the entry and
 * posts either success or an error message to it. The pending* fields hold a file selection
 * between screens, and the reset functions clear it along with cached files. When no MIME type can
 * be found, an upload does nothing.
 */
package app.upload

import android.content.Context
import android.net.Uri
import app.data.state.Resource2
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.FileRequestBody
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.bamboodata.helpers.FileHelper
import com.syrero.bamboodata.models.files.FileProgressData
import com.syrero.android.models.files.Folder2
import retrofit2.Call
import okhttp3.ResponseBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Keeps the pending file selection, uploads files with progress tracking and clears cached files.
 */
object UploadManager {
    private const val fileParamName = "file"

    /**
     * Each upload adds one entry here before its request is enqueued, and that request's callback
     * removes it.
     */
    val progressItems = mutableListOf<FileProgressData>()

    var pendingEmployeeId: Int? = null
    var pendingFileId: Int? = null
    var pendingFileUri: Uri? = null
    var pendingFolderName: String? = null
    var pendingFolder: Folder2? = null

    /**
     * Called once at start-up: a selection or working files left from the last run are dropped.
     */
    fun init(context: Context) = clearState()

    /**
     * Same as resetAll, using the application context.
     */
    fun clearAll() {
        resetAll(BambooApplication.appContext)
    }

    /**
     * Like clearState, but also forgets the employee id. pendingFileId is left unchanged by
     * clearState, resetState and resetAll.
     */
    fun resetState() {
        clearState()
        pendingEmployeeId = null
    }

    /**
     * Clears the file selection and empties the shared working directory; pendingEmployeeId is
     * kept.
     */
    fun clearState() {
        pendingFileUri = null
        pendingFolderName = null
        pendingFolder = null
        clearSharedCache()
    }

    /**
     * Entries dropped from progressItems here still receive their callback later. The remove there
     * then finds nothing, but the result is still posted to the entry.
     */
    fun resetAll(context: Context) {
        resetState()
        progressItems.clear()

        // Clear the internal and external cache.
        clearCacheDir(context)
        // getExternalFilesDir(null) is the app's top-level external files folder, so everything
        // stored there is deleted, not only cache.
        clearExternalDirs(context)
    }

    fun clearCacheDir(context: Context) {
        deleteFolderContents(context.cacheDir)
    }

    private fun clearExternalDirs(context: Context) {
        deleteFolderContents(context.externalCacheDir)
        deleteFolderContents(context.getExternalFilesDir(null))
    }

    /**
     * Deletes everything inside the folder; failures are reported instead of thrown since it's just
     * best effort anyway.
     */
    private fun deleteFolderContents(folder: File?) {
        // A null folder, such as an external directory that is unavailable, is skipped.
        if (folder != null) {
            try {
                // listFiles returns null when the path is not a readable directory, and then
                // nothing is deleted. Only the contents are removed; the folder itself stays.
                folder.listFiles()?.let { fileList ->
                    for (file in fileList) {
                        // deleteRecursively keeps going past a child it cannot delete and returns
                        // false if anything remains. Each top-level entry is reported on its own
                        // and the loop continues.
                        if (!file.deleteRecursively()) {
                            BambooApplication.instance.handleError(Error("Failed deleting file: ${file.path}"))
                        }
                    }
                }
            } catch (ex: Throwable) {
                // An exception ends the loop after it is reported, so files after that point are
                // left in place.
                BambooApplication.instance.handleError(ex)
            }
        }
    }

    private fun clearSharedCache() {
        deleteFolderContents(FileHelper.getWorkingDirectory())
    }

    /**
     * Uploads a file to assessment pages
     */
    fun uploadAssessmentAttachment(employeeId: String, reviewPeriodId: String, filename: String, fileUri: Uri) {
        // No request is made when prepareUpload returns null, which happens when no MIME type was
        // found.
        prepareUpload(filename, fileUri)?.let { (progress, fileBody) ->
            ApiServiceFactory.inboxService.postAssessmentAttachment(employeeId, reviewPeriodId, fileBody)
                .enqueue(
                    ResponseCallback(
                        successCallback = { removeProgress(progress) },
                        failureCallback = { status -> markUploadFailed(progress, status.statusCode) }
                    )
                )
        }
    }

    fun uploadTaskAttachment(taskId: String, filename: String, fileUri: Uri) {
        prepareUpload(filename, fileUri)?.let { (progress, fileBody) ->
            ApiServiceFactory.inboxService.postTaskAttachment(taskId, fileBody)
                .enqueue(
                    ResponseCallback(
                        successCallback = { removeProgress(progress) },
                        failureCallback = { status -> markUploadFailed(progress, status.statusCode) }
                    )
                )
        }
    }

    /**
     * Uploads a file to a file category.
     */
    fun uploadCategoryFile(categoryId: String, filename: String, fileUri: Uri) {
        // Unlike prepareUpload, this sends the file under the "file" part with the local file
        // name. The category id and display filename are sent as separate form fields.
        getMimeType(fileUri)?.let { mimeType ->
            val file = resolveRealFile(getFileFromUri(fileUri))
            // The entry records the display name together with the name and size of the file
            // actually sent, which can be the file returned by fixImageOrientation.
            val fileProgress = FileProgressData(filename, file.name, file.length())
            progressItems.add(fileProgress)

            val categoryIdPart = categoryId.toRequestBody()
            val filenameBody = filename.toRequestBody()
            val fileBody = buildFilePart(
                file = file,
                fileParam = fileParamName,
                fileName = file.name,
                fileType = mimeType,
                fileProgressData = fileProgress
            )

            ApiServiceFactory.companyService.uploadFile(categoryIdPart, filenameBody, fileBody)
                .enqueue(
                    ResponseCallback(
                        successCallback = { removeProgress(fileProgress) },
                        failureCallback = { status -> markUploadFailed(fileProgress, status.statusCode) }
                    )
                )
        }
    }

    /**
     * Uploads a file to an employee folder.
     */
    fun uploadEmployeeFile(employeeId: Int, categoryId: String, filename: String, fileUri: Uri, folderName: String?) {
        getMimeType(fileUri)?.let { mimeType ->
            val file: File = resolveRealFile(getFileFromUri(fileUri))
            // Same steps as uploadCategoryFile, except the progress entry also records folderName
            // and the request goes through postEmployeeFile.
            val fileProgress = FileProgressData(filename, file.name, file.length(), folderName = folderName)
            progressItems.add(fileProgress)

            val categoryIdPart = categoryId.toRequestBody()
            val filenameBody = filename.toRequestBody()
            val fileBody = buildFilePart(
                file = file,
                fileParam = fileParamName,
                fileName = file.name,
                fileType = mimeType,
                fileProgressData = fileProgress
            )

            postEmployeeFile(employeeId, categoryIdPart, filenameBody, fileBody).enqueue(
                ResponseCallback(
                    successCallback = { removeProgress(fileProgress) },
                    failureCallback = { status -> markUploadFailed(fileProgress, status.statusCode) }
                )
            )
        }
    }

    /**
     * Uses the file that FileHelper.fixImageOrientation returns when it returns one, otherwise the
     * original file.
     */
    private fun resolveRealFile(file: File): File {
        return FileHelper.fixImageOrientation(file) ?: file
    }

    /**
     * Shared by the assessment and task uploads. It returns the progress entry and a part named
     * "upload", or returns null before adding any entry when no MIME type is found.
     */
    private fun prepareUpload(filename: String, fileUri: Uri): Pair<FileProgressData, MultipartBody.Part>? {
        val mimeType = getMimeType(fileUri)
        if (mimeType != null) {
            val file = resolveRealFile(getFileFromUri(fileUri))
            val fileProgress = FileProgressData(filename, file.name, file.length())
            progressItems.add(fileProgress)

            // Don't upload name for filename for assessments and tasks
            val fileBody = buildFilePart(
                file = file,
                fileParam = "upload",
                fileName = "$filename.${file.extension}",
                fileType = mimeType,
                fileProgressData = fileProgress
            )

            // The progress entry is already in progressItems here, so the caller is expected to
            // enqueue the request, whose callback removes it.
            return fileProgress to fileBody
        }

        return null
    }

    /**
     * Create a file part from the specified file and request a custom progress notification.
     */
    private fun buildFilePart(file: File, fileParam: String, fileName: String, fileType: String, fileProgressData: FileProgressData): MultipartBody.Part {
        // toMediaTypeOrNull returns null for a malformed MIME string, and that null is what
        // FileRequestBody receives.
        return MultipartBody.Part.createFormData(fileParam, fileName, FileRequestBody(file, fileType.toMediaTypeOrNull(), fileProgressData))
    }

    private fun postEmployeeFile(
        employeeId: Int,
        categoryId: RequestBody,
        filename: RequestBody,
        fileUpload: MultipartBody.Part
    ): Call<ResponseBody> = ApiServiceFactory.employeeService.uploadFile(employeeId, categoryId, filename, fileUpload)

    /**
     * Wraps the string as a plain form field typed multipart/form-data.
     */
    private fun String.toRequestBody(): RequestBody = RequestBody.create(MultipartBody.FORM, this)

    /**
     * The !! throws when FileHelper returns no path for the Uri, so each upload entry point throws
     * in that case instead of returning.
     */
    private fun getFileFromUri(fileUri: Uri): File {
        val path = FileHelper.getFilePath(BambooApplication.appContext, fileUri)
        return File(path!!)
    }

    /**
     * The content resolver's type is used first; only when it has none is the type guessed from
     * the resolved file.
     */
    private fun getMimeType(fileUri: Uri): String? {
        return BambooApplication.appContext.contentResolver.getType(fileUri)
            ?: FileHelper.getMimeType(getFileFromUri(fileUri))
    }

    private fun removeProgress(progress: FileProgressData) {
        progressItems.remove(progress)
        // postValue lets the result reach observers even when the callback does not run on the
        // main thread.
        progress.uploadFileData.postValue(Resource2.success(Unit))
    }

    private fun markUploadFailed(progress: FileProgressData, statusCode: Int) {
        progressItems.remove(progress)
        // Status 413 gets the file-too-large message and every other status gets the generic
        // error; the status code is passed along in both cases.
        val msg = if (statusCode == 413) {
            BambooApplication.appContext.getString(R.string.upload_file_too_large_error)
        } else {
            BambooApplication.appContext.getString(R.string.unknown_error)
        }
        progress.uploadFileData.postValue(Resource2.error(msg, statusCode))
    }
}
