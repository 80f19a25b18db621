/*
 * Declares suspend Retrofit endpoints for employee community posts. They cover fetching one post
 * or a page of posts; listing, adding, editing and deleting comments; downloading post and comment
 * files; confirming a post; liking posts and comments; and voting in polls. Each call yields a
 * Result that holds either its response model or the Error model. The companion builds the
 * relative URL that getPaginatedPosts takes whole through @Url, so paging and filtering live in
 * that string rather than in @Query parameters.
 */
package com.syrero.android.services

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import result.Result
import com.syrero.android.models.Error
import com.syrero.android.models.minoTec.CommentFileDownloadResponse
import com.syrero.android.models.minoTec.CommentResponse
import com.syrero.android.models.minoTec.ECNewComment
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.android.models.minoTec.ECPostCommentResponse
import com.syrero.android.models.minoTec.ECPostResponse
import com.syrero.android.models.minoTec.FileDownloadResponse
import com.syrero.android.models.minoTec.PollVoteRequest
import com.syrero.android.models.minoTec.PollVoteResponse
import com.syrero.android.models.minoTec.PostLikesResponse
import com.syrero.android.models.minoTec.PostsResponse

/**
 * Every id is passed as a String path segment. The fully qualified com.syrero.android.models.Error
 * in some signatures is the same class as the imported Error.
 */
interface MinoTecService {

    // Endpoints

    @GET("v1/employee_community/posts/{postId}")
    suspend fun getPostDetail(
        @Path("postId") postId: String,
        @Query("logView") logView: Boolean
    ): Result<ECPostResponse, Error>

//        paginated__endpoints
    @GET
    suspend fun getPaginatedPosts(
        @Url url: String
    ): Result<PostsResponse, Error>

//        comment__endpoints
    @GET("v1/employee_community/posts/{postId}/comments")
    suspend fun getPostComments(
        @Path("postId") postId: String,
    ): Result<CommentResponse, com.syrero.android.models.Error>

    /**
     * Creates a comment from an ECNewComment body. putComment sends the same body type to the
     * comment's own path under the post.
     */
    @POST("v1/employee_community/posts/{postId}/comments")
    suspend fun postComment(
        @Path("postId") postId: String,
        @Body comment: ECNewComment
    ): Result<ECPostCommentResponse, Error>

    /**
     * Needs both the post id and the comment id, because comments are addressed only beneath their
     * post.
     */
    @PUT("v1/employee_community/posts/{postId}/comments/{commentId}")
    suspend fun putComment(
        @Path("postId") postId: String,
        @Path("commentId") commentId: String,
        @Body comment: ECNewComment
    ): Result<ECPostCommentResponse, com.syrero.android.models.Error>

    /**
     * Unlike the other comment calls, a success here carries a plain String rather than a response
     * model.
     */
    @DELETE("v1/employee_community/posts/{postId}/comments/{commentId}")
    suspend fun deleteComment(
        @Path("postId") postId: String,
        @Path("commentId") commentId: String,
    ): Result<String, com.syrero.android.models.Error>

//        post_file__endpoints
    @GET("v1/employee_community/posts/{postId}/files/{fileId}/download")
    suspend fun getFileDownload(
        @Path("postId") postId: String,
        @Path("fileId") fileId: String,
    ): Result<FileDownloadResponse, com.syrero.android.models.Error>


//        comment_file__endpoints
    @GET("v1/employee_community/posts/{postId}/comments/{commentId}/files/{fileId}/download")
    suspend fun getCommentFileDownload(
        @Path("postId") postId: String,
        @Path("commentId") commentId: String,
        @Path("fileId") fileId: String,
    ): Result<CommentFileDownloadResponse, com.syrero.android.models.Error>

//    post_confirm_endpoint
    @POST("v1/employee_community/posts/{postId}/confirm")
    suspend fun postConfirmPost(
        @Path("postId") postId: String,
    ): Result<ECPost, com.syrero.android.models.Error>


//    post_like__endpoints
    @POST("v1/employee_community/posts/{postId}/likes")
    suspend fun postPostLike(
        @Path("postId") postId: String
    ): Result<PostLikesResponse, Error>

    /**
     * Uses the same path as postPostLike with DELETE instead of POST, and both return a
     * PostLikesResponse.
     */
    @DELETE("v1/employee_community/posts/{postId}/likes")
    suspend fun deletePostLike(
        @Path("postId") postId: String
    ): Result<PostLikesResponse, Error>

//    comment_like__endpoints
    @POST("v1/employee_community/posts/{postId}/comments/{commentId}/likes")
    suspend fun postCommentLike(
        @Path("postId") postId: String,
        @Path("commentId") commentId: String,
    ): Result<PostLikesResponse, Error>

    /**
     * Comment likes mirror post likes: POST and DELETE on one comment's likes path, with the same
     * PostLikesResponse result.
     */
    @DELETE("v1/employee_community/posts/{postId}/comments/{commentId}/likes")
    suspend fun deleteCommentLike(
        @Path("postId") postId: String,
        @Path("commentId") commentId: String,
    ): Result<PostLikesResponse, Error>

// poll_vote__endpoints

    @POST("v1/employee_community/posts/{postId}/polls/{pollId}/vote")
    suspend fun postPollVote(
        @Path("postId") postId: String,
        @Path("pollId") pollId: String,
        @Body optionId: PollVoteRequest,
    ): Result<PollVoteResponse, com.syrero.android.models.Error>


    /**
     * Holds no state and only builds URL strings.
     */
    companion object {

        // The query parts nest: page_size is added only when page is set, and type only when
        // page_size is also set. For example, (2, 10, "news") gives
        // v1/employee_community/posts?page=2&page_size=10&type=news, while (2, null, "news") drops
        // both extras and gives v1/employee_community/posts?page=2.
        fun paginatedPostsUrl(page: Int?, pageSize: Int?, filter: String?): String {
            // When page is null the query is empty whatever the other arguments are, so the result
            // ends in a bare question mark.
            val params = if (page != null) {
                "page=${page}" +
                        if (pageSize != null) "&page_size=${pageSize}" +
                                (if (filter != null) "&type=${filter}" else "") else ""
            } else ""
            // This is a relative path, which Retrofit resolves against the client's base URL when
            // it is passed as @Url.
            return "v1/employee_community/posts?${params}"
        }
    }
}
