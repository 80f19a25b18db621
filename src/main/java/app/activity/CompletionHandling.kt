package app.activity

import androidx.fragment.app.Fragment
import com.syrero.bamboo.models.CompletionConfig

/**
 * Finishes a completed save the way its config describes: the config's message is announced to
 * screen readers (the screen that did the work is closing, so nothing on it would be read) and
 * the config's handler runs.
 */
fun handleCompletion(fragment: Fragment, config: CompletionConfig) {
    config.accessibilityMessage?.let { message ->
        fragment.activity?.window?.decorView?.announceForAccessibility(message)
    }
    config.defaultHandler()
}
