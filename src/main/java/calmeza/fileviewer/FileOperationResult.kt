/*
 * Sealed set of outcomes a file operation reports: rename or delete.
 */
package calmeza.fileviewer

sealed class FileOperationResult {
    data object FileRenamed : FileOperationResult()
    data object FileDeleted : FileOperationResult()
}
