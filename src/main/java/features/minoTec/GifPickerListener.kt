package features.minoTec

import androidx.compose.runtime.MutableState
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView
import com.giphy.sdk.ui.GPHContentType

internal class GifPickerListener(
    private val handlers: PostDetailHandlersConfig,
    private val view: GiphyDialogView,
    private val isGifPickerVisible: MutableState<Boolean>,
) : GiphyDialogView.Listener {
    /**
     * Routes the selected GIF to handlers, clears focus, and hides the picker.
     * Only media selection needs behavior, while the other callbacks are intentional no-ops.
     */
    override fun onGifSelected(
        media: Media,
        searchTerm: String?,
        selectedContentType: GPHContentType,
    ) {
        handlers.onGifSelected(media)
        // Focus is cleared before the picker hides, so no field keeps focus after the dialog
        // closes.
        view.clearFocus()
        isGifPickerVisible.value = false
    }

    override fun onClosed() {}

    override fun didSearchTerm(term: String) {}

    override fun onDismissed(selectedContentType: GPHContentType) {}
}
