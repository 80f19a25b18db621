/*
 * Holds one directory filter option, where every field may be null.
 */
package com.syrero.android.models.directory

data class DirectoryFilter(
    val description: String?,
    val displayText: String?,

    val value: String?,
    val count: Int?
)
