/*
 * Carries an optional id and label that can be passed between Android components as a Parcelable.
 */
package com.syrero.android.models.fields

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupMeta(val id: String? = null, val label: String? = null) : Parcelable
