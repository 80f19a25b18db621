/*
 * A section header row that carries only its display title.
 */
package app.directory

import com.syrero.android.models.directory.DirectoryRowModel

class DirectoryHeaderRow(val title: String) : DirectoryRowModel
