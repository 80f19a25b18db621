/*
 * Wraps the company-file endpoints from ApiServiceFactory.getCompanyService() and reports each
 * outcome into a LiveData that the caller passes in. Most methods first post a loading value and
 * then enqueue the call asynchronously. The call's success and failure lambdas hand off to private
 * companion helpers, which wrap the result as a Resource (folder list, search) or a Resource2
 * (update, delete) and post it. Downloads and status checks instead pass the endpoint call to
 * routines inherited from FileDownloadRepository. Every post uses postValue, which LiveData
 * accepts from any thread, so the callbacks need not run on the main thread.
 */
package com.syrero.bamboo.features.calmeZa

import androidx.lifecycle.MutableLiveData
import com.syrero.android.helpers.CompanyFileMapper
import app.data.state.ConsumableEvent
import app.data.state.Resource
import app.data.state.Resource2
import app.fileviewer.FileDownloadRepository
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.models.files.CalmeZaList
import com.syrero.android.models.files.CalmeZaSearchResult
import com.syrero.android.models.files.FileData
import com.syrero.android.models.files.FileStatusInfo
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FileUpdateType
import com.syrero.android.models.files.FileWrapper
import com.syrero.android.models.files.OldCalmeZaList
import okhttp3.ResponseBody

class CalmeZaApi : FileDownloadRepository() {
    /**
     * Nothing is posted to the UI here: the response body is dropped, and only a failure surfaces,
     * through the application-wide error handler.
     */
    fun markFileViewed(fileId: Int) {
        ApiServiceFactory.getCompanyService().markFileAsViewed(fileId)
            .enqueue(ResponseCallback(
                { response -> ignoreSuccess(response) },
                { error -> logRecentViewError(error) })
            )
    }

    /**
     * The loading value is posted before the request is enqueued, so it goes out ahead of any
     * SUCCESS or ERROR posted from the callback.
     */
    fun loadCalmeZa(liveData: MutableLiveData<Resource<CalmeZaList>>) {
        liveData.postValue(Resource.Companion.loading<CalmeZaList>())

        // The service returns OldCalmeZaList. postFolderList maps it to CalmeZaList
        // before reporting success.
        ApiServiceFactory.getCompanyService().getCalmeZaList()
            .enqueue(ResponseCallback<OldCalmeZaList>(
                { oldFiles -> postFolderList(liveData, oldFiles) },
                { error -> postFolderListError(liveData, error) })
            )
    }

    fun downloadFile(
        fileId: Int,
        filename: String,
        filenameIncludesExt: Boolean,
        liveData: MutableLiveData<ConsumableEvent<FileWrapper>>
    ) {
        // This differs from downloadFilePreview only in which endpoint call it hands to the shared
        // superclass download routine, which handles file naming and the posted event.
        val callbackObservable = ApiServiceFactory.getCompanyService().getFile(fileId)
        super.downloadFile(callbackObservable, filename, filenameIncludesExt, liveData)
    }

    fun downloadFilePreview(
        fileId: Int,
        filename: String,
        filenameIncludesExt: Boolean,
        liveData: MutableLiveData<ConsumableEvent<FileWrapper>>
    ) {
        val callbackObservable = ApiServiceFactory.getCompanyService().getFilePreview(fileId)
        super.downloadFile(callbackObservable, filename, filenameIncludesExt, liveData)
    }

    /**
     * No loading value is posted here; any state changes come from requestFileStatus in the
     * superclass.
     */
    fun loadFileStatus(fileId: Int, liveData: MutableLiveData<Resource2<FileStatusInfo>>) {
        super.requestFileStatus(ApiServiceFactory.getCompanyService().getFileStatus(fileId), liveData)
    }

    /**
     * searchText goes to the endpoint unchanged, whether it is null or an empty string.
     */
    fun searchFiles(searchText: String?, liveData: MutableLiveData<Resource<List<FileData>>>) {
        liveData.postValue(Resource.Companion.loading<List<FileData>>())

        ApiServiceFactory.getCompanyService().searchFiles(searchText).enqueue(ResponseCallback<CalmeZaSearchResult>(
            { searchResult -> postSearchResults(liveData, searchResult) },
            { error -> postSearchError(liveData, error) })
        )
    }

    /**
     * fileUpdateType is not sent to the server; it is carried through both callbacks so the
     * observer learns which kind of update finished or failed.
     */
    fun updateFile(
        fileId: Int,
        body: FileUpdateInfo,
        liveData: MutableLiveData<Resource2<FileUpdateType>>,
        fileUpdateType: FileUpdateType
    ) {
        liveData.postValue(Resource2.loading<FileUpdateType>())

        ApiServiceFactory.getCompanyService().updateFile(fileId, body).enqueue(ResponseCallback(
            { response -> postUpdateSuccess(liveData, fileUpdateType, response) },
            { error -> postUpdateError(liveData, fileUpdateType, error) })
        )
    }

    fun deleteFile(fileId: Int, liveData: MutableLiveData<Resource2<Unit>>) {
        liveData.postValue(Resource2.loading<Unit>())

        ApiServiceFactory.getCompanyService().deleteFile(fileId).enqueue(ResponseCallback(
            { response -> postDeleteSuccess(liveData, response) },
            { error -> postDeleteError(liveData, error) })
        )
    }

    companion object {
        private fun postDeleteError(data: MutableLiveData<Resource2<Unit>>, error: RequestError) {
            // A missing localized message becomes an empty string, so Resource2.error always
            // receives non-null text. Update errors do the same, while folder-list and search
            // errors pass error.message as it is.
            val message = if (error.localizedMessage != null) error.localizedMessage else ""
            data.postValue(Resource2.error<Unit>(message, error.statusCode))
        }

        private fun ignoreSuccess(response: ResponseBody) {
        }

        private fun logRecentViewError(error: RequestError) {
            // The status code is appended to the text, so a 404 yields a message ending in " :
            // 404".
            BambooApplication.instance.handleError(Error("Unable to record recently viewed company file. " + error.message + " : " + error.statusCode))
        }

        private fun postFolderList(data: MutableLiveData<Resource<CalmeZaList>>, oldList: OldCalmeZaList) {
            val calmeZaList: CalmeZaList = CompanyFileMapper.toCalmeZaList(oldList)
            data.postValue(Resource.Companion.success<CalmeZaList>(calmeZaList))
        }

        private fun postFolderListError(data: MutableLiveData<Resource<CalmeZaList>>, error: RequestError) {
            data.postValue(Resource.Companion.error<CalmeZaList>(error.message, error.statusCode))
        }

        private fun postSearchResults(
            data: MutableLiveData<Resource<List<FileData>>>,
            fileList: CalmeZaSearchResult
        ) {
            // A response with no files list is reported as a success with an empty list, so
            // observers never receive null data from this path.
            val files: List<FileData>? = fileList.files
            data.postValue(Resource.Companion.success<List<FileData>>(files ?: emptyList()))
        }

        private fun postSearchError(data: MutableLiveData<Resource<List<FileData>>>, error: RequestError) {
            data.postValue(Resource.Companion.error<List<FileData>>(error.message, error.statusCode))
        }

        private fun postUpdateSuccess(data: MutableLiveData<Resource2<FileUpdateType>>, type: FileUpdateType, response: ResponseBody) {
            // The response body is discarded; success carries only the update type that was passed
            // into updateFile.
            data.postValue(Resource2.success<FileUpdateType>(type))
        }

        private fun postUpdateError(data: MutableLiveData<Resource2<FileUpdateType>>, type: FileUpdateType, error: RequestError) {
            val message = if (error.localizedMessage != null) error.localizedMessage else ""
            data.postValue(Resource2.error<FileUpdateType>(message, error.statusCode, type))
        }

        private fun postDeleteSuccess(data: MutableLiveData<Resource2<Unit>>, response: ResponseBody) {
            // A delete success has no payload, so Unit marks completion.
            data.postValue(Resource2.success<Unit>(Unit))
        }
    }
}
