package localization

import androidx.annotation.PluralsRes
import com.syrero.bamboodata.R

/**
 * Counted texts for weeks, months and years ago, as RelativeTimeFormatter picks them.
 */
object PluralResources {
    @PluralsRes
    val weeksAgo: Int = R.plurals.weeks_ago

    @PluralsRes
    val monthsAgo: Int = R.plurals.months_ago

    @PluralsRes
    val yearsAgo: Int = R.plurals.years_ago
}
