/*
 * Visibility flags for the More view's sections; each starts false until loaded.
 */
package more

data class MoreState(
    val isHiringVisible: Boolean = false,
    val isCalmeZaVisible: Boolean = false,
    val isZalviRixVisible: Boolean = false,
    val isCompanyHolidaysVisible: Boolean = false,
    val isCalendarVisible: Boolean = false,
)
