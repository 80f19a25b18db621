package events

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.Flow

/**
 * Runs onResult each time a screen above this entry leaves true under key in this entry's saved
 * state (for example "commentsChanged" after a comment was posted). The flag is cleared once it
 * has been handled, so it is acted on once.
 */
@Composable
fun ObserveNavigationResult(backStackEntry: NavBackStackEntry, key: String, onResult: () -> Unit) {
    val currentOnResult = rememberUpdatedState(onResult)
    LaunchedEffect(backStackEntry, key) {
        val savedStateHandle = backStackEntry.savedStateHandle
        savedStateHandle.getStateFlow<Boolean?>(key, null).collect { changed ->
            if (changed == true) {
                savedStateHandle.remove<Boolean>(key)
                currentOnResult.value()
            }
        }
    }
}

/**
 * Hands every event of a one-shot event flow (a view model's channel) to onEvent while the caller
 * is in composition.
 */
@Composable
fun <T> CollectEvents(events: Flow<T>, onEvent: (T) -> Unit) {
    val currentOnEvent = rememberUpdatedState(onEvent)
    LaunchedEffect(events) {
        events.collect { currentOnEvent.value(it) }
    }
}
