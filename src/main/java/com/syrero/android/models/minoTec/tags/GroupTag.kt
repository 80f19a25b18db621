/*
 * Name-only tag; as a data class, two with equal names are equal.
 */
package com.syrero.android.models.minoTec.tags

data class GroupTag(val name: String) : ECTag
