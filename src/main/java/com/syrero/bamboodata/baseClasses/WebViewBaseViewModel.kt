/*
 * Adds a restartable 200 ms timer to BaseViewModel. startWaitTimer posts a timeout event when the
 * timer runs out, unless cancelWaitTimer or a newer start stops it first.
 */
package com.syrero.bamboodata.baseClasses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syrero.bamboodata.helpers.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class WebViewBaseViewModel : BaseViewModel() {
    private var waitTimerJob: Job? = null

    @Suppress("VariableNaming")
    private val waitTimeMillis = 200L
    private val timeoutEvents = MutableLiveData<SingleLiveEvent<Unit>>()
    val timeoutEventsView: LiveData<SingleLiveEvent<Unit>> = timeoutEvents

    fun startWaitTimer() {
        // Cancelling the previous job keeps at most one timer pending. Starting at 0 ms and again
        // at 100 ms yields one event near 300 ms.
        waitTimerJob?.cancel()
        waitTimerJob = viewModelScope.launch(Dispatchers.Main) {
            delay(waitTimeMillis)
            timeoutEvents.postValue(SingleLiveEvent(Unit))
        }
    }

    fun cancelWaitTimer() {
        waitTimerJob?.cancel()
    }
}
