/*
 * Holds one details tab: its page type, display label and an API-page flag that defaults to true.
 */
package employee.details

import com.syrero.bamboodata.models.fields.PageType

data class EmployeeDetailsTab(val type: PageType, val tabName: String, val isApiPage: Boolean = true)
