/*
 * A suspend function object that calls onHide first, then suspends while the modal bottom sheet
 * hides.
 */
package features.minoTec

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class CommentMenuHideAction(
    private val onHide: () -> Unit,
    private val state: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onHide()
        state.hide()
    }
}
