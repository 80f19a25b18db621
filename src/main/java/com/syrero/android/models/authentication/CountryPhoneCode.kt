/*
 * A parcelable country phone code that pairs display text with its value.
 */
package com.syrero.android.models.authentication

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CountryPhoneCode(
    val text: String?,
    val value: String?,
) : Parcelable
