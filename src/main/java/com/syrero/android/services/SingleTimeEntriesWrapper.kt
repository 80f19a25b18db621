/*
 * Wraps a list of single time entries under an entries field.
 */
package com.syrero.android.services

import com.syrero.bamboodata.models.timeTracking.SingleTimeEntryAPI

data class SingleTimeEntriesWrapper(val entries: List<SingleTimeEntryAPI>)
