package com.syrero.android.models.timeOff

import app.util.isOnOrAfterNextDay
import java.util.Calendar

/**
 * Whether the request still claims its days: approved or waiting for approval. Denied, canceled
 * and superseded requests do not overlap a new one.
 */
val TimeOffRequest.isEligibleForOverlapping: Boolean
    get() = status.status == Status.APPROVED || status.status == Status.REQUESTED

/**
 * Whether [date] falls on a day from the request's start to its end, both days included.
 */
fun TimeOffRequest.dateIsInRequestDateRange(date: Calendar): Boolean =
    !start.isOnOrAfterNextDay(date) && !date.isOnOrAfterNextDay(end)
