/*
 * Groups a comment id, a like flag and a PostLikesResponse together.
 */
package features.minoTec

import com.syrero.android.models.minoTec.PostLikesResponse

data class LikeCommentData(
    val commentId: String, val likeComment: Boolean, val response: PostLikesResponse
)
