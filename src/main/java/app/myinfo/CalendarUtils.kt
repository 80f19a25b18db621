package app.myinfo

import resources.R

/** Titles of the My Info pane: the signed-in user's own record, or another employee's. */
object CalendarUtils {
    val MY_INFO_TITLE: Int = R.string.my_info_title
    val EMPLOYEE_INFO_TITLE: Int = R.string.employee_info_title
}
