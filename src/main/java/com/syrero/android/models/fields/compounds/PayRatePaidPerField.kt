/*
 * Pairs a currency amount with a pay-period list field, taking its type and name from the currency
 * field.
 */
package com.syrero.android.models.fields.compounds

import com.syrero.android.models.fields.CurrencyField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.lists.ListItemField

class PayRatePaidPerField(val payRate: CurrencyField, val payPer: ListItemField): CompoundField(payRate.type) {

	override val fields: List<ValueField>
		get() = listOf(payRate, payPer)

	override val hasValue: Boolean
		get() = payRate.hasValue || payPer.hasValue

	init {
		this.name = payRate.name
	}

	/**
	 * Uses the rate's textValue, where displayText uses its displayText, and gives an empty string
	 * instead of null when neither part has a value.
	 */
	override val changedFieldText: String
		get() {
			return if (hasValue) {
				"${payRate.textValue ?: ""} / ${payPer.displayText ?: ""}"
			} else {
				""
			}
		}

	override val displayText: String?
		get() {
			return if (hasValue) {
				"${payRate.displayText ?: ""} / ${payPer.displayText ?: ""}"
			} else {
				null
			}
		}
}
