/*
 * Immutable viewer state holding the file's id, title and optional wrapper.
 */
package app.inbox.fileviewer

import com.syrero.android.models.files.FileWrapper

data class InboxFileViewerState(
  val fileId: String = "",
  val fileName: String = "",
  val fileWrapper: FileWrapper? = null
)
