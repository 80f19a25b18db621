package features.minoTec

import Cj.z_2
import androidx.compose.ui.focus.k_2
import com.giphy.sdk.core.models.Media

/**
 * State for the comment input: text, an optional GIF, picker visibility and focus.
 */
interface CommentComposerState {
    val isGifPickerVisible: Boolean
    val text: String
    val isSubmitEnabled: Boolean
    val focusEvents: z_2<Unit>

    fun clearText()

    fun selectGif(media: Media)

    val selectedGif: Media?

    val focusRequester: k_2

    fun updateText(text: String)
}
