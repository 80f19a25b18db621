/*
 * Bridges the company file service and the local file store, turning service results into app
 * models and saved files. Reads go through the service and are mapped: the list goes through
 * CompanyFileMapper and search results default to empty. Downloads stream the response body into
 * the local store under a derived filename. Uploads first turn the URI into a local file and
 * correct its orientation, then send it as a multipart request with category and filename text
 * parts. Service failures are passed through unchanged in every Result-returning call.
 */
package com.syrero.android.repositories

import android.net.Uri
import com.syrero.bamboodata.api.FileRequestBody
import com.syrero.android.helpers.CompanyFileMapper
import com.syrero.android.models.Error
import com.syrero.android.models.files.CalmeZaList
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileProgressData
import com.syrero.android.models.files.FileStatusInfo
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FileWrapper
import com.syrero.android.services.CompanyService
import com.syrero.android.stores.LocalFileStore
import logging.ErrorLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import result.Failure
import result.Result
import result.Success
import java.io.File

class CalmeZaRepository(
    private val service: CompanyService,
    private val localFileDataStore: LocalFileStore,
) {

    /**
     * Wraps the file in a FileRequestBody with the parsed media type and the progress data;
     * because toMediaTypeOrNull is used, an unparsable contentType gives a null media type instead
     * of throwing.
     */
    private fun buildUploadPart(
        file: File,
        fileParam: String,
        fileName: String,
        contentType: String,
        fileProgressData: FileProgressData
    ): MultipartBody.Part {
        val requestBody = FileRequestBody(file, contentType.toMediaTypeOrNull(), fileProgressData)
        return MultipartBody.Part.createFormData(fileParam, fileName, requestBody)
    }

    /**
     * Encodes a plain string as a multipart/form-data body so it can be sent as a text field next
     * to the file part.
     */
    private fun String.toTextPart(): RequestBody {
        return toRequestBody(MultipartBody.FORM)
    }

    suspend fun getCalmeZaList(): Result<CalmeZaList, Error> {
        when (val result = service.getCalmeZaList()) {
            is Success -> {
                val mappedFiles = CompanyFileMapper.toCalmeZaList(result.data)
                return Success(mappedFiles)
            }
            is Failure -> return result
        }
    }

    /**
     * A null files list in a successful search response is returned as an empty list, so callers
     * never receive null.
     */
    suspend fun searchCalmeZa(query: String): Result<List<FileData>, Error> {
        when (val result = service.searchFiles(query)) {
            is Success -> return Success(result.data.files ?: emptyList())
            is Failure -> return result
        }
    }

    suspend fun getFile(
        fileId: Int,
        filename: String,
        filenameIncludesExt: Boolean,
        isPreview: Boolean
    ): Result<FileWrapper, Error> {
        // Preview and full download use different service calls but are handled the same way
        // afterwards.
        val result = if (!isPreview) service.getFile(fileId) else service.getFilePreview(fileId)
        when (result) {
            is Success -> {
                val body = result.data
                // The extension comes from the response Content-Type subtype: for filename
                // "report" and "application/pdf" the name becomes "report.pdf".
                val subtype = body.contentType()?.subtype
                val fileNameWithExt =
                    if (filenameIncludesExt) filename else "$filename.$subtype"
                // Slashes are replaced with dashes so the name cannot be read as a path, e.g.
                // "Q1/Q2.pdf" becomes "Q1-Q2.pdf".
                val safeFileNameWithExt = fileNameWithExt
                    .replace("/", "-")
                // Parameters are dropped, so "text/plain; charset=utf-8" yields "text/plain"; a
                // missing Content-Type yields an empty string.
                val mimeType: String = body
                    .contentType()
                    ?.toString()
                    ?.split(";")
                    ?.firstOrNull()
                    ?: ""

                // The store's Result is returned as is, so a save failure reaches the caller just
                // as a network failure would.
                return localFileDataStore.saveFileFromStream(
                    safeFileNameWithExt,
                    body.byteStream(),
                    mimeType
                )
            }
            is Failure -> return result
        }
    }

    suspend fun deleteFile(fileId: Int): Result<Unit, Error> {
        when (val result = service.deleteFile(fileId)) {
            is Success -> return Success(Unit)
            is Failure -> return result
        }
    }

    suspend fun recordCompanyFileViewed(fileId: Int): Result<Unit, Error> {
        val result = service.markFileAsViewed(fileId)
        when (result) {
            is Success -> return Success(Unit)
            is Failure -> return result
        }
    }

    suspend fun updateFile(fileId: Int, body: FileUpdateInfo): Result<Unit, Error> {
        val result = service.updateFile(fileId, body)
        when (result) {
            is Success -> return Success(Unit)
            is Failure -> return result
        }
    }

    suspend fun getFileStatus(fileId: Int): Result<FileStatusInfo, Error> {
        return service.getFileStatus(fileId)
    }

    suspend fun uploadLocalFile(
        categoryId: String,
        filename: String,
        fileUri: Uri,
        customFileProgressData: FileProgressData?
    ): Result<Unit, Error> {
        // The MIME type is resolved from the original URI before the file is copied or rotated.
        val mimeType = localFileDataStore.resolveMimeType(fileUri)
        // Orientation correction runs before the file is read, so the name and length used below
        // describe the bytes actually uploaded.
        val localFile = localFileDataStore
            .toLocalFile(fileUri)
            .let { originalFile ->
                localFileDataStore.correctOrientationOrSelf(originalFile)
            }

        // A caller-supplied tracker takes priority; otherwise one is built from the display
        // filename, the local file name and its byte length.
        val fileProgressData = customFileProgressData
            ?: FileProgressData(
                filename,
                localFile.name,
                localFile.length()
            )

        val filePart: MultipartBody.Part = buildUploadPart(
            localFile,
            "file",
            localFile.name,
            mimeType,
            fileProgressData
        )

        // categoryId and filename are sent as text form fields alongside the "file" part.
        return service.uploadFile(
            categoryId.toTextPart(),
            filename.toTextPart(),
            filePart
        )
    }

    /**
     * Any exception while resolving the URI or reading its length is logged and reported as null
     * instead of propagating.
     */
    fun getFileSize(uri: Uri): Long? {
        return try {
            localFileDataStore.toLocalFile(uri).length()
        } catch (e: Exception) {
            ErrorLogger.e(e, "Failed to get file size")
            null
        }
    }

    /**
     * Returns whether [uri] could be copied to a temporary ".png" file. A null [uri] is logged
     * and reported as `false`.
     */
    fun isPngUri(uri: Uri?): Boolean {
        if (uri == null) {
            ErrorLogger.logHandledException(Exception("Received empty URI from camera/photo"))
            return false
        } else {
            return localFileDataStore.copyUriToTempFile(uri, ".png") != null
        }
    }
}
