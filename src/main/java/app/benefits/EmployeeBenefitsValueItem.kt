/*
 * A summary row: a string-resource label, optional suffix, and value text.
 */
package app.benefits

import androidx.annotation.StringRes

data class EmployeeBenefitsValueItem(@StringRes val titleStringId: Int,
                             val titlePart2: String?,
                             val subtitle: String) : BenefitsListItem
