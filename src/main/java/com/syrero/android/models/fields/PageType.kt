/*
 * Maps API page strings to a closed set of page kinds. Each fixed kind is an object carrying its
 * API string, while Custom is a data class that also holds an id. The companion's pageType turns a
 * server string back into one of these values.
 */
package com.syrero.android.models.fields

import kotlinx.serialization.Serializable

@Serializable
sealed class PageType(val apiString: String) {
    object None: PageType("")
    object Personal: PageType("personal")
    object Job: PageType("job")
    object Emergency: PageType("contacts")
    object Benefits: PageType("benefits")
    object Payroll: PageType("payroll")
    object TimeOff: PageType("timeoff")
    object Timesheet: PageType("timesheet")
    object Documents: PageType("documents")
    object Performance: PageType("performance")
    object PerformanceAssessments: PageType("assessment")
    object PerformanceFeedback: PageType("feedback")
    object PerformanceGoals: PageType("goals")
    object Notes: PageType("notes")
    data class Custom(val id: String): PageType("custom")

    companion object {
        /**
         * A "custom" type needs an id, or the result is None. Any other string is matched by
         * reflection against the object instances only. For example, "timeoff" gives TimeOff, and
         * "custom" with id "7" gives Custom("7"). Unknown strings also give None.
         */
        fun pageType(type: String, id: String? = null) =
            when (type) {
                "custom" -> id?.let { PageType.Custom(it) } ?: None
                else -> PageType::class.sealedSubclasses
                    .mapNotNull { it.objectInstance }
                    .firstOrNull { it.apiString == type }
                    ?: None
            }
    }

}
