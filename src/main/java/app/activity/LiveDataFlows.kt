package app.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import app.data.state.LoadState
import app.data.state.Resource2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Collects a resource LiveData in [scope] (a view model's scope): each SUCCESS hands its data to
 * [onSuccess], each ERROR its message ("" without one) to [onError]; LOADING is skipped. The
 * LiveData is observed from the main thread for as long as the scope lives.
 */
fun <T> LiveData<Resource2<T>>.collectAsFlow(
    scope: CoroutineScope,
    onSuccess: (T?) -> Unit,
    onError: (String) -> Unit,
) {
    val source = this
    scope.launch {
        source.asFlow().collect { resource ->
            when (resource?.status) {
                LoadState.SUCCESS -> onSuccess(resource.data)
                LoadState.ERROR -> onError(resource.message ?: "")
                else -> {}
            }
        }
    }
}
