/*
 * Bundles the footer callbacks for writing, cancelling and posting a comment and attaching or
 * removing a GIF.
 */
package ui.postdetails

import com.giphy.sdk.core.models.Media

data class PostDetailFooterHandlers(
    val onPostCommentClicked: () -> Unit,
    val onGifSelected: (Media) -> Unit,
    val onConfirmPostClicked: () -> Unit,
    val onCommentValueChange: (String) -> Unit,
    val onCancelComment: () -> Unit,
    val onRemoveGif: () -> Unit,
)
