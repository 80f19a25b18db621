/*
 * Holds a formatted summary amount for a table column, together with its summarization type. The
 * factory wraps the raw summary amount in a temporary value field that matches the column type. It
 * then formats that field with the same text resolver that ordinary field values use, so a
 * column's summary and its cells are formatted alike.
 */
package app.employee.display

import com.syrero.android.models.fields.CurrencyField
import com.syrero.android.models.fields.CurrencyValue
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.NumberField
import com.syrero.android.models.fields.SummarizationData
import com.syrero.android.models.fields.SummarizationType
import com.syrero.android.models.fields.ValueField

data class SummarizationDisplayModel(val displayAmount: String, val summarizationType: SummarizationType?) {

    companion object SummarizationFactory {
        /**
         * Returns null when there is no data or when the column type is not Percentage, Currency
         * or Number.
         */
        fun create(summarizationData: SummarizationData?, fieldType: FieldType): SummarizationDisplayModel? {
            if (summarizationData == null) {
                return null
            }

            val field: ValueField = when(fieldType) {
                FieldType.Percentage -> NumberField(summarizationData.amount, fieldType = FieldType.Percentage)
                FieldType.Currency -> {
                    // The summary's currency code is kept so that the resolver formats the amount
                    // in that currency.
                    val currencyValue = CurrencyValue(amount = summarizationData.amount, code = summarizationData.code)
                    CurrencyField(currency = currencyValue)
                }
                FieldType.Number -> NumberField(summarizationData.amount)
                else -> return null
            }
            // The field exists only to be formatted here and is not kept.
            val displayText = FieldAsTextDisplayModel.resolveDisplayText(field)

            return SummarizationDisplayModel(displayText, summarizationData.summarizationType)
        }
    }
}
