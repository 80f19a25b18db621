/*
 * Holds one day of a time off request's daily breakdown: the date split into separate nullable
 * strings, plus optional holiday name, day type, unit and total.
 */
package com.syrero.android.models.timeOff

data class TimeOffRequestDailyField(val weekDayName: String?,
                                    val month: String?,
                                    val dayOfMonth: String?,
                                    val year: String?,
                                    val holidayName: String?,
                                    val dayType: String?,
                                    val unit: String?,
                                    val total: Double?,
                                    val dateString: String?)
