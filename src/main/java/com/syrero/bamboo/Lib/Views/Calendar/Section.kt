/*
 * Describes one month header: firstPosition is its index among day items, sectionedPosition its
 * index once headers are interleaved.
 */
package com.syrero.bamboo.Lib.Views.Calendar

import com.syrero.bamboo.Extensions.isCurrentMonth
import com.syrero.bamboo.Extensions.monthFormat
import com.syrero.bamboodata.helpers.yearFormat

import java.util.Calendar

class Section(var firstPosition: Int, var month: Calendar) {
    var sectionedPosition: Int = 0

    fun monthString() = month.monthFormat()
    fun yearString() = month.yearFormat()
    fun isCurrentMonth() = month.isCurrentMonth
}
