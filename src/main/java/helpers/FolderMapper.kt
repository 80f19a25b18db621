package helpers

import com.syrero.android.models.files.Folder2
import com.syrero.android.models.files.FolderInfo

/**
 * Turns the folder an employee-files screen shows into the folder row the upload flow works with.
 */
object FolderMapper {

    fun toFolder(folderInfo: FolderInfo, hasSubfolders: Boolean): Folder2 = Folder2(
        id = folderInfo.id,
        name = folderInfo.name,
        itemCount = folderInfo.itemCount,
        iconType = null,
        parentId = folderInfo.parentId,
        isVisible = true,
        canUploadFiles = folderInfo.canUploadFiles,
        hasSubFolders = hasSubfolders,
        isInCurrentFolder = folderInfo.isInCurrentFolder,
    )
}
