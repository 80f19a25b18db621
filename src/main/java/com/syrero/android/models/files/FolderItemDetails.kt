/*
 * Shared view of Folder2 and FolderInfo: a name plus a settable current-folder flag.
 */
package com.syrero.android.models.files

interface FolderItemDetails {
    val name: String?
    var isInCurrentFolder: Boolean?
}
