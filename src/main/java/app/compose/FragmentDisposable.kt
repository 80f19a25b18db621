/*
 * Saves the fragment's instance state into the shared holder when the composable's effect is
 * disposed, so the next attach can pass it to setInitialSavedState, and then removes the fragment
 * from its manager.
 */
package app.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.jvm.internal.Ref

internal class FragmentDisposable(
    private val fragmentManager: FragmentManager,
    private val fragment: Fragment,
    private val stateHolder: FragmentStateHolder,
    private val needsDetach: Ref.BooleanRef
) : DisposableEffectResult {
    override fun dispose() {
        val savedState = fragmentManager.saveFragmentInstanceState(fragment)
        stateHolder.state.value = savedState

        // A fragment added while state was saved, and not yet started, is removed synchronously.
        // Otherwise it is removed only when the manager has not saved state, and if it has, no
        // transaction is made.
        if (needsDetach.element) {
            fragmentManager.beginTransaction().remove(fragment).commitNow()
        } else if (!fragmentManager.isStateSaved) {
            fragmentManager.beginTransaction().remove(fragment).commit()
        }
    }
}
