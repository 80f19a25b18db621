/*
 * Fetches MinoTec posts, post details and comments through MinoTecService and fills in each
 * result's person data before returning it. Posting comments and confirming posts go straight to
 * the service. Person data is filled in only on Success, so Failure results pass through
 * untouched.
 */
package com.syrero.android.repositories

import result.Success

import result.Failure

import com.syrero.android.models.Error
import com.syrero.android.models.minoTec.ECFilterOption
import com.syrero.android.models.minoTec.ECNewComment
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.android.models.minoTec.ECPostCommentResponse
import com.syrero.android.models.minoTec.ECPostResponse
import com.syrero.android.models.minoTec.PostComment
import com.syrero.android.models.minoTec.PostsResponse
import com.syrero.android.services.MinoTecService
import com.syrero.android.services.UnauthenticatedService
import com.syrero.android.stores.CompanyStore
import com.syrero.android.stores.LocalFileStore
import result.Result
class MinoTecRepository(
  private val minoTecService: MinoTecService,
  private val unauthenticatedService: UnauthenticatedService,
  private val companyStore: CompanyStore,
  private val localFileDataStore: LocalFileStore
) {

  /**
   * Fixed query for the first page: page 1 of 10 unread posts. These values never change, so
   * getCurrentPosts always requests the same page.
   */
  private val page = 1
  private val pageSize = 10
  private val filterOption: ECFilterOption = ECFilterOption.UNREAD

  suspend fun getCurrentPosts(): Result<PostsResponse, Error> {
    val path: String =
      MinoTecService.paginatedPostsUrl(page, pageSize, filterOption.filterType)
    // Reusing getPaginatedPosts gives the first page the same person population as any later page
    // fetched by its path.
    return getPaginatedPosts(path)
  }

  suspend fun getPaginatedPosts(path: String): Result<PostsResponse, Error> {
    val result: Result<PostsResponse, Error> = minoTecService.getPaginatedPosts(path)
    if (result is Success) {
      // Each post is populated from the persons list of the same response, so callers only ever
      // receive Success results whose posts are already populated.
      result.data.posts.forEach {
        it.populatePersons(result.data.persons)
      }
    }
    return result
  }

  suspend fun getPostComments(postId: String): Result<List<PostComment>, Error> {
    val response = minoTecService.getPostComments(postId)

    if (response is Success) {
      // Population runs on the whole response before its comments list is taken out of it.
      response.data.populatePersons()
    }

    // A null comments list becomes an empty list; an Failure result is passed through unchanged.
    return when (response) {
      is Success -> Success(response.data.comments ?: listOf())
      is Failure -> response
    }
  }

  suspend fun getPostDetails(postId: String, logView: Boolean): Result<ECPostResponse, Error> {
    val postDetails = minoTecService.getPostDetail(postId, logView)

    if (postDetails is Success) {
      // Unlike the posts list, the details response fills in its persons without being passed an
      // outside persons list.
      postDetails.data.populatePersons()
    }

    return postDetails
  }

  suspend fun postComment(
    postId: String,
    comment: ECNewComment
  ): Result<ECPostCommentResponse, Error> {
    return minoTecService.postComment(postId, comment)
  }

  suspend fun confirmPost(postId: String): Result<ECPost, Error> {
    return minoTecService.postConfirmPost(postId)
  }
}
