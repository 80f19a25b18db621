/*
 * Groups street, city, state, ZIP and country sub-fields into one address value, taking each from
 * the given list by field type or class and creating an empty named field when none matches. The
 * state lives in one of two slots, free text or a selectable list, guarded by a lock. The update
 * methods clear the state and move it between the slots when the country or its state options
 * change. Display text puts city, state and ZIP on one line and drops empty parts.
 */
package com.syrero.android.models.fields.compounds

import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.PostalCodeField
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.lists.CountryField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.android.models.fields.lists.SelectableFieldOption
import java.security.InvalidParameterException

class AddressField(fields: List<Field>) : CompoundField(FieldType.Address) {
	/**
	 * Every entry is cast to ValueField while searching, so a non-ValueField entry throws
	 * ClassCastException; an Address1 match that is not a TextField falls back to a new empty
	 * field.
	 */
	val street1: TextField = fields.find { (it as ValueField).type == FieldType.Address1 } as? TextField ?: TextField(null, FieldType.Address1).setup(name = "Street 1") as TextField

	val street2: TextField = fields.find { (it as ValueField).type == FieldType.Address2 } as? TextField ?: TextField(null, FieldType.Address2).setup(name = "Street 2") as TextField

	val city: TextField = fields.find { (it as ValueField).type == FieldType.City } as? TextField ?: TextField(null, FieldType.City).setup(name = "City") as TextField

	/**
	 * The state getters and all update methods synchronize on this lock, so a reader never sees
	 * both slots mid-switch.
	 */
	private val stateLock = Any()
	/**
	 * Both slots search for the same State type; init allows at most one of them to be set.
	 */
	private var stateAsText: TextField? = fields.find { (it as ValueField).type == FieldType.State } as? TextField
	private var stateAsList: ListItemField? = fields.find { (it as ValueField).type == FieldType.State } as? ListItemField

	val zip: PostalCodeField = fields.find { it is PostalCodeField } as? PostalCodeField ?: PostalCodeField(null).setup(name = "ZIP") as PostalCodeField

	val country: CountryField = fields.find { it is CountryField } as? CountryField ?: CountryField(null).setup(name = "Country") as CountryField

	/**
	 * The non-null assertion holds because init fills one slot and switchStateType sets the new
	 * slot before nulling the old one.
	 */
	val state: ValueField
		get() = synchronized(stateLock) { stateAsText ?: stateAsList!! }

	/**
	 * A list state gives the selected option's label, a text state gives its text, and either
	 * gives an empty string when unset.
	 */
	val stateText: String
		get() = synchronized(stateLock) { if (state is ListItemField) (state as ListItemField).selected?.label ?: "" else (state as TextField).text ?: "" }

	init {
		// A field list holding both a text and a list state is rejected.
		if (stateAsText != null && stateAsList != null) {
			throw InvalidParameterException("Cannot instantiate an address field with multiple state types.")
		}

		// fall back to a free-text state when the fields contain none
		if (stateAsText == null && stateAsList == null) {
			stateAsText = TextField(null, FieldType.State).setup(name = "State") as TextField
		}
	}

	/**
	 * Example: city "Springfield", state "IL", zip "" gives stateZip "IL" and so "Springfield,
	 * IL"; if state and zip are both blank only the city is returned.
	 */
	private fun cityStateZipString(city: String, state: String, zip: String): String {
		val stateZip = "$state $zip".trim()
		return when {
			!stateZip.isBlank() -> if (city.isBlank()) stateZip else "$city, $stateZip"
			else -> city
		}
	}

	override val displayText: String?
		get() {
			// hasValue is true when any sub-field has a value; otherwise the whole address
			// displays as null.
			return if (hasValue) {
				listOf(
					street1.textValue,
					street2.textValue,
					cityStateZipString(
						city = city.textValue ?: "",
						state = stateText,
						zip = zip.textValue ?: ""
					),
					country.displayText
				).filter { !it.isNullOrEmpty() }
					.joinToString("\n")
			} else {
				null
			}
		}

	/**
	 * This order sets the order of the "|"-joined id and updateValue in CompoundField and of the
	 * lines in mapsValue.
	 */
	override val fields: List<ValueField>
		get() = synchronized(stateLock) { listOf(street1, street2, city, state, zip, country) }

	fun mapsValue(): String? {
		// Unlike displayText, this takes each sub-field's own displayText on its own line and
		// returns null when the joined result is blank.
		return synchronized(stateLock) { fields.mapNotNull { it.displayText }.joinToString("\n").trim().takeIf { it.isNotEmpty() } }
	}

	private fun clearState() {
		synchronized(stateLock) {
			stateAsList?.clear()
			stateAsText?.text = ""
		}
	}

	/**
	 * Precondition: the slot being converted from must be non-null, or the assertion throws;
	 * updateState and updateStateOptions check the slot first.
	 */
	private fun switchStateType(toList: Boolean) {
		synchronized(stateLock) {
			if (toList) {
				stateAsList = ListItemField(null, FieldType.State).copyFrom(stateAsText!!) as ListItemField
				stateAsText = null
			} else {
				stateAsText = TextField("", FieldType.State).copyFrom(stateAsList!!) as TextField
				stateAsList = null
			}
		}
	}

	fun updateCountry(newCountry: CountryField) {
		synchronized(stateLock) {
			// The old state is cleared after the country changes, but the state keeps its current
			// slot type.
			country.update(newCountry)
			clearState()
		}
	}

	fun updateState(selectedState: SelectableFieldOption?) {
		synchronized(stateLock) {
			// A free-text state is first converted to a list, so the selection below always lands
			// on a list slot.
			if (stateAsText != null) {
				clearState()
				switchStateType(true)
			}
			stateAsList!!.selected = selectedState
		}
	}

	fun updateStateOptions(states: List<SelectableFieldOption>, forceClear: Boolean = false) {
		synchronized(stateLock) {
			country.stateOptions = states
			// A type change is needed when the options are empty but the state is a list, or
			// non-empty but the state is text.
			val changeType = states.isEmpty() && stateAsText == null || !states.isEmpty() && stateAsList == null
			if (forceClear || changeType) {
				clearState()
			}
			if (changeType) {
				switchStateType(toList = !states.isEmpty())
			}

			// Only a list state takes options; after the switch above, non-empty options always
			// mean the list slot is set.
			if (!states.isEmpty()) {
				stateAsList!!.options = states
			}
		}
	}
}
