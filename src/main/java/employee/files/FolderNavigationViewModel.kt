/*
 * Holds folder-browsing state across screens: the current folder, a multi-select flag, stacks of
 * folder ids and of names, and upload status LiveData. The parent folder id can only be changed
 * through updateParentFolderId.
 */
package employee.files

import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.files.Folder2
import java.util.Stack

class FolderNavigationViewModel : BaseViewModel() {

    var parentFolderId: Int? = null
        private set
    var currentFolder: Folder2? = null
    var isMultiSelect: Boolean = false
    /**
     * Both stacks allow null entries.
     */
    val folderIdStack = Stack<Int?>()
    val folderNameStack = Stack<String?>()
    val uploadStatus = MutableLiveData<Boolean>()

    /**
     * postValue lets this be called from any thread. The value reaches observers later on the main
     * thread, and a null argument is posted as null.
     */
    fun setUploadStatus(toUpload: Boolean?) = uploadStatus.postValue(toUpload)

    fun updateParentFolderId(id: Int) {
        parentFolderId = id
    }
}
