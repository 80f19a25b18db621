package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.state.LoadState
import app.data.state.Resource2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Hands the data of each successful [Resource2] to [onSuccess] for as long as [scope] lives; errors,
 * loading states and cleared (null) values are skipped. The observer is removed when the scope's
 * job completes (a view model's scope: when it is cleared).
 */
fun <T> LiveData<Resource2<T>>.observeSuccess(scope: CoroutineScope, onSuccess: (T?) -> Unit) {
    val observer = Observer<Resource2<T>?> { resource ->
        if (resource?.status == LoadState.SUCCESS) onSuccess(resource.data)
    }
    observeForever(observer)
    scope.coroutineContext[Job]?.invokeOnCompletion { removeObserver(observer) }
}
