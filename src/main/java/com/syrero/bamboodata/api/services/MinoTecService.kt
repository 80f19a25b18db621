/*
 * Declares the Retrofit calls for community posts: post detail, pages of posts, comments, files
 * attached to posts and comments, confirmation, likes and poll votes. Each call is a suspend
 * function. Retrofit fills the path placeholders from the @Path arguments and sends @Body
 * arguments through its converter, which also parses each response into the declared return type.
 * The page call takes a complete relative url rather than parameters, so callers build it first
 * with the companion's paginatedPosts.
 */
package com.syrero.bamboodata.api.services

import com.syrero.android.models.minoTec.CommentFileDownloadResponse
import com.syrero.android.models.minoTec.CommentResponse
import com.syrero.android.models.minoTec.ECNewComment
import com.syrero.android.models.minoTec.ECPostCommentResponse
import com.syrero.android.models.minoTec.ECPostResponse
import com.syrero.android.models.minoTec.FileDownloadResponse
import com.syrero.android.models.minoTec.PollVoteRequest
import com.syrero.android.models.minoTec.PollVoteResponse
import com.syrero.android.models.minoTec.PostLikesResponse
import com.syrero.android.models.minoTec.PostsResponse
import com.syrero.bamboodata.models.minoTec.ECPost
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The community endpoints in the form the features repository calls them: each suspends and
 * returns the body itself, and a failed call throws (runRequest turns that into an error result).
 * Same paths as com.syrero.android.services.MinoTecService, which wraps the bodies in a Result.
 */
interface MinoTecService {

    /**
     * logView is sent in the query string as true or false, and postId is URL-encoded into the
     * path.
     */
    @GET("v1/employee_community/posts/{postId}")
    suspend fun getPostDetail(
        @Path("postId") postId: String,
        @Query("logView") logView: Boolean
    ): ECPostResponse

    @GET
    suspend fun getPaginatedPosts(@Url url: String): PostsResponse

    @GET("v1/employee_community/posts/{postId}/comments")
    suspend fun getPostComments(@Path("postId") postId: String): CommentResponse

    /**
     * postComment creates a comment and putComment replaces one. Both send the same ECNewComment
     * body and return ECPostCommentResponse.
     */
    @POST("v1/employee_community/posts/{postId}/comments")
    suspend fun postComment(
        @Path("postId") postId: String,
        @Body comment: ECNewComment
    ): ECPostCommentResponse

    @PUT("v1/employee_community/posts/{postId}/comments/{commentId}")
    suspend fun putComment(
        @Path("postId") postId: String,
        @Path("commentId") commentId: String,
        @Body comment: ECNewComment
    ): ECPostCommentResponse

    /**
     * No return type is declared, so the response body is discarded. The caller only learns
     * whether the call finished or threw.
     */
    @DELETE("v1/employee_community/posts/{postId}/comments/{commentId}")
    suspend fun deleteComment(
        @Path("postId") postId: String,
        @Path("commentId") commentId: String
    )

    /**
     * The response is parsed by the converter into FileDownloadResponse like any other body, not
     * streamed as raw bytes.
     */
    @GET("v1/employee_community/posts/{postId}/files/{fileId}/download")
    suspend fun getFileDownload(
        @Path("postId") postId: String,
        @Path("fileId") fileId: String
    ): FileDownloadResponse

    @GET("v1/employee_community/posts/{postId}/comments/{commentId}/files/{fileId}/download")
    suspend fun getCommentFileDownload(
        @Path("postId") postId: String,
        @Path("commentId") commentId: String,
        @Path("fileId") fileId: String
    ): CommentFileDownloadResponse

    /**
     * Unlike getPostDetail, this returns the post model itself rather than a response wrapper.
     */
    @POST("v1/employee_community/posts/{postId}/confirm")
    suspend fun postConfirmPost(@Path("postId") postId: String): ECPost

    /**
     * postPostLike and deletePostLike share one path and differ only by method. Both return
     * PostLikesResponse, so the like state after either call comes from the server.
     */
    @POST("v1/employee_community/posts/{postId}/likes")
    suspend fun postPostLike(@Path("postId") postId: String): PostLikesResponse

    @DELETE("v1/employee_community/posts/{postId}/likes")
    suspend fun deletePostLike(@Path("postId") postId: String): PostLikesResponse

    /**
     * This mirrors the post like pair at comment level, adding commentId to the path.
     */
    @POST("v1/employee_community/posts/{postId}/comments/{commentId}/likes")
    suspend fun postCommentLike(
        @Path("postId") postId: String,
        @Path("commentId") commentId: String
    ): PostLikesResponse

    @DELETE("v1/employee_community/posts/{postId}/comments/{commentId}/likes")
    suspend fun deleteCommentLike(
        @Path("postId") postId: String,
        @Path("commentId") commentId: String
    ): PostLikesResponse

    /**
     * Despite its name, optionId is the whole PollVoteRequest, serialized as the request body.
     */
    @POST("v1/employee_community/posts/{postId}/polls/{pollId}/vote")
    suspend fun postPollVote(
        @Path("postId") postId: String,
        @Path("pollId") pollId: String,
        @Body optionId: PollVoteRequest
    ): PollVoteResponse

    /**
     * paginatedPosts delegates to the other service's paginatedPostsUrl, so both services request
     * a given page with an identical url.
     */
    companion object {

        /**
         * The relative url of one page of posts for getPaginatedPosts (page, page size, filter
         * type), built by the same rule as the Result-based service.
         */
        fun paginatedPosts(pageNumber: Int?, lastPostStackId: Int?, filter: String?): String =
            com.syrero.android.services.MinoTecService.paginatedPostsUrl(pageNumber, lastPostStackId, filter)
    }
}
