/*
 * Drives a post detail screen: it loads one post and its comments, exposes them as read-only state
 * flows, and manages a comment composer holding text and an optional GIF. Loading, confirming and
 * posting run on the IO dispatcher inside the view model scope, and each success triggers a reload
 * of the affected data. Clearing the composer both resets its state fields and emits an event on a
 * shared flow, which the UI collects to clear its own input.
 */
package app.minotec

import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import app.base.viewmodel.ErrorMessageRepository
import com.syrero.android.models.minoTec.ECNewComment
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.android.models.minoTec.PostComment
import com.syrero.android.repositories.MinoTecRepository
import com.giphy.sdk.core.models.Media
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Failure
import result.Success
import ui.postdetails.CommentPostDetailsState

internal class MinoTecPostDetailViewModel(
    private val repository: MinoTecRepository,
    private val postId: String,
    private val errorMessageRepository: ErrorMessageRepository? = null,
) : EncoreViewModel() {
    /**
     * Stays null until the first successful post load.
     */
    private val mutablePostState = MutableStateFlow<ECPost?>(null)
    val post = mutablePostState.asStateFlow()
    /**
     * loadInitialData launches its own coroutine, so the in-progress flag drops back to false once
     * the reload starts, not when it completes.
     */
    fun confirmPost() {
        viewModelScope.launch(Dispatchers.IO) {
            mutableConfirmInProgress.value = true
            repository.confirmPost(postId)
            loadInitialData()
            mutableConfirmInProgress.value = false
        }
    }

    private val mutableConfirmInProgress = MutableStateFlow(false)
    val confirmInProgress = mutableConfirmInProgress.asStateFlow()

    private val mutableRefreshing = MutableStateFlow(false)
    val refreshing = mutableRefreshing.asStateFlow()

    private val mutableComments = MutableStateFlow<List<PostComment>>(listOf())
    val comments = mutableComments.asStateFlow()

    /**
     * One focus requester is created per view model and carried through every copy of the state.
     */
    private val mutableComposer = MutableStateFlow(CommentPostDetailsState(commentFocusRequester = FocusRequester()))
    val composer = mutableComposer.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted with no collector is lost.
     */
    val clearComposerEvents = MutableSharedFlow<Unit>()

    private fun resetComposerText() {
        mutableComposer.update { it.copy(commentText = "", commentGif = null, postCommentLoading = false, isEditingComment = false) }
        clearCommentComposer()
    }

    override fun onRetry() = loadInitialData()

    /**
     * Both requests run at once and are awaited together. Each successful result is stored on its
     * own, so if the post loads but comments fail, the post updates, the old comment list stays
     * and the error message is still shown.
     */
    override fun loadInitialData() {
        viewModelScope.launch(Dispatchers.IO) {
            showLoading()
            val postJob = async { repository.getPostDetails(postId, true) }
            val commentJob = async { repository.getPostComments(postId) }

            val postResult = postJob.await()
            val commentsResult = commentJob.await()

            var loadFailed = false
            when (postResult) {
                is Success -> mutablePostState.value = postResult.data.post
                is Failure -> loadFailed = true
            }

            when (commentsResult) {
                is Success -> mutableComments.value = commentsResult.data
                is Failure -> loadFailed = true
            }

            if (loadFailed) {
                showErrorMessage("Failed to load post details.")
            } else {
                showEmpty()
            }
        }
    }


    /**
     * A failed fetch leaves the current comment list unchanged.
     */
    private fun refreshComments() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = repository.getPostComments(postId)) {
                is Success -> mutableComments.value = result.data
                is Failure -> {}
            }
        }
    }

    fun addComment() {
        viewModelScope.launch(Dispatchers.IO) {
            mutableComposer.update { it.copy(postCommentLoading = true) }
            // The text is read after the loading flag is set, so edits made while the request runs
            // are not included.
            var commentText = composer.value.commentText

            // An attached GIF is sent as an inline HTML image after the text.
            composer.value.commentGif?.let { gif ->
                commentText = "$commentText<br/><img src=\"https://media0.giphy.com/media/${gif.id}/200w.gif\"/>"
            }
            val comment = ECNewComment(
                text = commentText,
            )
            if (composer.value.isEditingComment) {
            } else {
                when (val result = repository.postComment(postId, comment)) {
                    is Success -> {
                        // The refresh runs in its own coroutine, so the composer is reset without
                        // waiting for the new comment list.
                        refreshComments()
                        resetComposerText()
                    }

                    is Failure -> {
                        // The typed text and attached GIF are kept so the comment can be sent again.
                        mutableComposer.update { it.copy(postCommentLoading = false) }
                        errorMessageRepository?.showSnackbarMessage("Failed to post comment.")
                    }
                }
            }
        }
    }

    fun onCommentTextChange(newValue: String) {
        mutableComposer.update { it.copy(commentText = newValue) }
    }


    fun removeGif() {
        mutableComposer.update { it.copy(commentGif = null) }
    }

    /**
     * Only the text and the UI input are cleared; an attached GIF and the loading and editing
     * flags stay as they are.
     */
    fun discardComment() {
        clearCommentComposer()
        mutableComposer.update { it.copy(commentText = "") }
    }

    fun attachGif(gif: Media) {
        mutableComposer.update { it.copy(commentGif = gif) }

    }

    /**
     * Launched separately so callers don't suspend while collectors receive the event.
     */
    private fun clearCommentComposer() {
        viewModelScope.launch { clearComposerEvents.emit(Unit) }
    }
}
