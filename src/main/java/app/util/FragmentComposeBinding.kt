package app.util

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/**
 * Binds a fragment's Compose content to the fragment's view: when the fragment's view is a
 * ComposeView, its composition is disposed with the view (not with the window), so a fragment on
 * the back stack does not keep composing.
 */
fun Fragment.bind() {
    (view as? ComposeView)?.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
}
