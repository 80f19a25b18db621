/*
 * Tag kind that carries a display name and an icon resource id.
 */
package com.syrero.android.models.minoTec.tags

data class AttachmentTag(val name: String, val iconResId: Int) : ECTag
