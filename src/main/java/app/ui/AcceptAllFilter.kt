/*
 * Filter with no limit: accepts returns true for every day.
 */
package app.ui

import java.util.Calendar

object AcceptAllFilter : DateFilter {
    override fun accepts(day: Calendar): Boolean {
        return true
    }
}
