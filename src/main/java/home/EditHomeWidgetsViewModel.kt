/*
 * Keeps an editable copy of the home widget settings, which only save writes back to the store.
 * onRetry loads the copy, showWidget and hideWidget flip one widget's flag in both the map and the
 * list, and moveWidget reorders only the list. Each edit replaces the whole state value, so
 * collectors of widgetsState see every change.
 */
package home

import app.base.viewmodel.EncoreViewModel
import com.syrero.android.stores.HomeWidgetSettings
import com.syrero.android.stores.HomeWidgetSettings.HomeWidget
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class EditHomeWidgetsViewModel(
    private val homeStore: HomeWidgetSettings,
) : EncoreViewModel() {

    private val mutableState = MutableStateFlow(EditHomeWidgetsState())
    val widgetsState = mutableState.asStateFlow()

    override fun onRetry() {
        // Every widget the user has access to, hidden ones included, so any of them can be shown.
        val homeWidgets = homeStore.getHomeWidgetsForEditMode(isEditHomeWidgetsEnabled = false)
        // The first order follows the map's iteration order, and each item takes its flag from its
        // map value.
        val orderedWidgets = homeWidgets.map { (widget, isActive) ->
            WidgetItem(widget, isActive)
        }
        mutableState.value = EditHomeWidgetsState(
            homeWidgets = homeWidgets,
            orderedWidgets = orderedWidgets,
        )
    }

    fun showWidget(widget: HomeWidget) {
        val newWidgetsMap = mutableState.value.homeWidgets.toMutableMap()
        newWidgetsMap[widget] = true
        // Setting the same flag in the list keeps it in step with the map; a widget that is not in
        // the list changes only in the map.
        val newOrderedWidgets = mutableState.value.orderedWidgets.map {
            if (it.type == widget) it.copy(isActive = true) else it
        }
        mutableState.value = mutableState.value.copy(
            homeWidgets = newWidgetsMap,
            orderedWidgets = newOrderedWidgets,
        )
    }

    fun hideWidget(widget: HomeWidget) {
        val newWidgetsMap = mutableState.value.homeWidgets.toMutableMap()
        newWidgetsMap[widget] = false
        val newOrderedWidgets = mutableState.value.orderedWidgets.map {
            if (it.type == widget) it.copy(isActive = false) else it
        }
        mutableState.value = mutableState.value.copy(
            homeWidgets = newWidgetsMap,
            orderedWidgets = newOrderedWidgets,
        )
    }

    fun moveWidget(fromIndex: Int, toIndex: Int) {
        val newOrderedWidgets = mutableState.value.orderedWidgets.toMutableList()
        // toIndex counts positions after the removal, so moving 0 to 2 in [A, B, C] gives [B, C,
        // A]; an index out of range throws.
        val item = newOrderedWidgets.removeAt(fromIndex)
        newOrderedWidgets.add(toIndex, item)
        mutableState.value = mutableState.value.copy(
            orderedWidgets = newOrderedWidgets,
        )
    }

    fun save() {
        // Visibility is taken from the map and order from the list, and each is written by its own
        // store call.
        homeStore.applyHomeWidgetVisibility(mutableState.value.homeWidgets)
        homeStore.setWidgetOrder(mutableState.value.orderedWidgets.map { it.type })
    }
}
