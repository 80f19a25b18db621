/*
 * Parses strings into a Uri or a Double, cuts substrings without throwing on bad bounds, and
 * builds initials from space-separated words.
 */
package com.syrero.bamboo.Extensions

import android.net.Uri

fun String.URI(): Uri {
    return Uri.parse(this)
}

fun String.toDoubleSafe(): Double {
    var doubleValue = 0.0
    if (length > 0) {
        try {
            doubleValue = this.toDouble()
        } catch (e: Exception) {
            try {
                doubleValue = this.toFloat().toDouble()
            } catch (e2: Exception) {
            }
        }
    }
    return doubleValue
}

fun String.substringSafe(range: IntRange): String {
   // range.last is passed as the exclusive end, so 0..3 on "hello" gives "hel".
   return this.substringSafe(range.first, range.last)
}

fun String.substringSafe(start: Int, end: Int): String {
    return if (start == 0 && end == length) {
        this
    } else if (start < 0 || start > end || end > length) {
        this
    } else {
        substring(start, end)
    }
}

fun String.extractInitials(): String {
    // Splits on single spaces only, so "Ada Lovelace" gives "AL" and a leading space adds an empty
    // first part that contributes nothing.
    val nameParts = this.split(" ")
    return if (nameParts.size > 1) {
        nameParts.take(2).map {
            it.getOrNull(0)?.toString() ?: ""
        }.joinToString("")
    } else if (nameParts.size == 1) {
        nameParts.getOrNull(0)?.getOrNull(0)?.toString() ?: ""
    } else {
        ""
    }
}
