/*
 * A date paired with a count, made Parcelable by @Parcelize so it can be passed between Android
 * components.
 */
package com.syrero.android.models.fields

import android.os.Parcelable

import java.util.Date

import kotlinx.parcelize.Parcelize

@Parcelize
data class PendingChanges(
    val date: Date,
    val count: Int
): Parcelable
