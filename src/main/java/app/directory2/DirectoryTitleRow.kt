/*
 * Wraps a fixed title string as a directory row model.
 */
package app.directory2

import com.syrero.android.models.directory.DirectoryRowModel

class DirectoryTitleRow(private val title: String): DirectoryRowModel {
    fun getTitle(): String {
        return title
    }
}
