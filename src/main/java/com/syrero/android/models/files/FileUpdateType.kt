package com.syrero.android.models.files

/**
 * What a file update changed, reported back to the screen that asked for it.
 */
sealed class FileUpdateType {
    data class Rename(val name: String) : FileUpdateType()
    data class AccessChange(val grantAccess: Boolean) : FileUpdateType()
}
