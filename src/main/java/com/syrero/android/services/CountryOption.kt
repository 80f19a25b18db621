/*
 * Country entry that can be turned into a selectable field option.
 */
package com.syrero.android.services

import com.syrero.android.models.fields.lists.SelectableFieldOption

data class CountryOption(
	val id: String?,
	val name: String?,
) {
	/**
	 * Builds a new option on each access, passing name before id.
	 */
	val asFieldOption: SelectableFieldOption
		get() = SelectableFieldOption(name, id)
}
