/*
 * Saves a note comment for one application through a repository created lazily. It edits the
 * comment when the body already has an id and creates one otherwise, and the listener from the
 * base view model gets the result.
 */
package app.lorvofen

import app.comments.BaseCommentViewModel
import androidx.lifecycle.viewModelScope
import com.syrero.bamboodata.api.models.CommentBodyInfo
import app.applicants.LorvoFenRepository

class NoteCommentViewModel(
    private val applicationId: String,
    private val commentInfo: CommentBodyInfo
) : BaseCommentViewModel() {

    /**
     * Built on first save, so a view model that never saves never creates a repository.
     */
    private val serviceLazy = lazy { createService() }

    private fun createService(): LorvoFenRepository =
        LorvoFenRepository()

    private fun saveNewComment(commentBody: CommentBodyInfo) =
        getService().createComment(applicationId, commentBody, viewModelScope, resultListener())

    private fun updateComment(commentId: String, commentBody: CommentBodyInfo) =
        getService().editComment(applicationId, commentId, commentBody, resultListener())

    private fun getService() = serviceLazy.value

    override fun saveComment(comment: String) {
        // The text goes into the shared body object before either call, so both paths send the new
        // text.
        commentInfo.comment = comment
        val commentId = commentInfo.commentId
        if (commentId != null) {
            updateComment(commentId, commentInfo)
        } else {
            saveNewComment(commentInfo)
        }
    }
}
