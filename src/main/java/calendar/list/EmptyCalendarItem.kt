/*
 * Describes an empty-state row as a drawable resource id plus its message text.
 */
package calendar.list

class EmptyCalendarItem(val iconResource: Int, val text: String)
