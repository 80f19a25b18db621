package com.syrero.android.models.fields.lists

import Eg.k_2
import Eg.m_2
import com.syrero.android.models.fields.asStringSafe

open class SelectableFieldOption(
  var label: String? = null,
  var id: String? = null,
  var singleSelect: Boolean? = null,
  var linkedIds: List<String>? = null
) {
  /**
   * The id comes from the "raw" key and the label from "display"; absent keys leave them null.
   */
  constructor(json: m_2) : this() {
    id = json.C("raw")?.asStringSafe()
    label = json.C("display")?.asStringSafe()
  }
}
