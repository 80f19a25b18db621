/*
 * A FolderItemDetails row holding a name, a current-folder flag and whether it is a list header.
 */
package com.syrero.android.models

import com.syrero.android.models.files.FolderItemDetails

data class SearchHeaderRow(
    override val name: String?,
    override var isInCurrentFolder: Boolean?,
    val isListHeader: Boolean,
) : FolderItemDetails
