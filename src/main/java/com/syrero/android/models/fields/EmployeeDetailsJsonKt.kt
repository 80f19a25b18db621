/*
 * These null-tolerant readers for Gson elements treat a missing element and JSON null the same
 * way. They return null, an empty string, or a new empty array or object instead of throwing.
 * Otherwise they use Gson's own accessors, which still throw on a mismatched shape.
 */
package com.syrero.android.models.fields

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.Locale

fun JsonElement?.asStringSafe(): String? {
    return if (this == null || isJsonNull) null else asString
}

fun JsonElement?.asStringDefaultEmpty(): String {
    return if (this == null || isJsonNull) "" else asString
}

fun JsonElement?.asIntSafe(): Int? {
    return if (this == null || isJsonNull) null else asInt
}

fun JsonElement?.asDoubleSafe(): Double? {
    return if (this == null || isJsonNull) null else asDouble
}

fun JsonElement?.asBooleanSafe(): Boolean? {
    return if (this == null || isJsonNull) {
        null
    } else {
        // The match ignores case, so "Yes" gives true and "1" or "no" gives false.
        val caps = asStringSafe()?.uppercase(Locale.ROOT)
        caps == "TRUE" || caps?.uppercase(Locale.ROOT) == "YES"
    }
}

fun JsonElement?.asJsonArraySafe(): JsonArray {
    return if (this == null || isJsonNull) JsonArray() else asJsonArray
}

fun JsonElement?.asJsonObjectSafe(): JsonObject {
    return if (this == null || isJsonNull) JsonObject() else asJsonObject
}
