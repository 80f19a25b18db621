/*
 * Holds the title text of one section header row.
 */
package calendar.list

class CalendarHeaderItem(val title: String)
