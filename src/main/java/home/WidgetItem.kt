/*
 * One row on the edit screen: a widget type and whether it is shown.
 */
package home

import com.syrero.android.stores.HomeWidgetSettings.HomeWidget

data class WidgetItem(
    val type: HomeWidget,
    val isActive: Boolean,
)
