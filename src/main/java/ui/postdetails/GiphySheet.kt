/*
 * Shows a GIPHY picker as a full-height sheet that slides up from the bottom while isShowing is
 * true and slides back down when it turns false. One float state holds a vertical drag offset that
 * shifts the whole animated content. A white strip laid over the top of the picker turns finger
 * drags into that offset and sets isShowing to false past a threshold. Picking a media item passes
 * it to onGiphySelected and also hides the sheet, so both drag and selection close it through the
 * caller-owned isShowing.
 */
package ui.postdetails

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.RatingType
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView
import com.giphy.sdk.ui.themes.GPHTheme
import kotlin.math.roundToInt
import androidx.compose.animation.core.FastOutSlowInEasing
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.GPHSettings

@Composable
fun GiphySheet(
    isShowing: MutableState<Boolean>,
    onGiphySelected: (Media) -> Unit,
) {
    // Offset in pixels, applied on top of the slide animation; every drag dismissal resets it to
    // zero so the next opening starts in place.
    val dragOffset = remember { mutableFloatStateOf(0f) }

    // An offset of it, meaning the content's full height, makes the sheet enter from and leave
    // below the bottom edge over 500 ms.
    AnimatedVisibility(
        visible = isShowing.value,
        modifier = Modifier.offset { IntOffset(y = dragOffset.floatValue.roundToInt(), x = 0) },
        enter = slideInVertically(animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing), initialOffsetY = { it }),
        exit = slideOutVertically(animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing), targetOffsetY = { it }),
    ) {
        val screenHeight = LocalConfiguration.current.screenHeightDp.dp

        // Drag handle: dragging past 60% of the screen height or dragging fast dismisses the sheet
        val pointerInputModifier = Modifier
            .fillMaxWidth()
            .height(35.dp)
            .background(Color.White)
            .pointerInput(Unit) {
                // When a drag ends or is cancelled at or under 60% of the screen height, the sheet
                // snaps back; e.g. 800 dp at density 2 gives 1600 px, a 960 px threshold, so a 500
                // px drag returns to 0.
                detectVerticalDragGestures(
                    onDragEnd = {
                        if (dragOffset.floatValue <= screenHeight.toPx() * 0.6) {
                            dragOffset.floatValue = 0f
                        }
                    },
                    onDragCancel = {
                        if (dragOffset.floatValue <= screenHeight.toPx() * 0.6) {
                            dragOffset.floatValue = 0f
                        }
                    },
                    onVerticalDrag = { change, dragAmount ->
                        dragOffset.floatValue += change.positionChange().y
                        if (dragOffset.floatValue > screenHeight.toPx() * 0.6 || dragAmount > 50f) {
                            dragOffset.floatValue = 0f
                            isShowing.value = false
                        }
                    },
                )
            }

        // Keyed on both inputs so the lambda captures the current callback and state holder.
        val factory: (Context) -> GiphyDialogView = remember(onGiphySelected, isShowing) {
            {
                GiphyDialogView(it).apply {
                    val settings = GPHSettings(
                        theme = GPHTheme.Light,
                        mediaTypeConfig = arrayOf(
                            GPHContentType.gif,
                            GPHContentType.sticker,
                            GPHContentType.text,
                            GPHContentType.emoji,
                            GPHContentType.recents,
                        ),
                        rating = RatingType.g,
                    )
                    // Shows gif, sticker, text, emoji and recents tabs with the light theme and
                    // only G-rated results.
                    setup(settings)
                    setListener(object : GiphyDialogView.Listener {
                        override fun onGifSelected(
                            media: Media,
                            searchTerm: String?,
                            selectedContentType: GPHContentType,
                        ) {
                            // The media is handed over before hiding, and clearing focus first
                            // releases the picker's input focus as the exit animation starts.
                            onGiphySelected(media)
                            clearFocus()
                            isShowing.value = false
                        }

                        override fun onDismissed(selectedContentType: GPHContentType) {
                        }

                        override fun onClosed() {}

                        override fun didSearchTerm(term: String) {}
                    })
                    // Takes focus as soon as the view is created.
                    requestFocus()
                }
            }
        }
        // Translucent black backdrop spanning the screen height behind the picker.
        Box(modifier = Modifier.fillMaxWidth().height(screenHeight).background(Color.Black.copy(alpha = .5f))) {
            AndroidView(
                factory = factory,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenHeight),
            )
            // Declared after the AndroidView so it is drawn on top and receives touches in the top
            // 35 dp.
            Box(
                modifier = pointerInputModifier,
            )
        }
    }
}
