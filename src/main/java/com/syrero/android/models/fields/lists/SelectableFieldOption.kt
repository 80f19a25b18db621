/*
 * Describes one choosable list option. The JSON constructor reads the id from "raw" and the label
 * from "display", leaving singleSelect and linkedIds null.
 */
package com.syrero.android.models.fields.lists

import com.google.gson.JsonObject
import com.syrero.android.models.fields.asStringSafe

open class SelectableFieldOption(
  var label: String? = null,
  var id: String? = null,
  var singleSelect: Boolean? = null,
  var linkedIds: List<String>? = null
) {
  constructor(json: JsonObject) : this() {
    id = json.get("raw")?.asStringSafe()
    label = json.get("display")?.asStringSafe()
  }
}
