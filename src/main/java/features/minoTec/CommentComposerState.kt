/*
 * Defines what a comment composer exposes: the current text with update and clear calls, whether
 * submit is enabled, GIF picker visibility and selection, and focus hooks.
 */
package features.minoTec

import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.compose.ui.focus.FocusRequester
import com.giphy.sdk.core.models.Media

interface CommentComposerState {
    val isGifPickerVisible: Boolean
    val text: String
    val isSubmitEnabled: Boolean
    val focusEvents: MutableSharedFlow<Unit>

    fun clearText()

    fun selectGif(media: Media)

    var selectedGif: Media?

    val focusRequester: FocusRequester

    fun updateText(text: String)
}
