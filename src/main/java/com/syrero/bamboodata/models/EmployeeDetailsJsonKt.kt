/*
 * Gson accessors that tolerate JSON null. Each checks isJsonNull and returns null, an empty
 * string, or an empty JsonObject or JsonArray; otherwise it defers to Gson's getter, which throws
 * when the element has the wrong shape. A Kotlin null receiver, as from a missing key, is not
 * covered.
 */
@file:JvmName("EmployeeDetailsJsonKt")

package com.syrero.bamboodata.models

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

fun JsonElement.asStringSafe(): String? {
    return when {
        this.isJsonNull -> null
        else -> this.asString
    }
}

fun JsonElement.asStringDefaultEmpty(): String {
    return when {
        this.isJsonNull -> ""
        else -> this.asString
    }
}

fun JsonElement.asIntSafe(): Int? {
    return when {
        this.isJsonNull -> null
        else -> this.asInt
    }
}

fun JsonElement.asBooleanSafe(): Boolean? {
    return when {
        this.isJsonNull -> null
        else -> this.asBoolean
    }
}

fun JsonElement.asDoubleSafe(): Double? {
    return when {
        this.isJsonNull -> null
        else -> this.asDouble
    }
}

fun JsonElement.asJsonObjectSafe(): JsonObject {
    return when {
        this.isJsonNull -> JsonObject()
        else -> this.asJsonObject
    }
}

fun JsonElement.asJsonArraySafe(): JsonArray {
    return when {
        this.isJsonNull -> JsonArray()
        else -> this.asJsonArray
    }
}
