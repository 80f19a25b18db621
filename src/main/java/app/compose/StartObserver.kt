package app.compose

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

/**
 * A [DefaultLifecycleObserver] that is used to handle the case when we have to
 * attach a fragment when the state was already saved.
 *
 * In that case, we have to use `commitNow` and unregister that fragment
 * whenever removing it from the composition. But if the composition
 * succeeds and we enter the started state, we should stop removing that
 * fragment as now on it should be removed by the removal of the composable.
 */
class StartObserver(
    private val needsDetach: Ref.BooleanRef,
    private val fragment: Fragment
) : DefaultLifecycleObserver {
    /**
     * Once started, the fragment is removed by the normal dispose path. The observer removes
     * itself, so this runs only once.
     */
    override fun onStart(owner: LifecycleOwner) {
        needsDetach.element = false
        fragment.lifecycle.removeObserver(this)
    }
}
