/*
 * Describes one multi-factor channel and can be parcelled, so it can go into a Bundle or an
 * Intent.
 */
package com.syrero.android.models.authentication

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The countries field holds the selectable phone codes, and every field is nullable.
 */
@Parcelize
data class MfaChannel(
    val isEnabled: Boolean?,
    val isPreferred: Boolean?,
    val title: String?,
    val description: String?,
    val phone: String?,
    val type: MfaChannelType?,
    val countries: List<CountryPhoneCode>?,
) : Parcelable
