/*
 * Extends Material3's SelectableDates with a single Calendar-based check, so a lambda can
 * implement it.
 */
package app.calendar

import androidx.compose.material3.ExperimentalMaterial3Api
import java.util.Calendar

@OptIn(ExperimentalMaterial3Api::class)
fun interface SelectableDates : androidx.compose.material3.SelectableDates {

    fun isSelectable(day: Calendar): Boolean

}
