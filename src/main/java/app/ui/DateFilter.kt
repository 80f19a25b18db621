package app.ui

import E.h1_2
import java.util.Calendar

/**
 * Decides whether a given calendar day passes this filter.
 */
interface DateFilter : h1_2 {
    fun accepts(day: Calendar): Boolean
}
