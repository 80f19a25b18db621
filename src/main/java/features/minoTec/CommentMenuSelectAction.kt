/*
 * A suspend function object that stores the comment's id as the selection, parsed to Int (null if
 * not numeric), then shows the modal bottom sheet.
 */
package features.minoTec

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.syrero.android.models.minoTec.PostComment
import kotlinx.coroutines.CoroutineScope

internal class CommentMenuSelectAction(
    private val selectedCommentId: MutableState<Int?>,
    private val comment: PostComment,
    private val state: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        selectedCommentId.value = comment.id.toIntOrNull()
        state.show()
    }
}
