/*
 * Passes edit events between table screens. Each public method publishes its value twice: first by
 * setting a LiveData to a ConsumableEvent, then by launching a coroutine in viewModelScope that
 * emits the value into a MutableSharedFlow. The four channels carry field changes, row changes,
 * page types for future rows, and refresh requests made of a page type and an optional source
 * string.
 */
package app.tables

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import accessibility.ConsumableEvent
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.RowChange
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.ValueField
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlin.Pair

open class FieldChangeStatusViewModel() : BaseViewModel() {

	val rowChangeData by lazy { MutableLiveData<ConsumableEvent<RowChange>>() }
	private val rowChangeChannel = MutableSharedFlow<RowChange>()
	private val rowChangeFlow = rowChangeChannel.asSharedFlow()

	val fieldData by lazy { MutableLiveData<ConsumableEvent<ValueField>>() }
	/**
	 * replay = 1 keeps the latest field for collectors that subscribe later; the other three flows
	 * have no replay or buffer, so emissions made while nobody collects are dropped.
	 */
	private val fieldChannel = MutableSharedFlow<ValueField>(replay = 1)
	private val fieldFlow = fieldChannel.asSharedFlow()
	val refreshData by lazy { MutableLiveData<ConsumableEvent<Pair<PageType, String?>>>() }
	private val refreshChannel = MutableSharedFlow<Pair<PageType, String?>>()
	private val refreshFlow = refreshChannel.asSharedFlow()
	private val futurePageData by lazy { MutableLiveData<ConsumableEvent<PageType>>() }
	/**
	 * This is a public alias of futurePageData, so observers read page-type events here while
	 * notifyFutureRowChanged writes the private field.
	 */
	val pageTypeData by lazy { futurePageData }
	private val pageTypeChannel = MutableSharedFlow<PageType>()
	private val pageTypeFlow = pageTypeChannel.asSharedFlow()

	fun notifyFieldChanged(field: ValueField) {
		// Setting LiveData.value must happen on the main thread or LiveData throws, so every
		// notify and request method must be called from the main thread.
		fieldData.value = ConsumableEvent(field)
		viewModelScope.launch {
			fieldChannel.emit(field)
		}
	}

	fun notifyFutureRowChanged(pageType: PageType) {
		futurePageData.value = ConsumableEvent(pageType)
		viewModelScope.launch {
			pageTypeChannel.emit(pageType)
		}
	}

	fun notifyRowChanged(change: RowChange) {
		rowChangeData.value = ConsumableEvent(change)
		viewModelScope.launch {
			rowChangeChannel.emit(change)
		}
	}
	fun requestRefresh(pageType: PageType, source: String?) {
		refreshData.value = ConsumableEvent(Pair(pageType, source))
		viewModelScope.launch {
			refreshChannel.emit(Pair(pageType, source))
		}
	}
}
