/*
 * Runs Retrofit calls for a file's status and its contents and turns each outcome into a
 * Resource2, ConsumableEvent or Resource value. The status and download requests are enqueued and
 * report through LiveData, first as loading and then as success or error. requestFileAsync instead
 * runs the call synchronously and returns its result. Both download paths name the saved file with
 * buildFileName and keep only the MIME type, without any parameters.
 */
package app.fileviewer

import app.data.state.ConsumableEvent
import app.data.state.Resource
import app.data.state.Resource2
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.bamboodata.helpers.FileHelper
import com.syrero.android.models.files.FileStatusInfo
import com.syrero.android.models.files.FileWrapper
import retrofit2.Call
import retrofit2.HttpException
import okhttp3.ResponseBody
import androidx.lifecycle.MutableLiveData

open class FileDownloadRepository {
	fun requestFileStatus(fileStatusCall: Call<FileStatusInfo>, fileStatusInfoData: MutableLiveData<Resource2<FileStatusInfo>>) {
		fileStatusInfoData.value = Resource2.loading()
		fileStatusCall.enqueue(ResponseCallback({
			fileStatusInfoData.value = Resource2.success(it)
		}, {
			// A null or blank failure message falls back to fixed text, and the failure's status
			// code is passed on unchanged.
			fileStatusInfoData.value =
					Resource2.error(it.message?.takeUnless { it.isBlank() } ?: "Generic failure downloading file status.", it.statusCode)
		}))
	}
	
	fun downloadFile(fileDownloadCall: Call<ResponseBody>, requestedFilename: String, filenameIncludesExt: Boolean, fileData: MutableLiveData<ConsumableEvent<FileWrapper>>) {
		fileData.value = ConsumableEvent.loading()
		fileDownloadCall.enqueue(ResponseCallback({ responseBody ->
			val saveFile = buildFileName(requestedFilename, responseBody.contentType()?.subtype, filenameIncludesExt)
			// The file is saved on a background thread, so the result is posted to the main thread.
			FileHelper.saveFileAsync(saveFile, responseBody.byteStream()) { file ->
				if (file != null) {
					// The MIME type is cut at the first semicolon, so "text/plain; charset=utf-8"
					// is stored as "text/plain".
					fileData.postValue(ConsumableEvent.success(
							FileWrapper(file, responseBody.contentType()?.toString()?.split(";")?.firstOrNull())
					))
				} else {
					// -1 is the code used whenever no HTTP status applies, as in the catch of
					// requestFileAsync.
					fileData.postValue(ConsumableEvent.error("Unable to save downloaded file.", -1))
				}
				responseBody.byteStream().close()
			}
		}, {
			fileData.value = ConsumableEvent.error(it.message?.takeUnless { it.isBlank() } ?: "Unable to download the file at this time.",
					it.statusCode)
		}))
	}
	
	suspend fun requestFileAsync(fileDownloadCall: Call<ResponseBody>, requestedFilename: String, filenameIncludesExt: Boolean): Resource<FileWrapper> {
		return try {
			// execute runs the request on the current thread. A null body also ends in the save
			// error below.
			val responseBody = fileDownloadCall.execute().body()
			if (responseBody != null) {
				val saveFile = buildFileName(requestedFilename, responseBody.contentType()?.subtype, filenameIncludesExt)
				FileHelper.saveFileFromStream(saveFile, responseBody.byteStream())?.let {
					Resource.success(
							FileWrapper(
									it,
									responseBody.contentType()?.toString()?.split(";")?.firstOrNull()
							)
					)
				} ?: Resource.error("Unable to save downloaded file.", -1)
			} else Resource.error("Unable to save downloaded file.", -1)
		} catch (error: Exception) {
			// Only an HttpException carries a status code, and any other exception reports -1.
			Resource.error(
					error.message?.takeUnless { it.isBlank() } ?: "Unable to download the file at this time.",
					(error as? HttpException)?.code() ?: -1
			)
		}
	}
	
	/**
	 * Example: "a/b" with subtype "pdf" and filenameIncludesExt false becomes "a/b.pdf" and then
	 * "a-b.pdf". With the flag true, the name is used as given.
	 */
	private fun buildFileName(requestedFilename: String, subtype: String?, filenameIncludesExt: Boolean): String {
		// Slashes don't work in file names, so they are replaced with dashes.
		val nameWithExt = if (!filenameIncludesExt) {
			"$requestedFilename.$subtype"
		} else {
			requestedFilename
		}
		
		return nameWithExt.replace("/", "-")
	}
}
