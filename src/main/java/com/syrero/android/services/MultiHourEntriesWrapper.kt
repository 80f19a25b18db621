/*
 * Holds a batch of HourEntryAPI entries in one object under hourEntries.
 */
package com.syrero.android.services

import com.syrero.bamboodata.models.timeTracking.HourEntryAPI

data class MultiHourEntriesWrapper(
    val hourEntries: List<HourEntryAPI>,
)
