/*
 * Uses a remembered flag that the first launch sets instead of running the block, so later key
 * changes find it set and run it.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

/**
 * A LaunchedEffect variant that does not run on first composition.
 */
@Composable
fun UpdateEffect(key: Any, block: suspend CoroutineScope.() -> Unit) {
    // Resets if the composable leaves composition and comes back.
    val state = remember { mutableStateOf(false) }

    LaunchedEffect(key) {
        if (state.value) {
            block()
        } else {
            state.value = true
        }
    }
}
