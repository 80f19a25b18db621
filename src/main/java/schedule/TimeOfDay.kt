/*
 * Start hours, on the 24-hour clock, of the three slots.
 */
package schedule

enum class TimeOfDay(val hour: Int) {
    Morning(9),
    Afternoon(13),
    Evening(17)
}
