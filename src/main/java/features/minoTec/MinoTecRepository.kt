/*
 * Wraps the MinoTec post feed API for the app. It can fetch a page of posts, a post with its
 * comments, and file download links, and it can send likes, comments, poll votes and
 * confirmations. Most public methods pass a suspending request to runScopedRequest together with a
 * LiveData and coroutine scope supplied by the caller, so results reach the UI through that
 * LiveData. getPaginatedPosts and downloadFile instead return straight to a suspending caller. The
 * startup post list lives in one MutableLiveData in the companion object, shared by every
 * instance: initialize fills it, clearPosts empties it and isInitialized reads it.
 */
package features.minoTec

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import app.data.state.Initializable
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.runRequest
import com.syrero.bamboodata.api.runScopedRequest
import com.syrero.bamboodata.api.services.MinoTecService
import com.syrero.bamboodata.api.services.UnauthenticatedService
import com.syrero.bamboodata.helpers.FileHelper
import com.syrero.android.models.minoTec.CommentFileDownloadResponse
import com.syrero.android.models.minoTec.CommentResponse
import com.syrero.android.models.minoTec.ECFilterOption
import com.syrero.android.models.minoTec.ECNewComment
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.android.models.minoTec.ECPostCommentResponse
import com.syrero.android.models.minoTec.ECPostResponse
import com.syrero.android.models.minoTec.FileDownloadResponse
import com.syrero.android.models.minoTec.PollVoteRequest
import com.syrero.android.models.minoTec.PollVoteResponse
import com.syrero.android.models.minoTec.PostComment
import com.syrero.android.models.minoTec.PostLikesResponse
import com.syrero.android.models.minoTec.PostsResponse
import com.syrero.bamboodata.stores.CompanyStore
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class MinoTecRepository : Initializable  {
    companion object {
        /**
         * Kept in the companion so every repository instance reads and writes the same posts
         * LiveData; the lazy delegate creates it on first access.
         */
        private val postsLazy: Lazy<MutableLiveData<ApiResult<PostsResponse>?>>
        
        /**
         * Reading postsLazy.value creates the LiveData on the first call and returns that same
         * object on every later call.
         */
        private fun getMutablePostsLiveData(): MutableLiveData<ApiResult<PostsResponse>?> {
            return this.postsLazy.value
        }
        
        init {
            this.postsLazy = lazy { 
                MutableLiveData<ApiResult<PostsResponse>?>()
            }
        }
    }
    
    /**
     * These three values never change after construction, so initialize always requests the same
     * query: page 1, 10 posts, UNREAD filter.
     */
    private val page: Int
    private val pageSize: Int
    
    private val filterOption: ECFilterOption
    
    init {
        this.page = 1
        this.pageSize = 10
        this.filterOption = ECFilterOption.UNREAD
    }
    
    /**
     * Read-only view of the shared holder. Null means nothing has been loaded or clearPosts ran;
     * otherwise it holds the ApiResult of the last initialize, success or failure.
     */
    fun getPostsLiveData (): LiveData<ApiResult<PostsResponse>?> {
        return  getMutablePostsLiveData()
    }
    
    fun clearPosts () {
        // Uses value rather than postValue, so it writes synchronously and must be called on the
        // main thread. Clearing also makes isInitialized false until the next initialize.
        getMutablePostsLiveData().value = null
    }
    
    fun loadStartupPosts () {
        // Launched on the application-wide scope with the IO dispatcher, so the load is not tied
        // to the lifetime of the calling screen; the result arrives later through postValue in
        // initialize.
        BambooApplication.getInstance().scope.launch(Dispatchers.IO) {
            initialize()
        }
    }
    
    /**
     * The url is a complete page address such as the one MinoTecService.paginatedPosts builds.
     * Each post resolves its person references against the persons list sent alongside the page.
     * Service exceptions propagate; initialize wraps this call in runRequest.
     */
    suspend fun getPaginatedPosts (url: String): PostsResponse {
        val apiService: com.syrero.bamboodata.api.services.MinoTecService = ApiServiceFactory.getMinoTecService()
        val postsResponse: PostsResponse = apiService.getPaginatedPosts(url)
        postsResponse.posts.forEach { post: ECPost ->
            post.populatePersons(postsResponse.persons)
        }
        return postsResponse
    }
    
    private suspend fun getPostComments (postId: String): List<PostComment> {
        val apiService: com.syrero.bamboodata.api.services.MinoTecService = ApiServiceFactory.getMinoTecService()
        val response: CommentResponse = apiService.getPostComments(postId)
        response.populatePersons()
        // A null comment list in the response becomes an empty list, so callers never receive
        // null.
        return response.comments ?: emptyList()
    }
    
    private suspend fun postCommentRequest (postId: String, comment: ECNewComment): ECPostCommentResponse {
        val apiService: com.syrero.bamboodata.api.services.MinoTecService = ApiServiceFactory.getMinoTecService()
        return apiService.postComment(postId, comment)
    }
    
    private suspend fun putCommentRequest (postId: String, commentId: String, comment: ECNewComment): ECPostCommentResponse {
        val apiService: com.syrero.bamboodata.api.services.MinoTecService = ApiServiceFactory.getMinoTecService()
        return apiService.putComment(postId, commentId, comment)
    }
    
    /**
     * The endpoint's return value is not used, so a thrown exception is the only way a failure
     * shows.
     */
    private suspend fun deleteCommentRequest (postId: String, commentId: String) {
        val apiService: com.syrero.bamboodata.api.services.MinoTecService = ApiServiceFactory.getMinoTecService()
        apiService.deleteComment(postId, commentId)
    }
    
    private suspend fun postCommentLikeRequest (postId: String, commentId: String): PostLikesResponse {
        val apiService: com.syrero.bamboodata.api.services.MinoTecService = ApiServiceFactory.getMinoTecService()
        return apiService.postCommentLike(postId, commentId)
    }
    
    private suspend fun deleteCommentLikeRequest (postId: String, commentId: String): PostLikesResponse {
        val apiService: com.syrero.bamboodata.api.services.MinoTecService = ApiServiceFactory.getMinoTecService()
        return apiService.deleteCommentLike(postId, commentId)
    }
    
    private suspend fun postPostLikeRequest (postId: String): PostLikesResponse {
        val apiService: com.syrero.bamboodata.api.services.MinoTecService = ApiServiceFactory.getMinoTecService()
        return apiService.postPostLike(postId)
    }
    
    private suspend fun deletePostLikeRequest (postId: String): PostLikesResponse {
        val apiService: com.syrero.bamboodata.api.services.MinoTecService = ApiServiceFactory.getMinoTecService()
        return apiService.deletePostLike(postId)
    }
    
    private suspend fun postPollVoteRequest (postId: String, pollId: String, choiceId: Int): PollVoteResponse {
        val apiService: com.syrero.bamboodata.api.services.MinoTecService = ApiServiceFactory.getMinoTecService()
        // Only the choice id travels in the request body; postId and pollId are passed separately
        // to the service.
        val pollVoteRequest: PollVoteRequest = PollVoteRequest(choiceId)
        return apiService.postPollVote(postId, pollId, pollVoteRequest)
    }
    
    /**
     * Both requests are started in a child scope of the caller before either is awaited, so they run
     * concurrently. The post is awaited first, and any failure is rethrown from await into the
     * surrounding request.
     */
    private suspend fun getFullPost (postId: String, scope: CoroutineScope): Pair<ECPost, List<PostComment>> = coroutineScope {
        // Use async to run getPostDetails and getPostComments in parallel
        val postInfoDeferred = async {
            // Passes true for logView, so opening the full post asks the detail endpoint to log a
            // view.
            getPostDetails(postId, true)
        }
        
        val postCommentsDeferred = async {
            getPostComments(postId)
        }
        
        // Wait for both to complete and return the post and comments as a pair
        Pair(postInfoDeferred.await(), postCommentsDeferred.await())
    }
    
    /**
     * logView is forwarded unchanged to the endpoint. Persons referenced by the post are populated
     * from the response before the bare post is returned.
     */
    private suspend fun getPostDetails (postId: String, logView: Boolean): ECPost {
        val apiService: com.syrero.bamboodata.api.services.MinoTecService = ApiServiceFactory.getMinoTecService()
        val response: ECPostResponse = apiService.getPostDetail(postId, logView)
        response.populatePersons()
        return response.post
    }
    
    private suspend fun postConfirmPostRequest (postId: String): ECPost {
        val apiService: com.syrero.bamboodata.api.services.MinoTecService = ApiServiceFactory.getMinoTecService()
        return apiService.postConfirmPost(postId)
    }
    
    private suspend fun getFileDownload (postId: String, fileId: String): FileDownloadResponse {
        val apiService: com.syrero.bamboodata.api.services.MinoTecService = ApiServiceFactory.getMinoTecService()
        // The response is tagged with the ids it was requested for, so an observer receiving it
        // through LiveData can tell which attachment it describes.
        val response: FileDownloadResponse = apiService.getFileDownload(postId, fileId)
        response.postId = postId
        response.fileId = fileId
        return response
    }
    
    // Streams the file at the given URL into a local file; any failure is printed and yields null
    private suspend fun downloadFileStreaming (url: String, filename: String): File? {
        // Uses the unauthenticated service with the URL taken from a FileDownloadResponse; a
        // failure to fetch the body returns null here instead of throwing.
        val responseBody = try {
            val service: UnauthenticatedService = ApiServiceFactory.getUnauthenticatedService()
            service.downloadFile(url)
        }
        catch (error: Throwable) {
            println(error)
            return null
        }
        // Save the response stream to a file
        var file: File?
        try {
            val stream = responseBody.byteStream()
            // FileHelper writes the stream under filename. Errors while reading or saving are
            // caught below and turned into null as well.
            file = FileHelper.saveFileFromStream(filename, stream)
        }
        catch (error: Throwable) {
            println(error)
            return null
        }
        return file
    }
    
    private suspend fun getCommentFileDownload (postId: String, commentId: String, fileId: String): CommentFileDownloadResponse {
        val apiService: com.syrero.bamboodata.api.services.MinoTecService = ApiServiceFactory.getMinoTecService()
        // Same tagging as getFileDownload, with commentId added so comment attachments can be told
        // apart.
        val response: CommentFileDownloadResponse = apiService.getCommentFileDownload(postId, commentId, fileId)
        response.postId = postId
        response.commentId = commentId
        response.fileId = fileId
        return response
    }
    
    /**
     * Two steps: first ask the API for the file's download URL, then stream that URL to a local
     * file. A null url skips the let and yields a null File, and so does a failed stream. An
     * exception from getFileDownload is thrown inside the block handed to runRequest.
     */
    suspend fun downloadFile (postId: String, fileId: String, fileName: String): ApiResult<File?> {
        val result: ApiResult<File?> = runRequest({ ->
            val apiResponseFileDownloadResponse: FileDownloadResponse = this.getFileDownload(postId, fileId)
            apiResponseFileDownloadResponse.url?.let { it: String ->
                this.downloadFileStreaming(it, fileName)
            }
        })
        return result
    }
    
    fun loadFileDownload (postId: String, fileId: String, liveData: MutableLiveData<ApiResult<FileDownloadResponse>>, scope: CoroutineScope) {
        // Only the download metadata, including its URL, is fetched and posted to liveData; no
        // file is written here.
        runScopedRequest(scope, liveData, { ->
            this.getFileDownload(postId, fileId)
        })
    }
    
    /**
     * Counterpart of loadFileDownload for a file attached to a comment; it publishes metadata
     * only.
     */
    fun downloadCommentFile (postId: String, commentId: String, fileId: String, liveData: MutableLiveData<ApiResult<CommentFileDownloadResponse>>, scope: CoroutineScope) {
        runScopedRequest(scope, liveData, { ->
            this.getCommentFileDownload(postId, commentId, fileId)
        })
    }
    
    override suspend fun initialize () {
        // When the widget is disabled, nothing is fetched and the posts LiveData keeps whatever
        // value it already had.
        if (CompanyStore.isMinoTecWidgetEnabled) {
            val posts: ApiResult<PostsResponse> = runRequest({ ->
                val paginatedPosts: String = MinoTecService.Companion.paginatedPosts(this.page, this.pageSize, this.filterOption.filterType)
                this.getPaginatedPosts(paginatedPosts)
            })
            // postValue is needed because this runs on the IO dispatcher when started from
            // loadStartupPosts. The result is posted whether it is a success or a failure, and
            // since it is never null, either outcome counts as initialized.
            getMutablePostsLiveData().postValue(posts)
        }
    }
    
    /**
     * True only when the widget is enabled and some result has been stored. postValue is applied
     * later on the main thread, so this can still read false just after initialize returns.
     */
    override val isInitialized: Boolean
        get() = CompanyStore.isMinoTecWidgetEnabled && this.getPostsLiveData().value != null
    
    /**
     * Publishes the comments with their persons populated; a null list from the API arrives as an
     * empty list.
     */
    fun loadPostComments (postId: String, liveData: MutableLiveData<ApiResult<List<PostComment>>>, scope: CoroutineScope) {
        runScopedRequest(scope, liveData, { ->
            this.getPostComments(postId)
        })
    }
    
    /**
     * likeComment selects the call: true sends a like and false removes it. The server's response
     * is bundled with commentId and the flag so the observer knows which comment changed and in
     * which direction.
     */
    fun postCommentLike (postId: String, commentId: String, likeComment: Boolean, liveData: MutableLiveData<ApiResult<LikeCommentData>>, scope: CoroutineScope) {
        runScopedRequest(scope, liveData, { ->
            val response: PostLikesResponse = if (likeComment) {
                this.postCommentLikeRequest(postId, commentId)
            } else {
                this.deleteCommentLikeRequest(postId, commentId)
            }
            LikeCommentData(commentId, likeComment, response)
        })
    }
    
    /**
     * Same like toggle for the post itself; the server's like counts are published unchanged.
     */
    fun postLike (postId: String, likePost: Boolean, liveData: MutableLiveData<ApiResult<PostLikesResponse>>, scope: CoroutineScope) {
        runScopedRequest(scope, liveData, { ->
            val response: PostLikesResponse = if (likePost) {
                this.postPostLikeRequest(postId)
            } else {
                this.deletePostLikeRequest(postId)
            }
            response
        })
    }
    
    /**
     * Creates a new comment with POST; updatePostComment below sends the same body with PUT to an
     * existing commentId.
     */
    fun postComment (postId: String, comment: ECNewComment, liveData: MutableLiveData<ApiResult<ECPostCommentResponse>>, scope: CoroutineScope) {
        runScopedRequest(scope, liveData, { ->
            this.postCommentRequest(postId, comment)
        })
    }
    
    fun postPollVote (postId: String, pollId: String, choiceId: Int, liveData: MutableLiveData<ApiResult<PollVoteResponse>>, scope: CoroutineScope) {
        runScopedRequest(scope, liveData, { ->
            this.postPollVoteRequest(postId, pollId, choiceId)
        })
    }
    
    fun updatePostComment (postId: String, commentId: String, comment: ECNewComment, liveData: MutableLiveData<ApiResult<ECPostCommentResponse>>, scope: CoroutineScope) {
        runScopedRequest(scope, liveData, { ->
            this.putCommentRequest(postId, commentId, comment)
        })
    }
    
    fun deletePostComment (postId: String, commentId: String, liveData: MutableLiveData<ApiResult<String>>, scope: CoroutineScope) {
        runScopedRequest(scope, liveData, { ->
            this.deleteCommentRequest(postId, commentId)
            // The post id is published as the result once the comment is deleted
            postId
        })
    }
    
    /**
     * Publishes the post exactly as the confirm endpoint returns it; unlike getPostDetails, no
     * persons are populated here.
     */
    fun confirmPost (postId: String, liveData: MutableLiveData<ApiResult<ECPost>>, scope: CoroutineScope) {
        runScopedRequest(scope, liveData, { ->
            this.postConfirmPostRequest(postId)
        })
    }
    
    /**
     * getFullPost runs inside this request, so a failure in either the detail call or the comments
     * call fails the whole published result.
     */
    fun loadFullPost (postId: String, liveData: MutableLiveData<ApiResult<Pair<ECPost, List<PostComment>>>>, scope: CoroutineScope) {
        runScopedRequest(scope, liveData, { ->
            this.getFullPost(postId, scope)
        })
    }
}
