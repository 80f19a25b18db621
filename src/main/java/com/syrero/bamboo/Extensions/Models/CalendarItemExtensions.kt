/*
 * Formats a calendar item's dates as short or long ranges, builds the photo URL for time-off
 * items, and picks placeholder drawables by item type. The two range functions share one shape,
 * which prints one date for a single day, drops the repeated month inside one month, and prints
 * both full dates otherwise. Time-off photo URLs are built from the service endpoint's host.
 * Holiday placeholders come from keyword matches on the lowercased name, so the order of the
 * checks decides which image wins.
 */
package com.syrero.bamboo.Extensions.Models

import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.v4.content.res.ResourcesCompat

import com.syrero.bamboo.App
import com.syrero.bamboo.Extensions.URI
import com.syrero.bamboo.Extensions.dayFormat
import com.syrero.bamboo.Extensions.isSameDay
import com.syrero.bamboo.Extensions.isSameMonth
import com.syrero.bamboo.Extensions.monthDayFormat
import com.syrero.bamboo.Extensions.shortMonthDayFormat
import com.syrero.bamboo.R
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.models.CalendarItem
import com.syrero.bamboodata.models.CalendarItemType

/**
 * Uses an en dash between the ends. A one-day item gives only the start's short month-day, a range
 * inside one month appends just the end's day, and a range across months repeats the short
 * month-day on both ends.
 */
fun CalendarItem.rangeString() : String {
    return if (startDate.isSameDay(endDate)) {
        startDate.shortMonthDayFormat()
    } else if (startDate.isSameMonth(endDate)) {
        "${startDate.shortMonthDayFormat()}\u2013${endDate.dayFormat()}"
    } else {
        "${startDate.shortMonthDayFormat()}\u2013${endDate.shortMonthDayFormat()}"
    }
}

/**
 * Same three cases as rangeString, but with the long month-day format.
 */
fun CalendarItem.rangeLongString() : String {
    return if (startDate.isSameDay(endDate)) {
        startDate.monthDayFormat()
    } else if (startDate.isSameMonth(endDate)) {
        "${startDate.monthDayFormat()}\u2013${endDate.dayFormat()}"
    } else {
        "${startDate.monthDayFormat()}\u2013${endDate.monthDayFormat()}"
    }
}

/**
 * Only TIMEOFF items get a URL. Every other type returns null.
 */
fun CalendarItem.imageURL() : Uri? {
    var url: Uri? = null
    when (type) {
        CalendarItemType.TIMEOFF -> {
            // Falls back to the environment base URL when no interrupt URL is set.
            val interruptUrl = Service.endpoint.interruptUrl ?: Service.endpoint.env.baseUrl
            // The scheme is stripped case-insensitively before splitting the host on dots.
            val domain = interruptUrl.replace("https://", "", true).replace("http://", "", true)
                    .split('.')
            // Drop the leading subdomain and the trailing part, keep the middle of the host
            val domainSuffix = domain.subList(1, domain.size - 1).joinToString(".")
            // The company name becomes the new leading label in place of the dropped one, and s=1
            // is passed through unchanged.
            url = ("https://${Service.endpoint.company}.$domainSuffix/employees/photos/?id=$employeeId&s=1").URI()
        }
        else -> {}
    }
    return url
}

/**
 * Returns a Drawable for HOLIDAY and EMPTY items only. Other types, a missing Resources, or any
 * exception during loading all give null.
 */
fun CalendarItem.imagePlaceHolder() : Drawable? {
    try {
        val res = App.context.resources ?: return null

        when (type) {
            CalendarItemType.HOLIDAY -> {
                var placeholder:Drawable?  = null
                // A null name becomes empty, which matches no keyword and so falls through to the
                // default image.
                val name = name ?: ""
                name.lowercase().let {
                    // The first substring that matches wins. A holiday name holding two keywords
                    // gets the image of the earlier one, and an unrecognised holiday gets the
                    // new_years image.
                    placeholder = when {
                        it.contains("new year") -> ResourcesCompat.getDrawable(res, R.drawable.new_years, null)
                        it.contains("president") -> ResourcesCompat.getDrawable(res, R.drawable.presidents, null)
                        it.contains("memorial") -> ResourcesCompat.getDrawable(res, R.drawable.memorial, null)
                        it.contains("labor") -> ResourcesCompat.getDrawable(res, R.drawable.labor_day, null)
                        it.contains("veterans") -> ResourcesCompat.getDrawable(res, R.drawable.veterans, null)
                        it.contains("thanksgiving") -> ResourcesCompat.getDrawable(res, R.drawable.thanksgiving, null)
                        it.contains("christmas") -> ResourcesCompat.getDrawable(res, R.drawable.christmas, null)
                        it.contains("independence") -> ResourcesCompat.getDrawable(res, R.drawable.independence_day, null)
                        it.contains("martin luther king") -> ResourcesCompat.getDrawable(res, R.drawable.mlk, null)
                        it.contains("columbus") -> ResourcesCompat.getDrawable(res, R.drawable.columbus, null)
                        else -> ResourcesCompat.getDrawable(res, R.drawable.new_years, null)
                    }
                }
                return placeholder
            }
            CalendarItemType.EMPTY -> {
                return ResourcesCompat.getDrawable(res, R.drawable.no_one_out, null)
            }
            else -> {}
        }
    } catch (e:Exception) {

    }

    return null
}

/**
 * Returns a drawable resource id rather than a loaded Drawable, so it never needs Resources and
 * cannot fail on loading. The keyword order and the fallback match imagePlaceHolder, but the fill
 * variants are used here.
 */
fun CalendarItem.fillableImagePlaceHolder() : Int {
    when (type) {
        CalendarItemType.HOLIDAY -> {
            val name = name ?: ""
            name.lowercase().let {
                return when {
                    it.contains("new year") -> R.drawable.new_years_fill
                    it.contains("president") -> R.drawable.presidents_fill
                    it.contains("memorial") -> R.drawable.memorial_fill
                    it.contains("labor") -> R.drawable.labor_day_fill
                    it.contains("veterans") -> R.drawable.veterans_fill
                    it.contains("thanksgiving") -> R.drawable.thanksgiving_fill
                    it.contains("christmas") -> R.drawable.christmas_fill
                    it.contains("independence") -> R.drawable.independence_fill
                    it.contains("martin luther king") -> R.drawable.mlk_fill
                    it.contains("columbus") -> R.drawable.columbus_fill
                    else -> R.drawable.new_years_fill
                }
            }
        }
        CalendarItemType.EMPTY -> {
            // EMPTY items reuse no_one_out, which has no fill variant.
            return R.drawable.no_one_out
        }
        else -> {}
    }

    // Every type other than HOLIDAY and EMPTY falls back to the new_years fill image.
    return R.drawable.new_years_fill
}
