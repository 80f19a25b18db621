/*
 * Wraps the ids so they are sent under the hourEntryIds name.
 */
package com.syrero.android.services

data class DeleteHourEntriesWrapper(val hourEntryIds: List<Int>)
