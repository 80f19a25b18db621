/*
 * Bundles the post detail screen's action callbacks into one value shared by the item content and
 * the GIF picker listener. Comment likes take a String id, while edit and delete take an Int.
 */
package features.minoTec

import com.syrero.android.models.minoTec.ECComponentEvent
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import com.giphy.sdk.core.models.Media

data class PostDetailHandlersConfig(
    val onPostLikeUnLikeClicked: (Boolean) -> Unit,
    val onCommentLikeUnLikeClicked: (String, Boolean) -> Unit,
    val onAddCommentClicked: () -> Unit,
    val onEditCommentClicked: (Int) -> Unit,
    val onDeleteCommentClicked: (Int) -> Unit,
    val onGifSelected: (Media) -> Unit,
    val onUrlClicked: (String) -> Unit,
    val onAddCalendarEventClicked: (ECComponentEvent) -> Unit,
    val onFileClicked: (ECComponentFile) -> Unit,
    val onConfirmPostClicked: () -> Unit,
    val onPollOptionClicked: (Int, Int) -> Unit,
)
