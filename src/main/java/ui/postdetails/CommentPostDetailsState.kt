/*
 * Holds the state of the comment being composed on a post.
 */
package ui.postdetails

import androidx.compose.ui.focus.FocusRequester
import com.giphy.sdk.core.models.Media

/**
 * Text, GIF and loading flag can be changed in place, and the caller must supply the focus
 * requester.
 */
data class CommentPostDetailsState(
	var commentText: String = "",
	var commentGif: Media? = null,
	var postCommentLoading: Boolean = false,
	val isEditingComment: Boolean = false,
	val commentFocusRequester: FocusRequester
)
