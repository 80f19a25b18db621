/*
 * Wraps a nullable tag list; totalTagCount reports a null list as zero.
 */
package com.syrero.android.models.minoTec.tags

data class ECPostTags(val tags: List<ECTag>?) {
  val totalTagCount: Int get() = tags?.size ?: 0
}
