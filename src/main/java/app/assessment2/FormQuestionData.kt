/*
 * Holds one form question for display and answering: its answer type, optional dropdown choices,
 * visibility flags and a mutable current value.
 */
package app.assessment2

import com.syrero.android.models.performance.assessments.DropDownOption
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType

data class FormQuestionData(
    val id: String,
    val title: String,
    var value: String?,
    val type: FormQuestionAnswerType,
    val dropdownOptions: List<DropDownOption>?,
    val isVisibleAsEmployee: Boolean,
    val isCustomQuestion: Boolean
)
