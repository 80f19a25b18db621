/*
 * Declares shared file metadata and derives an icon, a human-readable size and an upper-case
 * extension from it.
 */
package com.syrero.android.models.files

import java.text.DecimalFormat
import java.util.Date
import java.util.Locale

interface BasicFileData {
  val dateCreated: Date?
  val name: String?
  val originalFileName: String?
  val size: Long?
  val folderName: String?

  var isInCurrentFolder: Boolean?

  val iconResourceId: Int
    get() {
      return FileInfo.iconResourceForExt(ext)
    }

  val displayFileSize: String
    get() {
      val fileSize = size

      // A null size shows as "0 B". 1536 bytes is 1.5 KB, which shows as "1 KB". 3145728 bytes is
      // 3 MB, which shows as "3 MB". Exactly 1024 bytes is not above 1 KB, so it shows as "1024
      // B".
      val fileSizeNull = fileSize ?: 0L
      val fileSizeKb = fileSizeNull.toDouble() / 1024
      val fileSizeMb = fileSizeKb / 1024
      return when {
        fileSizeMb > 1 ->
          "${DecimalFormat("##.#").format(fileSizeMb)} MB"
        fileSizeKb > 1 ->
          "${fileSizeKb.toInt()} KB"
        else -> "$fileSizeNull B"
      }
    }

  val ext: String?
    get() {
      // The text after the last dot is used. A name with no dot returns the whole name in upper
      // case, for example "report" gives "REPORT".
      return this.originalFileName?.split(".")?.lastOrNull()?.uppercase(Locale.getDefault())
    }
}
