package com.syrero.android.models.home

import com.syrero.android.models.calendar.Anniversary
import com.syrero.android.models.calendar.Birthday

/**
 * The birthdays and anniversaries the home page shows together.
 */
data class CelebrationsSummaryData(
    val birthdays: List<Birthday>?,
    val anniversaries: List<Anniversary>?,
) {
    val containsCelebrations: Boolean
        get() = !birthdays.isNullOrEmpty() || !anniversaries.isNullOrEmpty()
}
