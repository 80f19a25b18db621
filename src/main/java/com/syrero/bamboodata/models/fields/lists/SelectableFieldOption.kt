/*
 * An option in a list field. Its id and label come from a JSON object's "raw" and "display"
 * members, or are set directly along with the single-select flag and linked ids.
 */
package com.syrero.bamboodata.models.fields.lists

import com.google.gson.JsonObject
import com.syrero.android.models.fields.asStringSafe

open class SelectableFieldOption() {
    var id: String? = null
    var label: String? = null
    var singleSelect: Boolean? = null
    var linkedIds: List<String>? = null

    constructor(json: JsonObject) : this() {
        id = json.get("raw")?.asStringSafe()
        label = json.get("display")?.asStringSafe()
    }

    constructor(label: String?, id: String? = null, singleSelect: Boolean? = null, linkedIds: List<String>? = null) : this() {
        this.label = label
        this.id = id
        this.singleSelect = singleSelect
        this.linkedIds = linkedIds
    }
}
