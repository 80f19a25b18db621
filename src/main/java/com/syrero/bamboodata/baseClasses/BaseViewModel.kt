/*
 * Gives screen view models three shared event channels (loading, alert and state), each a lazily
 * built MutableLiveData of SingleLiveEvent, plus a secure-data channel that starts out holding
 * true. Subclasses call the loading, alert and empty-state methods, which post objects from
 * BaseViewModelEvents, and the UI observes the exposed properties. The firstLoad flag is shared
 * state that decides whether the next startLoading asks for a centered indicator or a progress
 * indicator.
 */
package com.syrero.bamboodata.baseClasses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.view.View
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents.LoadingEvent.CenteredLoadingState
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents.LoadingEvent.ListLoadingState
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents.LoadingEvent.ProgressLoadingState
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.helpers.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    /**
     * Each channel is created on first access through its public getter below.
     */
    private val stateLiveData by lazy { createStateLiveData() }
    private val loadingLiveData by lazy { createStatusLiveData() }
    private val alertLiveData by lazy { createAlertLiveData() }

    /**
     * Starts with a true event, so an observer that attaches before any getSecureData call still
     * receives one.
     */
    private val secureData = MutableLiveData<SingleLiveEvent<Boolean>>(SingleLiveEvent(true))
    val secureDataView: LiveData<SingleLiveEvent<Boolean>> = secureData

    /**
     * Read and cleared by startLoading. After the first non-forced start it stays false unless a
     * subclass sets it again.
     */
    @Suppress("VariableNaming")
    open var firstLoad: Boolean = true

    /**
     * These are exposed as MutableLiveData, so code outside the class can also post to them.
     */
    val alertEvents: MutableLiveData<SingleLiveEvent<BaseViewModelEvents>>
        get() = alertLiveData

    val loadingStatus: MutableLiveData<SingleLiveEvent<BaseViewModelEvents>>
        get() = loadingLiveData

    val stateEvents: MutableLiveData<SingleLiveEvent<BaseViewModelEvents>>
        get() = stateLiveData

    fun getBrandColor(): Int = CompanyController.companyColor

    private fun createStatusLiveData(): MutableLiveData<SingleLiveEvent<BaseViewModelEvents>> = MutableLiveData()

    private fun createStateLiveData(): MutableLiveData<SingleLiveEvent<BaseViewModelEvents>> = MutableLiveData()

    private fun createAlertLiveData(): MutableLiveData<SingleLiveEvent<BaseViewModelEvents>> = MutableLiveData()

    @Suppress("VariableNaming")
    fun showAlert(alert: BaseViewModelEvents.ErrorEvents) = alertEvents.postValue(SingleLiveEvent(alert))

    /**
     * Unlike startLoading, this always asks for the centered indicator and leaves firstLoad
     * untouched.
     */
    fun showLoading() = loadingStatus.postValue(SingleLiveEvent(CenteredLoadingState(true)))

    /**
     * With firstLoad true, the first call posts Centered(true) and the second posts
     * Progress(true). startLoading(true) posts Centered(true) again.
     */
    open fun startLoading(forceCenterIndicator: Boolean = false) {
        if (forceCenterIndicator || firstLoad) {
            loadingStatus.postValue(SingleLiveEvent(CenteredLoadingState(true)))
            firstLoad = false
        } else {
            loadingStatus.postValue(SingleLiveEvent(ProgressLoadingState(true)))
        }
    }

    fun showProgress() {
        loadingStatus.postValue(SingleLiveEvent(ListLoadingState(true)))
    }

    @Suppress("VariableNaming")
    open fun stopLoading() {
        // Clears both the centered state and the progress state. The list state is cleared
        // separately by hideProgress.
        loadingStatus.postValue(SingleLiveEvent(CenteredLoadingState(false)))
        loadingStatus.postValue(SingleLiveEvent(ProgressLoadingState(false)))
    }

    fun hideProgress() {
        loadingStatus.postValue(SingleLiveEvent(ListLoadingState(false)))
    }

    /**
     * Emits the secure data event from the main dispatcher.
     */
    fun getSecureData() {
        // Each call posts a new event wrapper, so a repeated true still arrives as a new event.
        viewModelScope.launch(Dispatchers.Main) {
            secureData.postValue(SingleLiveEvent(true))
        }
    }

    /**
     * False maps to GONE rather than INVISIBLE, so a hidden view takes no layout space.
     */
    @Suppress("VariableNaming")
    fun toVisibility(isVisible: Boolean) = if (isVisible) View.VISIBLE else View.GONE

    /**
     * In order to avoid referencing context objects explicitly in this Class we are using this boolean
     * to identify when to display the Empty state view. This gives no guarantee that the empty state
     * will show as it still relies on an observer to determine whether to show it or not.
     */
    fun showEmptyState(shouldShow: Boolean = true) {
        // Posted on the state channel, not on the loading or alert channel.
        stateEvents.postValue(SingleLiveEvent(BaseViewModelEvents.VisibilityState(shouldShow)))
    }
}
