/*
 * Holds LiveData for an employee's document folders. The data is fetched through an
 * EmployeeFileRepository tied to the employeeId given to the constructor. The load methods hand
 * the LiveData objects to the repository, which fills them.
 */
package app.employee.files

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.state.ApiResult
import app.data.state.Resource2
import com.syrero.android.models.files.EmployeeDocuments
import com.syrero.android.models.files.FilesList
import employee.files.EmployeeFileRepository

class EmployeeDocumentsViewModel(private val employeeId: Int) : ViewModel() {

    /**
     * The repository is created on the first load call, so constructing the view model does no
     * repository work.
     */
    private val repository by lazy{
        EmployeeFileRepository(employeeId)
    }

    private val filesResult = MutableLiveData<Resource2<FilesList>>()

    val documentsResult = MutableLiveData<ApiResult<EmployeeDocuments>>()

    val folderResult = MutableLiveData<ApiResult<EmployeeDocuments>>()

    fun loadFolder(folderId: Int) {
        repository.getFolderDetails(folderResult, folderId)
    }

    fun loadDocuments() {
        repository.getFoldersList(documentsResult)
    }
}
