package com.syrero.android.models.files

/**
 * The body of a file update: only the values that change are set (null ones are left out of the
 * JSON).
 */
data class FileUpdateInfo(
    val categoryId: Int?,
    val name: String?,
    val shareWithEmployee: Boolean?
)
