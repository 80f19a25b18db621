/*
 * Carries the text shown in a section header row.
 */
package com.syrero.bamboo.UI.Calendar

class CalendarItemHeader(val title: String)
