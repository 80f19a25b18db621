/*
 * Outcomes of a profile photo upload, sent as one-off events.
 */
package app.myinfo

sealed class UploadState {
    data object Success : UploadState()
    data class Error(val message: String?) : UploadState()
}
