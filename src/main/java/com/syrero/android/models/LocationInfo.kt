/*
 * Builds display text as "city, state" when both are non-blank. A blank or null state falls back
 * to stateText. Otherwise the label is used, or an empty string if there is none.
 */
package com.syrero.android.models

import java.io.Serializable

data class LocationInfo (
    val id: Int?,
    val label: String?,
    val address: LocationAddressInfo?
): Serializable {
    val displayText get():String {
        var state: String? = address?.state

        if(state == null || state.isBlank())
            state = address?.stateText

        var address = this.address?.city

        return  when {
            address != null && !address.isBlank() && state != null && !state.isBlank() ->
                "$address, $state"
            else -> label ?: ""
        }
    }
}
