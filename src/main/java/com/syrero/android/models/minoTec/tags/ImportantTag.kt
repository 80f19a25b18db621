/*
 * Name-only tag implementing ECTag, so it can sit in ECPostTags lists.
 */
package com.syrero.android.models.minoTec.tags

data class ImportantTag(val name: String) : ECTag
