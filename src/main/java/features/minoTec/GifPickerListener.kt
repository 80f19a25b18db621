package features.minoTec

import androidx.compose.runtime.MutableState
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView
import Zc.d_2

internal class GifPickerListener(
    private val handlers: PostDetailHandlersConfig,
    private val view: GiphyDialogView,
    private val isGifPickerVisible: MutableState<Boolean>,
) : GiphyDialogView.b_2 {
    /**
     * Routes the selected GIF to handlers, clears focus, and hides the picker.
     * Only media selection needs behavior, while the other callbacks are intentional no-ops.
     */
    override fun b(
        media: Media,
        searchTerm: String?,
        selectedContentType: d_2,
    ) {
        handlers.onGifSelected(media)
        // Focus is cleared before the picker hides, so no field keeps focus after the dialog
        // closes.
        view.clearFocus()
        isGifPickerVisible.value = false
    }

    override fun c() {}

    override fun d(term: String) {}

    override fun a(selectedContentType: d_2) {}
}
