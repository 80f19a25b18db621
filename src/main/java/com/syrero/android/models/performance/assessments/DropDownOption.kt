/*
 * One dropdown option; isSelected is mutable so selection changes in place.
 */
package com.syrero.android.models.performance.assessments

data class DropDownOption (
    val text: String?,
    val id: String?,
    var isSelected: Boolean?,
    val otherOption: Boolean?
)
