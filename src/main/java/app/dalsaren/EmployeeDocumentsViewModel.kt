/*
 * Keeps one employee's documents as LiveData and turns lists of files and folders into the rows
 * shown for a folder. refreshDocuments passes documentsLiveData to the repository, and the lazily
 * built documents mediator forwards each value it holds, so observers read documents and not the
 * private source. buildDisplayItems does not touch that data: it takes files, folders and the
 * current folder id and returns grouped, name-sorted rows under header rows.
 */
package app.dalsaren

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import app.search.DocumentSearchViewModel
import com.syrero.android.models.files.EmployeeDocuments
import com.syrero.android.models.SearchHeaderRow
import com.syrero.android.models.files.FileData
import com.syrero.android.models.files.Folder2
import com.syrero.android.models.files.FolderItemDetails
import employee.files.EmployeeFileRepository

class EmployeeDocumentsViewModel(employeeId: Int) : DocumentSearchViewModel(employeeId) {
    private val repository = EmployeeFileRepository(employeeId)
    private val documentsLiveData = MutableLiveData<ApiResult<EmployeeDocuments>>()

    /**
     * Built on the first read of documents, so the mediator and its link to documentsLiveData
     * exist only after that read.
     */
    private val lazyDocuments = lazy {
        createDocumentsLiveData()
    }

    private fun createDocumentsLiveData() = MediatorLiveData<ApiResult<EmployeeDocuments>>().apply {
        addSource(documentsLiveData) { postDocuments(this, it) }
    }

    /**
     * Copies each result unchanged into the mediator; MediatorLiveData runs source callbacks on
     * the main thread, so setting value directly is allowed here.
     */
    private fun postDocuments(mediator: MediatorLiveData<ApiResult<EmployeeDocuments>>, result: ApiResult<EmployeeDocuments>): kotlin.Unit {
        mediator.value = result
    }

    val documents: MediatorLiveData<ApiResult<EmployeeDocuments>> get() = lazyDocuments.value

    /**
     * Example: with currentFolderId 5, files A (folderId 5) and B (folderId 7) and folder C
     * (parentId 5), the result is the In This Folder header, A, C, then the All Documents header
     * and B. With both lists null or empty, only the All Documents header comes back.
     */
    fun buildDisplayItems(files: List<FileData>?, folders: List<Folder2>?, currentFolderId: Int): List<FolderItemDetails> {
        val directlyInsideCurrentFolder = ArrayList<FolderItemDetails>()
        val titles = ArrayList<FolderItemDetails>()
        val displayVaultItems = ArrayList<FolderItemDetails>()

        files?.forEach {
            val folderId = it.folderId

            if (folderId != null && folderId == currentFolderId) {
                // The flag is written on the passed-in objects, so callers see it change; a null
                // folderId never counts as inside the current folder.
                it.isInCurrentFolder = true
                directlyInsideCurrentFolder.add(it)
            } else {
                it.isInCurrentFolder = false
                titles.add(it)
            }
        }
        folders?.forEach {
            val parentId = it.parentId

            if (parentId != null && parentId == currentFolderId) {
                it.isInCurrentFolder = true
                directlyInsideCurrentFolder.add(it)
            } else {
                it.isInCurrentFolder = false
                titles.add(it)
            }
        }

        // Sort the current folder items alphabetically by name
        val inCurrentFolderComparator = InFolderNameComparator()
        if (directlyInsideCurrentFolder.size > 1) {
            directlyInsideCurrentFolder.sortWith(inCurrentFolderComparator)
        }

        val outFolderNameComparator = OutFolderNameComparator()
        if (titles.size > 1) {
            titles.sortWith(outFolderNameComparator)
        }

        // Build the consolidated list
        if(directlyInsideCurrentFolder.isNotEmpty()) {
            displayVaultItems.add(SearchHeaderRow("In This Folder", true, true))
            displayVaultItems.addAll(directlyInsideCurrentFolder)
        }

        // Add out folder items
        displayVaultItems.add(SearchHeaderRow("All Documents", false, true))
        displayVaultItems.addAll(titles)

        return displayVaultItems
    }

    /**
     * Fetches only when forced or while documentsLiveData still holds no value, so calls without
     * forceRefresh reuse the first stored result.
     */
    fun refreshDocuments(forceRefresh: Boolean, id: Int) {
        if (forceRefresh || documentsLiveData.value == null) {
            repository.getFolderDetails(documentsLiveData, id)
        }
    }

    private class InFolderNameComparator : Comparator<FolderItemDetails> {
        override fun compare(item1: FolderItemDetails?, item2: FolderItemDetails?): Int {
            val name1 = item1!!.name
            val name2 = item2!!.name
            return compareValues(name1, name2)
        }
    }

    private class OutFolderNameComparator: Comparator<FolderItemDetails> {
        override fun compare(item1: FolderItemDetails?, item2: FolderItemDetails?): Int {
            val name1 = item1!!.name
            val name2 = item2!!.name
            return compareValues(name1, name2)
        }
    }
}
