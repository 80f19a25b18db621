/*
 * Ties a SavedStateRegistry to an owner's lifecycle and drives its restore and save steps.
 * register attaches the registry and a restart observer while the owner is still INITIALIZED.
 * restoreState registers first if needed, then restores only before STARTED. saveState writes the
 * registry into the caller's bundle.
 */
package app.savedstate.restore

import android.os.Bundle

import androidx.lifecycle.Lifecycle

/**
 * SavedState restorer for persistable state.
 * It must be registered only during initialization stage of owner lifecycle.
 */
class SavedStateRestarter private constructor(
    private val owner: SavedStateOwner,
) {
    val controller: SavedStateRegistry = SavedStateRegistry()
    /**
     * Lets restoreState skip register once it has already run.
     */
    private var registered = false

    fun register() {
        val lifecycle = owner.lifecycle
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        lifecycle.addObserver(SavedStateRestartObserver(owner))
        controller.performAttach(lifecycle)
        registered = true
    }

    fun restoreState(savedState: Bundle?) {
        if (!registered) {
            register()
        }

        val lifecycle = owner.lifecycle
        // Restoring once the owner is at STARTED or later throws IllegalStateException.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        controller.performRestore(savedState)
    }

    fun saveState(outBundle: Bundle) {
        controller.performSave(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner) = SavedStateRestarter(owner)
    }
}
