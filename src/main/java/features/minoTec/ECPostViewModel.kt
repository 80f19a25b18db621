/*
 * Drives one community post screen: it loads a post with its comments, likes the post or a
 * comment, posts or edits comments, records poll votes, and fills in image and video URLs one file
 * at a time. Each repository call writes an ApiResult into a private MutableLiveData, and a
 * switchMap on that LiveData runs the matching on… handler, which updates the shared
 * _postAndComments pair and returns a LiveData that mostly gets a value only on error. Because
 * switchMap only watches its source while the result is observed, the UI must observe each public
 * state LiveData for its handler to run. postId must be set before any request; while it is null
 * every request is skipped. The comment draft lives in Compose state exposed through
 * CommentComposerState.
 */
package features.minoTec

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import accessibility.HtmlUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.state.ApiResult
import app.data.state.OutcomeState
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.minoTec.CommentFileDownloadResponse
import com.syrero.android.models.minoTec.ECComponent
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import com.syrero.android.models.minoTec.ECNewComment
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.android.models.minoTec.ECPostCommentResponse
import com.syrero.android.models.minoTec.FileDownloadResponse
import com.syrero.android.models.minoTec.PollVoteResponse
import com.syrero.android.models.minoTec.PostComment
import com.syrero.android.models.minoTec.PostLikesResponse
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.network.response.MediaResponse
import giphy.GiphyCore
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Open so a subclass can supply postId and override setCommenting and onPostDataReady.
 */
open class ECPostViewModel : BaseViewModel(), CommentComposerState {

    /**
     * Used only as the view_source analytics parameter; while it is null the analytics events are
     * not sent.
     */
    private var viewSource: String? = null

    private val repository = MinoTecRepository()
    /**
     * Written by loadFullPost and read by onPostOpened, the only handler that replaces the whole
     * pair.
     */
    private val postWithComments = MutableLiveData<ApiResult<Pair<ECPost, List<PostComment>>>>()
    private val postResult = MutableLiveData<ApiResult<ECPost>>()
    private val commentResult = MutableLiveData<ApiResult<ECPostCommentResponse>>()
    private val commentFetchResult = MutableLiveData<ApiResult<String>>()
    private val comments = MutableLiveData<ApiResult<List<PostComment>>>()
    private val commentLikeResult = MutableLiveData<ApiResult<LikeCommentData>>()
    private val pollVoteResult = MutableLiveData<ApiResult<PollVoteResponse>>()
    /**
     * The cached post and comment list that the UI reads. Every other handler copies this pair and
     * swaps one half, so before the first successful load those handlers find null and change
     * nothing.
     */
    private val _postAndComments = MutableLiveData<Pair<ECPost, List<PostComment>>?>()
    private val likePostResult = MutableLiveData<ApiResult<PostLikesResponse>>()
    private val fileDownloadResult = MutableLiveData<ApiResult<FileDownloadResponse>>()
    private val commentFileDownloadResult = MutableLiveData<ApiResult<CommentFileDownloadResponse>>()
    private val videoDownloadResult = MutableLiveData<ApiResult<FileDownloadResponse>>()

    val postState: LiveData<ConsumableEvent<Unit>> = postWithComments.switchMap {
        onPostOpened(it)
    }
    val likeState: LiveData<ConsumableEvent<Unit>> = likePostResult.switchMap {
        onLikeResult(it)
    }

    /**
     * Holds the value last passed to setPostLiked. onLikeResult writes it into the post rather
     * than reading a liked flag from the response.
     */
    private var postLiked: Boolean = false

    private val postLoading = mutableStateOf(false)

    val postRefreshState: LiveData<ConsumableEvent<Unit>> = postResult.switchMap {
        onPostFetched(it)
    }
    /**
     * Post media components whose URLs still have to be fetched. startImageDownloads only ever
     * requests the head of the list.
     */
    private var imageComponents: List<ECComponent>? = mutableListOf()
    /**
     * Queue of (comment id, file) pairs. The first value becomes the comment id argument of
     * downloadCommentFile.
     */
    private var imagesToDownload: MutableList<Pair<Int, ECComponentFile>>? = mutableListOf()
    val imageDownloadState: LiveData<Unit> = fileDownloadResult.switchMap {
        onImageDownloaded(it)
    }

    val commentFileState: LiveData<Unit> = commentFileDownloadResult.switchMap {
        onCommentFileDownloaded(it)
    }

    private val commentBody: MutableState<String> = mutableStateOf("")
    private val gifMedia: MutableState<Media?> = mutableStateOf(null)
    private val commenting: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Set true by refreshComments and set false after every comments result, whether it succeeded
     * or failed.
     */
    private val commentRefreshing = MutableStateFlow(false)
    /**
     * A non-null value means submitComment updates this comment instead of posting a new one.
     */
    private val selectedCommentId = mutableStateOf<Int?>(null)
    private val commentEvents = MutableSharedFlow<Unit>()
    private val snackbarState = FocusRequester()
    val commentPostState: LiveData<ConsumableEvent<Unit>> = commentResult.switchMap {
        onCommentPosted(it)
    }
    val commentsState: LiveData<ConsumableEvent<Unit>> = comments.switchMap {
        onCommentsLoaded(it)
    }

    val commentFetchState: LiveData<ConsumableEvent<Unit>> = commentFetchResult.switchMap {
        onCommentIdLoaded(it)
    }
    val commentLikeState: LiveData<ConsumableEvent<Unit>> = commentLikeResult.switchMap {
        onCommentLikeResult(it)
    }
    /**
     * Set true only by a failed poll vote. It is cleared only through setErrorShown.
     */
    private val errorShown = mutableStateOf(false)


    val pollVoteState: LiveData<ConsumableEvent<Unit>> = pollVoteResult.switchMap {
        onPollVoteResult(it)

    }
    /**
     * Same head-first queue as imageComponents, but for video components.
     */
    private var videosToDownload: List<ECComponent>? = mutableListOf()
    val videoDownloadState: LiveData<Unit> = videoDownloadResult.switchMap {
        onVideoDownloaded(it)
    }

    val postAndComments: LiveData<Pair<ECPost, List<PostComment>>?>
        get() = _postAndComments

    val isPostLoading: Boolean
        get() = postLoading.value

    val isErrorShown: Boolean
        get() = errorShown.value

    override var text: String
        get() = commentBody.value
        set(value) {
            commentBody.value = value
        }
    override var selectedGif: Media?
        get() = gifMedia.value
        set(value) {
            gifMedia.value = value
        }


    /**
     * Returns the commenting flag, which submitComment sets true and onCommentPosted sets false
     * after every result.
     */
    override val isSubmitEnabled: Boolean
        get() = commenting.value
    override val focusEvents: MutableSharedFlow<Unit>
        get() = commentEvents

    val refreshingState: StateFlow<Boolean>
        get() = commentRefreshing.asStateFlow()

    // True while an existing comment is being edited
    override val isGifPickerVisible: Boolean
        get() = selectedCommentId.value != null

    override val focusRequester: FocusRequester
        get() = snackbarState

    override fun selectGif(media: Media) {
        selectedGif = media
    }

    override fun updateText(text: String) {
        this.text = text
    }

    /**
     * Runs in a coroutine because emit suspends. It resets the draft, the GIF and the edit target,
     * and only then emits, so collectors see an already cleared composer.
     */
    override fun clearText() {
        viewModelScope.launch {
            text = ""
            selectedGif = null
            setSelectedCommentId(null)
            focusEvents.emit(Unit)
        }
    }


    /**
     * Protected and open so a subclass can provide the id. Null turns every fetch, like, vote and
     * submit into a no-op.
     */
    protected open var postId: String? = null

    /**
     * On success onPostFetched ignores the returned post. It only marks the cached post with
     * hasComments = true and clears postLoading.
     */
    fun fetchPost() {
        postId?.let {
            repository.confirmPost(it, postResult, viewModelScope)
        }
    }

    /**
     * Sends the comment id as a string to the repository's deletePostComment. The result goes to
     * commentFetchResult, and onCommentIdLoaded reloads the whole comment list when that result
     * succeeds with non-null data.
     */
    fun fetchComment(commentId: Int) {
        postId?.let {
            repository.deletePostComment(it, commentId.toString(), commentFetchResult, viewModelScope)
        }
    }

    fun fetchPostWithComments() {
        postId?.let {
            repository.loadFullPost(it, postWithComments, viewModelScope)
        }
    }

    /**
     * Compose state, so isPollVoting recomposes readers while a vote is in flight.
     */
    private val pollVoting = mutableStateOf(false)

    /** True from a poll vote until its result is in. */
    val isPollVoting: Boolean
        get() = pollVoting.value

    /**
     * The flag is raised only when a request is actually sent, so a null postId leaves it false.
     */
    fun votePoll(pollId: Int, optionId: Int) {
        postId?.let {
            pollVoting.value = true
            repository.postPollVote(it, pollId.toString(), optionId, pollVoteResult, viewModelScope)
        }
    }

    /**
     * Does nothing if the comments are not loaded yet or no cached comment has this id, compared
     * as a string.
     */
    fun editComment(commentId: Int) {

        val comment = postAndComments.value?.second?.find { it.id == commentId.toString() } ?: return

        // Turns the stored HTML back into draft text. For example "<p>Hi</p><br/>" becomes "Hi",
        // and anything HtmlUtils.gifImgPattern matches is removed as well.
        val bodyText = comment.body
            ?.replace("<p>", "")
            ?.replace("</p>", "")
            ?.replace("<br/>", "")
            ?.replace(HtmlUtils.gifImgPattern, "") ?: ""

        text = bodyText
        // This makes isGifPickerVisible true, which is the check submitComment uses to choose an
        // update over a new post.
        setSelectedCommentId(commentId)

        // The GIF is restored asynchronously. onGifLoaded sets selectedGif from the response data
        // and ignores the throwable, so a null response leaves no GIF selected.
        val gifId = HtmlUtils.extractGifIdFromHtml(comment.body ?: "")
        if (gifId != null)
            GiphyCore.gifById(gifId) { response, throwable ->
                onGifLoaded(response, throwable)
            }
        focusRequester.requestFocus()
    }

    /**
     * The result is matched back to its comment in onCommentLikeResult through
     * LikeCommentData.commentId.
     */
    fun likeComment(commentId: String, likeComment: Boolean) {
        postId?.let { postId ->
            repository.postCommentLike(postId, commentId, likeComment, commentLikeResult, viewModelScope)
        }
    }

    /**
     * The intended state is stored before the request so that onLikeResult can apply it when the
     * response arrives.
     */
    fun setPostLiked(likePost: Boolean) {
        postLiked = likePost
        postId?.let { postId ->
            repository.postLike(postId, likePost, likePostResult, viewModelScope)
        }
    }

    /**
     * An attached GIF is appended as an HTML img tag after a break. For example, the text "Hi"
     * with a GIF becomes "Hi<br/><img src=…/>", which is the markup editComment strips off again.
     */
    fun submitComment() {
        setCommenting(true)
        var commentText = text
        val gif = selectedGif
        if (gif != null) {
            val gifId = gif.id
            val imgUrl = "https://media0.giphy.com/media/${gifId}/200w.gif"
            commentText += "<br/><img src=\"$imgUrl\"/>"
        }
        val comment = ECNewComment(commentText)

        postId?.let { postId ->

            if (isGifPickerVisible) {
                // Editing and posting both report into commentResult, so onCommentPosted handles
                // either one the same way.
                repository.updatePostComment(
                    postId,
                    selectedCommentId.value?.toString() ?: "",
                    comment,
                    commentResult,
                    viewModelScope
                )
            } else repository.postComment(postId, comment, commentResult, viewModelScope)
        }

    }

    /**
     * Open so a subclass can react to the start and end of a submission.
     */
    open fun setCommenting(value: Boolean) {
        commenting.value = value
    }

    fun setPostLoading(value: Boolean) {
        postLoading.value = value
    }

    fun setErrorShown(value: Boolean) {
        errorShown.value = value
    }

    /**
     * emit is a suspend function, so it is launched in viewModelScope.
     */
    private fun finishRefreshingComments() {
        viewModelScope.launch {
            commentRefreshing.emit(false)
        }
    }

    fun setViewSource(source: String) {
        viewSource = source
    }

    /**
     * Uses postValue, so a subclass can call it from any thread. The pair is then replaced on the
     * main thread later.
     */
    protected fun updatePostAndComments(post: Pair<ECPost, List<PostComment>>) {
        _postAndComments.postValue(post)
    }

    /**
     * Clears pollVoting for every result status. On success it reloads the post and comments
     * through fetchPostWithComments, which runs onPostOpened again.
     */
    private fun onPollVoteResult(result: ApiResult<PollVoteResponse>): LiveData<ConsumableEvent<Unit>> {
        val liveData = MutableLiveData<ConsumableEvent<Unit>>()
        pollVoting.value = false
        when (result.status) {
            OutcomeState.SUCCESS -> {
                fetchPostWithComments()
            }

            OutcomeState.ERROR -> {
                liveData.postValue(ConsumableEvent(Unit))
                setErrorShown(true)
            }
        }
        return liveData
    }

    private fun onGifLoaded(
        response: MediaResponse?,
        throwable: Throwable?
    ) {
        selectedGif = response?.data
    }

    /**
     * Rebuilds the comment list, replacing only the comment whose id matches file.commentId with a
     * copy carrying the new URL and its author repopulated.
     */
    private fun updateCommentImage(file: CommentFileDownloadResponse) {
        val currentPostAndComments = _postAndComments.value?.copy()
        val currentComments = mutableListOf<PostComment>()

        currentPostAndComments?.second?.forEach { postComment ->
            if (file.commentId == postComment.id.toString()) {
                val newComment = postComment.updateImageOrVideoUrl(file.fileId, file.url)
                newComment.populatePersons(
                    listOf(postComment.author)
                )
                currentComments.add(newComment)
            } else currentComments.add(postComment)
        }
        // Afterwards the comment queue is rebuilt from every comment's imagesToDownload, so the
        // next startImageDownloads call takes the head of this fresh list.
        updateComments(currentComments)
        imagesToDownload = mutableListOf()
        currentComments.forEach { imagesToDownload?.addAll(it.imagesToDownload) }

    }

    /**
     * Raises the refreshing flag before the request. onCommentsLoaded lowers it through
     * finishRefreshingComments.
     */
    private fun refreshComments() {
        viewModelScope.launch {
            commentRefreshing.emit(true)
            postId?.let { postId ->
                repository.loadPostComments(postId, comments, viewModelScope)
            }
        }
    }

    private fun setSelectedCommentId(commentId: Int?) {
        selectedCommentId.value = commentId
    }

    /**
     * Any status other than SUCCESS or ERROR, including a null result, leaves the returned
     * LiveData empty.
     */
    private fun onCommentIdLoaded(result: ApiResult<String>?): LiveData<ConsumableEvent<Unit>> {
        val liveData = MutableLiveData<ConsumableEvent<Unit>>()
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                if (result.data != null) refreshComments()
            }

            OutcomeState.ERROR -> {
                liveData.postValue(ConsumableEvent(Unit))
            }

            else -> {}
        }

        return liveData
    }

    /**
     * On success only the comment whose id matches is replaced: totalLikes comes from the
     * response, likedAt becomes the current time when liking and null when unliking, and the
     * author is repopulated on the copy.
     */
    private fun onCommentLikeResult(result: ApiResult<LikeCommentData>?): LiveData<ConsumableEvent<Unit>> {
        val liveData = MutableLiveData<ConsumableEvent<Unit>>()
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                result.data?.let { likeData ->
                    val previousComments = _postAndComments.value?.second?.toMutableList()
                    previousComments?.forEachIndexed { index, comment ->
                        if (comment.id.toString() == likeData.commentId) {
                            val updatedTime = if (likeData.likeComment) {
                                Calendar.getInstance()
                            } else null
                            previousComments[index] = comment.copy(
                                totalLikes = likeData.response.totalLikes,
                                likedAt = updatedTime
                            ).apply { populatePersons(listOf(comment.author)) }
                        }
                    }

                    updateComments(previousComments)
                }
            }

            OutcomeState.ERROR -> {
                liveData.postValue(ConsumableEvent(Unit))
            }

            else -> {}
        }
        return liveData
    }

    /**
     * Only ERROR puts a value in the returned LiveData. Both SUCCESS and ERROR clear postLoading.
     */
    private fun onPostFetched(result: ApiResult<ECPost>?): LiveData<ConsumableEvent<Unit>> {
        val liveData = MutableLiveData<ConsumableEvent<Unit>>()
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                val post = _postAndComments.value?.first?.copy(hasComments = true)
                updatePost(post)
                setPostLoading(false)
            }

            OutcomeState.ERROR -> {
                liveData.postValue(ConsumableEvent(Unit))
                setPostLoading(false)
            }

            else -> {}
        }
        return liveData
    }

    /**
     * Uses setValue, so it must run on the main thread, as the switchMap handlers do. A null
     * argument or an empty cache leaves the cache unchanged.
     */
    private fun updatePost(newPost: ECPost?) {
        newPost?.let {
            _postAndComments.value = _postAndComments.value?.copy(first = it)
        }
    }

    /**
     * Same rules as updatePost, but it replaces the comment half of the pair.
     */
    private fun updateComments(comments: List<PostComment>?) {
        comments?.let {
            _postAndComments.value = _postAndComments.value?.copy(second = it)
        }
    }

    /**
     * Writes the new URL into the cached post and returns the post's remaining image or video
     * components. The caller stores that list as its queue for the next request.
     */
    private fun updateMediaComponents(response: FileDownloadResponse, isImage: Boolean): List<ECComponent>? {
        val currentPostAndComments = _postAndComments.value?.copy()
        val updatedPost = currentPostAndComments
            ?.first?.updateImageOrVideoUrl(
                response.fileId,
                response.url,
                isImage = isImage
            )
        updatedPost?.let {
            _postAndComments.value = (currentPostAndComments?.copy(first = it))
        }
        return if (isImage) updatedPost?.imagesToDownload
        else updatedPost?.videosToDownload
    }

    /**
     * On error this shows an alert through showAlert instead, so likeState never gets a value.
     */
    private fun onLikeResult(result: ApiResult<PostLikesResponse>?): LiveData<ConsumableEvent<Unit>> {
        val liveData = MutableLiveData<ConsumableEvent<Unit>>()
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                val post = _postAndComments.value?.first?.copy(
                    totalLikes = result.data?.totalLikes,
                    liked = postLiked
                )
                updatePost(post)
                viewSource?.let { viewSource ->
                    AnalyticsTracker.trackEvent("Employee Community | Post | Like Clicked", mapOf("view_source" to viewSource), true)
                }
            }

            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
            }

            else -> {}
        }

        return liveData
    }

    /**
     * On success the post image queue is replaced with what is left and the next download starts.
     * On error nothing is restarted, so the chain stops.
     */
    private fun onImageDownloaded(result: ApiResult<FileDownloadResponse>?): LiveData<Unit> {
        val liveData = MutableLiveData<Unit>()

        when (result?.status) {
            OutcomeState.SUCCESS -> {
                val response = result.data

                response?.let {
                    imageComponents = updateMediaComponents(response, true)
                    startImageDownloads()
                }
            }

            OutcomeState.ERROR -> {
                liveData.postValue(Unit)
            }

            else -> {}
        }
        return liveData
    }

    /**
     * Requests at most one post image and one comment file. Each success handler calls this again,
     * so both queues drain one file per response, and an empty queue ends its chain.
     */
    private fun startImageDownloads() {
        imageComponents?.firstOrNull()?.let { firstComponent ->
            val objectData = firstComponent.objectData as? ECComponentFile
            firstComponent.postId?.toInt()?.let { postId ->
                objectData?.uuid?.let { fileId ->
                    repository.loadFileDownload(postId.toString(), fileId, fileDownloadResult, viewModelScope)
                }
            }
        }

        imagesToDownload?.firstOrNull()?.let { firstComment ->
            firstComment.second.uuid?.let { fileId ->
                repository.downloadCommentFile(
                    postId.toString(),
                    firstComment.first.toString(),
                    fileId,
                    commentFileDownloadResult,
                    viewModelScope
                )

            }
        }
    }

    /**
     * Mirrors onImageDownloaded for videos, continuing with startVideoDownloads.
     */
    private fun onVideoDownloaded(result: ApiResult<FileDownloadResponse>?): LiveData<Unit> {
        val liveData = MutableLiveData<Unit>()

        when (result?.status) {
            OutcomeState.SUCCESS -> {
                val response = result.data

                response?.let {
                    videosToDownload = updateMediaComponents(response, false)
                    startVideoDownloads()
                }
            }

            OutcomeState.ERROR -> {
                liveData.postValue(Unit)
            }

            else -> {}
        }
        return liveData
    }

    /**
     * Requests only the head of the video queue. Its result goes to videoDownloadResult, which
     * calls this again after a success.
     */
    private fun startVideoDownloads() {
        videosToDownload?.firstOrNull()?.let { firstComponent ->
            val objectData = firstComponent.objectData as? ECComponentFile
            firstComponent.postId?.toInt()?.let { postId ->
                objectData?.uuid?.let { fileId ->
                    repository.loadFileDownload(postId.toString(), fileId, videoDownloadResult, viewModelScope)
                }
            }
        }
    }

    /**
     * On success the draft is cleared and the comments are reloaded. setCommenting(false) runs
     * after every result, including ones with other statuses.
     */
    private fun onCommentPosted(result: ApiResult<ECPostCommentResponse>?): LiveData<ConsumableEvent<Unit>> {
        val liveData = MutableLiveData<ConsumableEvent<Unit>>()
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                clearText()
                refreshComments()
                viewSource?.let { viewSource ->
                    AnalyticsTracker.trackEvent(
                        eventName = "Employee Community | Post | Comment Posted",
                        eventParams = mapOf("view_source" to viewSource),
                        true
                    )
                }
            }

            OutcomeState.ERROR -> {
                liveData.postValue(ConsumableEvent(Unit))
            }

            else -> {}
        }
        setCommenting(false)
        return liveData
    }

    /**
     * A successful file result updates the comment and continues the image chain through
     * startImageDownloads.
     */
    private fun onCommentFileDownloaded(result: ApiResult<CommentFileDownloadResponse>?): LiveData<Unit> {
        val liveData = MutableLiveData<Unit>()

        when (result?.status) {
            OutcomeState.SUCCESS -> {
                val response = result.data

                response?.let {
                    updateCommentImage(response)
                    startImageDownloads()
                }
            }

            OutcomeState.ERROR -> {
                liveData.postValue(Unit)
            }

            else -> {}
        }
        return liveData
    }

    /**
     * The refreshing flag is lowered whatever the status, so a failed reload does not leave the
     * indicator set.
     */
    private fun onCommentsLoaded(result: ApiResult<List<PostComment>>?): LiveData<ConsumableEvent<Unit>> {
        val liveData = MutableLiveData<ConsumableEvent<Unit>>()

        when (result?.status) {
            OutcomeState.SUCCESS -> {
                updateComments(result.data)
            }

            OutcomeState.ERROR -> {
                liveData.postValue(ConsumableEvent(Unit))
            }

            else -> {}
        }
        finishRefreshingComments()
        return liveData
    }

    /**
     * On success it caches the pair, seeds the media queues from the post and from every comment,
     * and starts both download chains. Comment files are appended to the existing queue, not
     * substituted for it.
     */
    private fun onPostOpened(
        result: ApiResult<Pair<ECPost, List<PostComment>>>?,
    ): LiveData<ConsumableEvent<Unit>> {
        val liveData = MutableLiveData<ConsumableEvent<Unit>>()
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                result.data?.let {
                    _postAndComments.value = it
                }
                imageComponents = result.data?.first?.imagesToDownload
                result.data?.second?.forEach { comment ->
                    imagesToDownload?.addAll(comment.imagesToDownload)
                }
                videosToDownload = result.data?.first?.videosToDownload
                startImageDownloads()
                startVideoDownloads()
                // Called on both success and error, so a subclass hook always runs once for each
                // load result.
                onPostDataReady()
                viewSource?.let { viewSource ->
                    AnalyticsTracker.trackEvent("Employee Community | Post | Opened", mapOf("view_source" to viewSource), true)
                }
            }

            OutcomeState.ERROR -> {
                liveData.postValue(ConsumableEvent(Unit))
                onPostDataReady()
            }

            else -> {}
        }
        return liveData
    }

    /**
     * Empty hook that a subclass can override. It runs after each full post load, whether it
     * succeeded or failed.
     */
    open fun onPostDataReady() {}

}
