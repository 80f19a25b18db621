/*
 * Immutable snapshot of the file under review and its chosen folder.
 */
package app.calmeza.folderselection

import android.net.Uri

data class ReviewDocumentState(
    val fileName: String? = null,
    val folderName: String? = null,
    val categoryId: String? = null,
    val uri: Uri? = null,
    val isSavingFile: Boolean = false,
)
