/*
 * Runs file and folder requests for one employee, whose id is passed into each employee-service
 * call. Results go into a MutableLiveData that the caller supplies. Downloads and status checks
 * are handed to the inherited downloadFile and requestFileStatus. Folder listing and search calls
 * post ApiResult success or error. Update and delete post Resource2.loading first, then success or
 * error once the enqueued call returns.
 */
package employee.files

import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import app.data.state.ConsumableEvent
import app.data.state.Resource2
import app.fileviewer.FileDownloadRepository
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.models.files.EmployeeDocuments
import com.syrero.android.models.files.FileStatusInfo
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FileUpdateType
import com.syrero.android.models.files.FileWrapper

class EmployeeFileRepository(private val employeeId: Int) : FileDownloadRepository() {

    /**
     * This uses the inbox service keyed only by fileId, not by this repository's employeeId.
     */
    fun downloadEsignaturePdf(fileId: Int, filename: String, filenameIncludesExt: Boolean, liveData: MutableLiveData<ConsumableEvent<FileWrapper>>) {
        downloadFile(ApiServiceFactory.inboxService.downloadEsignaturePDF(fileId), filename, filenameIncludesExt, liveData)
    }

    /**
     * The folder contents arrive as EmployeeDocuments. A failure carries its message and HTTP
     * status code in the ApiResult.
     */
    fun getFolderDetails(liveData: MutableLiveData<ApiResult<EmployeeDocuments>>, folderId: Int) {
        ApiServiceFactory.employeeService.getEmployeeFolderDetails(employeeId, folderId).enqueue(ResponseCallback(
                successCallback = { liveData.value = ApiResult.success(it) },
                failureCallback = { liveData.value = ApiResult.error(it.message, it.statusCode) })
        )
    }

    /**
     * This fills the same kind of LiveData as getFolderDetails, so one observer can handle the
     * top-level list and a single folder alike.
     */
    fun getFoldersList(liveData: MutableLiveData<ApiResult<EmployeeDocuments>>) {
        ApiServiceFactory.employeeService.getFoldersList(employeeId).enqueue(ResponseCallback(
                successCallback = { liveData.value = ApiResult.success(it) },
                failureCallback = { liveData.value = ApiResult.error(it.message, it.statusCode) })
        )
    }

    /**
     * filenameIncludesExt is passed to downloadFile unchanged, and the downloaded file arrives
     * wrapped in a ConsumableEvent.
     */
    fun getFile(fileId: Int, filename: String, filenameIncludesExt: Boolean, liveData: MutableLiveData<ConsumableEvent<FileWrapper>>) {
        downloadFile(ApiServiceFactory.employeeService.getFile(employeeId, fileId), filename, filenameIncludesExt, liveData)
    }

    fun getFilePreview(fileId: Int, filename: String, filenameIncludesExt: Boolean, liveData: MutableLiveData<ConsumableEvent<FileWrapper>>) {
        downloadFile(ApiServiceFactory.employeeService.getFilePreview(employeeId, fileId), filename, filenameIncludesExt, liveData)
    }

    /**
     * requestFileStatus decides what is posted; this method only builds the employee-scoped status
     * call.
     */
    fun getFileStatus(fileId: Int, liveData: MutableLiveData<Resource2<FileStatusInfo>>) {
        requestFileStatus(ApiServiceFactory.employeeService.getFileStatus(employeeId, fileId), liveData)
    }

    /**
     * A null searchTerm is passed to the service call as is.
     */
    fun searchDalsaRen(liveData: MutableLiveData<ApiResult<EmployeeDocuments>>, searchTerm: String?) {
        ApiServiceFactory.employeeService.searchDalsaRen(employeeId, searchTerm).enqueue(ResponseCallback(
                successCallback = { liveData.value = ApiResult.success(it) },
                failureCallback = { liveData.value = ApiResult.error(it.message, it.statusCode) })
        )
    }

    /**
     * Both success and error carry the caller's fileUpdateType, so an observer can tell which kind
     * of update finished. A null localizedMessage becomes an empty string.
     */
    fun updateFile(fileId: Int, body: FileUpdateInfo, liveData: MutableLiveData<Resource2<FileUpdateType>>, fileUpdateType: FileUpdateType) {
        // Loading is set synchronously, before the call is enqueued, so observers see it before
        // any result.
        liveData.value = Resource2.loading()
        ApiServiceFactory.employeeService.updateFile(employeeId, fileId, body).enqueue(ResponseCallback(
                successCallback = { liveData.value = Resource2.success(fileUpdateType) },
                failureCallback = { liveData.value = Resource2.error(it.localizedMessage ?: "", it.statusCode, fileUpdateType) })
        )
    }

    /**
     * On success the value is Resource2.success(Unit); only the state matters. An error without a
     * localized message again falls back to an empty string.
     */
    fun deleteFile(fileId: Int, liveData: MutableLiveData<Resource2<Unit>>) {
        liveData.value = Resource2.loading()
        ApiServiceFactory.employeeService.deleteFile(employeeId, fileId).enqueue(ResponseCallback(
                successCallback = { liveData.value = Resource2.success(Unit) },
                failureCallback = { liveData.value = Resource2.error(it.localizedMessage ?: "", it.statusCode) })
        )
    }
}
