package app.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment

/**
 * Helper class to hold a fragment's saved state.
 */
class FragmentStateHolder(
    val state: MutableState<Fragment.SavedState?> = mutableStateOf(null)
)
