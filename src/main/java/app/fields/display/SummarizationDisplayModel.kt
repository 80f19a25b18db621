/*
 * Turns a field's summarization data into display text plus its summarization type. The amount is
 * wrapped in a temporary currency or number field of the same type, and FieldAsTextDisplayModel
 * formats that field, so the summary is formatted the same way a field value would be.
 */
package app.fields.display

import com.syrero.android.models.fields.CurrencyField
import com.syrero.android.models.fields.CurrencyValue
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.NumberField
import com.syrero.android.models.fields.SummarizationData
import com.syrero.android.models.fields.SummarizationType
import com.syrero.android.models.fields.ValueField

data class SummarizationDisplayModel(
        val displayAmount: String,
        val summarizationType: SummarizationType?
) {

    companion object Factory {
        fun create(summarizationData: SummarizationData?, fieldType: FieldType): SummarizationDisplayModel? {
            if (summarizationData == null) {
                return null
            }

            // Only Currency, Percentage and Number are handled. A Currency value also carries the
            // data's code, and a Percentage NumberField keeps its type. Any other type gives null
            // here.
            val fieldModel: ValueField? = when (fieldType) {
                FieldType.Currency -> {
                    val currency = CurrencyValue(summarizationData.amount, summarizationData.code)
                    CurrencyField(currency)
                }
                FieldType.Percentage -> NumberField(summarizationData.amount, FieldType.Percentage)
                FieldType.Number -> NumberField(summarizationData.amount)
                else -> null
            }

            val text = fieldModel?.let { FieldAsTextDisplayModel.displayText(it) }

            // When there is no supported type or no formatted text, create returns null, just as
            // it does for null data.
            return text?.let {
                SummarizationDisplayModel(text, summarizationData.summarizationType)
            }
        }
    }
}
