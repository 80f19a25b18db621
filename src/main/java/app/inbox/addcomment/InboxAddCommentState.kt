/*
 * UI state for posting a comment, with flags for loading, success and error.
 */
package app.inbox.addcomment

data class InboxAddCommentState(
    val showError: Boolean = false,
    val errorMessage: String = "",
    val isLoading: Boolean = false,
    val showSuccess: Boolean = false,
)
