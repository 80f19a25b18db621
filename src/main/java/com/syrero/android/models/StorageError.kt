/*
 * Storage failures: a wrapped throwable whose message falls back to empty text, not found, or a
 * save failure with default text.
 */
package com.syrero.android.models

sealed class StorageError(override val message: String) : Error.Storage {
    class Exception(val error: Throwable) : StorageError(error.message ?: "")
    object NotFound : StorageError("Not found")
    class UnableToSave(msg: String? = null) : StorageError(msg ?: "Unable to save")
}
