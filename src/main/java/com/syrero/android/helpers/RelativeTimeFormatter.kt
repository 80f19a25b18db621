/*
 * Turns a past Date into a localized relative-time string by measuring the gap with toTimeBefore
 * and then choosing a plain string or a plural resource.
 */
package com.syrero.android.helpers

import android.content.Context
import app.dates.toTimeBefore
import java.util.Date
import localization.PluralResources
import localization.StringResources

object RelativeTimeFormatter {
    fun formatRelativeTime(time: Date, context: Context): String {
        val timeBefore = time.toTimeBefore()

        // Branches are tested from top to bottom and the first match wins, so each coarser unit is
        // reached only after every finer one has failed; 20 days, for example, passes the minute,
        // hour and day branches and lands in the week branch.
        return when {
            timeBefore.minutes < 1 -> context.getString(StringResources.justNow)
            timeBefore.minutes == 1 -> context.getString(StringResources.oneMinuteAgo, timeBefore.minutes)
            timeBefore.minutes < 60 -> context.getString(StringResources.minutesAgo, timeBefore.minutes)

            timeBefore.hours == 1 -> context.getString(StringResources.hourAgo, timeBefore.hours)
            timeBefore.hours < 24 -> context.getString(StringResources.hoursAgo, timeBefore.hours)

            timeBefore.days < 1 -> context.getString(StringResources.today)
            timeBefore.days == 1 -> context.getString(StringResources.yesterday)
            timeBefore.days in 2..6 -> context.getString(StringResources.daysAgo, timeBefore.days)

            timeBefore.days in 7..27 || timeBefore.months < 1 -> {
                // Integer division rounds down: 20 days gives 2 weeks, 27 gives 3, and 29 days
                // with months below 1 gives 4; the count also picks the plural form.
                val weeks = timeBefore.days / 7
                context.resources.getQuantityString(PluralResources.weeksAgo, weeks, weeks)
            }

            timeBefore.months in 1..11 -> context.resources.getQuantityString(PluralResources.monthsAgo, timeBefore.months, timeBefore.months)

            else -> context.resources.getQuantityString(PluralResources.yearsAgo, timeBefore.years, timeBefore.years)
        }
    }
}
