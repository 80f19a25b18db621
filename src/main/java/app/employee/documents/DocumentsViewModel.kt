/*
 * Holds one employee's document state. fetchDocuments asks an EmployeeFileRepository built for
 * that employee to fill the documents LiveData, and callers observe it through getDocuments.
 */
package app.employee.documents

import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import app.data.state.Resource2
import app.search.DocumentSearchViewModel
import com.syrero.android.models.files.EmployeeDocuments
import com.syrero.android.models.files.FilesList
import employee.files.EmployeeFileRepository

class DocumentsViewModel(employeeId: Int) : DocumentSearchViewModel(employeeId) {
    private val repository = EmployeeFileRepository(employeeId)

    private val filesLiveData = MutableLiveData<Resource2<FilesList>>()

    private val documentsLiveData = MutableLiveData<ApiResult<EmployeeDocuments>>()
    /**
     * Returns the mutable holder itself, so observers see each result the repository later writes
     * into it.
     */
    fun getDocuments() = documentsLiveData

    fun fetchDocuments() {
        repository.getFoldersList(documentsLiveData)
    }
}
