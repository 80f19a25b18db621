/*
 * Empty marker type that lets ECPostTags hold different tag classes together.
 */
package com.syrero.android.models.minoTec.tags

interface ECTag
