/*
 * options defaults to null, so callers must handle null as well as an empty list.
 */
package com.syrero.android.services

import com.syrero.android.models.fields.lists.SelectableFieldOption

data class OptionsList(
    val options: List<SelectableFieldOption>? = null,
)
