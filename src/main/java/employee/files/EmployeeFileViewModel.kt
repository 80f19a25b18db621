/*
 * Connects the file-upload base view model to an EmployeeFileRepository for one employee. Results
 * are routed into LiveData objects that the base class provides.
 */
package employee.files

import app.fileviewer.FileUploadViewModelBase
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FileUpdateType

class EmployeeFileViewModel(private val employeeId: Int) : FileUploadViewModelBase() {

    private val repository by lazy {
        EmployeeFileRepository(employeeId)
    }

    override fun fetchFileStatus(fileId: Int) {
        repository.deleteFile(fileId, getUploadComplete())

    }

    /**
     * The update status LiveData receives loading, then success or error tagged with
     * fileUpdateType.
     */
    override fun uploadFileUpdate(fileId: Int, body: FileUpdateInfo, fileUpdateType: FileUpdateType) {
        repository.updateFile(fileId, body, getUpdateStatus(), fileUpdateType)
    }

}
