package app.savedstate.restore

import android.os.Bundle
import androidx.lifecycle.Lifecycle

/**
 * Keeps the state restored for an owner and writes it back on save. It must be attached to the
 * owner's lifecycle once before it is restored, and restored at most once.
 */
class SavedStateRegistry {
    private var attached = false
    private var restoredState: Bundle? = null

    var isRestored = false
        private set

    fun performAttach(lifecycle: Lifecycle) {
        check(!attached) { "SavedStateRegistry was already attached." }
        attached = true
    }

    fun performRestore(savedState: Bundle?) {
        check(attached) { "You must call performAttach() before calling performRestore(Bundle)." }
        check(!isRestored) { "SavedStateRegistry was already restored." }
        restoredState = savedState?.getBundle(SAVED_COMPONENTS_KEY)
        isRestored = true
    }

    fun performSave(outBundle: Bundle) {
        val components = Bundle()
        restoredState?.let { components.putAll(it) }
        if (!components.isEmpty) {
            outBundle.putBundle(SAVED_COMPONENTS_KEY, components)
        }
    }

    private companion object {
        private const val SAVED_COMPONENTS_KEY = "app.savedstate.restore.SavedStateRegistry.key"
    }
}
