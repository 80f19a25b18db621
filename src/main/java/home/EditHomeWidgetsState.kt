/*
 * Immutable snapshot of the widget edit screen: visibility per widget plus display order.
 */
package home

import com.syrero.android.stores.HomeWidgetSettings.HomeWidget

data class EditHomeWidgetsState(
    val homeWidgets: Map<HomeWidget, Boolean> = emptyMap(),
    val orderedWidgets: List<WidgetItem> = emptyList(),
)
