/*
 * Enumerates the kinds of rows on the time-off details screen.
 */
package com.syrero.bamboo.UI.Timeoff.Details

enum class DetailsTypes {
    HEADER,
    EMPLOYEE_NOTE,
    WHOS_OUT,
    HOURS_PER_DAY,
    COMMENT,
    ADD_COMMENT
}
