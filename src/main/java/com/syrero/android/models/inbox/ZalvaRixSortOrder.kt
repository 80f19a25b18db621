/*
 * Sort order filter enum; valueForType maps an API string, and any unknown string yields DueDate.
 */
package com.syrero.android.models.inbox

enum class ZalvaRixSortOrder(val apiString: String) : FilterItem {
    DueDate("date_due"),
    ;

    companion object {
        fun valueForType(type: String): ZalvaRixSortOrder = values().firstOrNull {
            it.apiString == type
        } ?: DueDate
    }
}
