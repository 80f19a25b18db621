/*
 * Converts an OldCalmeZaList into a CalmeZaList of Folder objects, one per category, each carrying
 * its files as FileData. toCalmeZaList is the only public entry. It calls toFileDataList once per
 * category, and that calls toFileData once per file. Permission and display flags are read by
 * calling methods on the source objects, not by copying stored fields.
 */
package com.syrero.android.helpers

import com.syrero.android.models.files.CompanyFileData
import com.syrero.android.models.files.CalmeZaList
import com.syrero.android.models.files.FileData
import com.syrero.android.models.files.Folder
import com.syrero.android.models.files.OldCalmeZaList

class CompanyFileMapper {
    companion object {
        private fun toFileDataList(companyFileDataList: List<CompanyFileData>): List<FileData> {
            return buildList {
                companyFileDataList.forEach { companyFile -> add(toFileData(companyFile)) }
            }
        }

        /**
         * Copies fields one to one, renaming size to fileSize and taking sharing, rename and
         * delete permissions from CompanyFileData methods; the final positional argument is always
         * null.
         */
        private fun toFileData(companyFile: CompanyFileData): FileData {
            return FileData(
                id = companyFile.id,
                name = companyFile.name,
                originalFileName = companyFile.originalFileName,
                fileSize = companyFile.size,
                dateCreated = companyFile.dateCreated,
                folderName = companyFile.folderName,
                folderId = companyFile.folderId,
                category = companyFile.category,
                shareWithEmployee = companyFile.shareWithEmployee(),
                canRenameFile = companyFile.canRenameFile(),
                canDeleteFile = companyFile.canDeleteFile(),
                canShareFileWithEmployee = companyFile.canChangeShareWithEmployeeFieldValue(),
                null
            )
        }

        fun toCalmeZaList(old: OldCalmeZaList): CalmeZaList {
                val list: MutableList<Folder> = mutableListOf()
                // A null categories list yields an empty CalmeZaList, and a category whose files
                // are null gives a Folder with a null file list rather than an empty one.
                old.categories?.forEach{ files ->
                    val fileList = files.files?.let { list -> toFileDataList(list) }

                    list.add(Folder(files.id, files.name, files.canRenameCategory(), files.canDeleteCategory(), files.canUploadFiles(), files.displayIfEmpty(), fileList))
                }

                return CalmeZaList(list)
        }
    }
}
