/*
 * Hosts an Android Fragment inside Compose. The AndroidView factory creates a
 * FragmentContainerView whose view id is the composition's key hash and stores it in a Ref that
 * the effect later reads. The DisposableEffect then reuses a fragment already in that container,
 * or creates one through the fragment factory, seeding it with the holder's saved state and the
 * bundle before adding it. The effect returns a FragmentDisposable, which writes the fragment's
 * state back into the holder and removes it. rememberFragmentState keeps that holder across saved
 * instance state, so a fragment that comes back resumes where it left off.
 */
package app.compose

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * The effect is keyed on fragmentManager, clazz and stateHolder, so changing any of them detaches
 * the current fragment and attaches a new one. A change to bundle alone does not reattach.
 */
@Composable
fun <T: Fragment> AndroidChildFragment(
    clazz: Class<T>,
    fragmentManager: FragmentManager,
    modifier: Modifier = Modifier,
    stateHolder: FragmentStateHolder = rememberFragmentState(),
    bundle: Bundle = Bundle.EMPTY,
    onUpdate: (T) -> Unit = ::ignoreFragment
) {
    // Filled by createContainer inside the AndroidView factory and read by attachFragment;
    // attachFragment throws UninitializedPropertyAccessException if it is still empty.
    val container = Ref.ObjectRef<FragmentContainerView>()
    // Read through State so the effect calls the newest onUpdate without having to restart when
    // the lambda changes.
    val onUpdateState = rememberUpdatedState(onUpdate)
    val context = LocalContext.current
    // The same value serves as the container's view id and as the fragment's tag, and it stays the
    // same for this position in the composition.
    val id = currentCompositeKeyHash

    AndroidView(
        modifier = modifier,
        factory = { createContainer(container, context, id, it) }
    )

    DisposableEffect(fragmentManager, clazz, stateHolder) {
        attachFragment(fragmentManager, container, context, clazz, onUpdateState, stateHolder, bundle, id)
    }
}

/**
 * Default onUpdate, which does nothing with the fragment.
 */
private fun ignoreFragment(fragment: Fragment) {
}

private fun <T: Fragment> attachFragment(
    fragmentManager: FragmentManager,
    container: Ref.ObjectRef<FragmentContainerView>,
    context: Context,
    clazz: Class<T>,
    onUpdateState: State<(T) -> Unit>,
    stateHolder: FragmentStateHolder,
    bundle: Bundle,
    id: Int
): DisposableEffectResult {
    // Shared with StartObserver and FragmentDisposable; it stays false unless the fragment had to
    // be added after state was saved.
    val needsDetach = Ref.BooleanRef()

    // A fragment found by the container id, for example one the manager restored itself, is reused
    // as is; only otherwise is a new one built.
    val fragment: T = fragmentManager.findFragmentById(
        (container.element
            ?: throw UninitializedPropertyAccessException("lateinit property container has not been initialized")).id
    ) as T? ?: run {
        var localFragment: T =
            fragmentManager.fragmentFactory.instantiate(
                context.classLoader,
                clazz.name
            ).also {
                // The holder holds null on first show, and after an earlier dispose it holds the
                // state saved there.
                it.setInitialSavedState(stateHolder.state.value)
                it.arguments = bundle
            } as T

        fragmentManager
            .beginTransaction()
            .setReorderingAllowed(true)
            .add(
                container.element
                    ?: throw UninitializedPropertyAccessException("lateinit property container has not been initialized"),
                localFragment,
                id.toString()
            ).also {
                if (fragmentManager.isStateSaved) {
                    // State is already saved: commit now and keep removing the fragment
                    // on dispose until it reaches the started state
                    needsDetach.element = true
                    // The observer clears needsDetach on the fragment's first onStart and then
                    // unregisters itself, so after that dispose falls back to the isStateSaved
                    // check.
                    localFragment.lifecycle.addObserver(StartObserver(needsDetach, localFragment))

                    it.commitNow()
                } else {
                    it.commit()
                }
            }

        localFragment
    }

    fragmentManager.onContainerAvailable(
        container.element
            ?: throw UninitializedPropertyAccessException("lateinit property container has not been initialized")
    )
    // onUpdate runs once for each attach, not on every recomposition.
    onUpdateState.value(fragment)

    return FragmentDisposable(
        fragmentManager,
        fragment,
        stateHolder,
        needsDetach
    )
}

private fun createContainer(
    container: Ref.ObjectRef<FragmentContainerView>,
    context: Context,
    id: Int,
    factoryContext: Context
): FragmentContainerView {
    // Uses the composition's LocalContext rather than the factory's context argument, and sets the
    // view id that findFragmentById looks up.
    container.element = FragmentContainerView(context)
    container.element!!.id = id

    return container.element
        ?: throw UninitializedPropertyAccessException("lateinit property container has not been initialized")
}

/**
 * The Saver stores the holder's MutableState, and restore wraps the restored state in a fresh
 * FragmentStateHolder, so the saved fragment state survives activity recreation.
 */
@Composable
fun rememberFragmentState(): FragmentStateHolder {
    return rememberSaveable(
        saver = fragmentStateSaver()
    ) {
        newFragmentState()
    }
}

private fun fragmentStateSaver() = Saver<FragmentStateHolder, Any>(
    save = { it.state },
    restore = { FragmentStateHolder(it as MutableState<Fragment.SavedState?>) }
)

private fun newFragmentState(): FragmentStateHolder {
    return FragmentStateHolder()
}
