/*
 * Tag kind holding only a name; equality compares that name.
 */
package com.syrero.android.models.minoTec.tags

data class EllipsesTag(val name: String) : ECTag
