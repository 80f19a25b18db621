/*
 * Turns a list of address component fields into one address string and, when the Android geocoder
 * finds a match, swaps in its formatted result. isValid is true once any component is a valid
 * typed field. value(context) sorts the components by type, joins their text, geocodes once and
 * caches the outcome for later calls.
 */
package com.syrero.bamboodata.models

import android.content.Context
import android.location.Geocoder
import java.io.IOException
import java.util.Locale

class AddressField(private val fields: List<Field>): TypeField(FieldType.Address) {

    /**
     * Cached result of value; stays null until a call gets past the geocoder lookup, so after an
     * IOException the next call tries again.
     */
    private var retrievedAddress: String? = null

    override fun isValid(): Boolean
        = this.fields.any { field -> field is TypeField && field.isValid() }

    fun value(context: Context) : String {
        retrievedAddress?.let {
            return it
        }

        // fields are ordered by their type before being joined into one line
        var address = fields
            .sortedBy { field -> (field as? TypeField)?.type ?: FieldType.Unknown }
            .map { field ->
                when (field) {
                    is Address1Field -> {
                        // Each piece carries its own separator, e.g. city "Austin" becomes
                        // "Austin, ", while the country is added with none.
                        val address1 = field.address1 ?: ""
                        "$address1 "
                    }
                    is Address2Field -> {
                        val address2 = field.address2 ?: ""
                        "$address2\n "
                    }
                    is CityField -> {
                        val city = field.city ?: ""
                        "$city, "
                    }
                    is StateField -> {
                        val state = field.state?.label ?: ""
                        "$state "
                    }
                    is PostalCodeField -> {
                        val zip = field.postalCode ?: ""
                        "$zip "
                    }
                    is CountryField -> {
                        val country = field.country?.label ?: ""
                        country
                    }
                    else -> ""
                }
            }
            .joinToString("")

        // use a geocoder to get a cleaner address
        val geocoder = Geocoder(context, Locale.getDefault())
        val addresses = try {
            geocoder.getFromLocationName(address, 1)
        } catch (e: IOException) {
            return address
        }
        // Keeps the joined text when there is no match or the formatted result is blank.
        address = addresses?.firstOrNull()?.formatted()?.takeUnless { it.isBlank() } ?: address

        retrievedAddress = address
        return retrievedAddress ?: "Unavailable"
    }
}
