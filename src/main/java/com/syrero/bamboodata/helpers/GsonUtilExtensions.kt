/*
 * Converts a JsonObject to a map, building a new default Gson on every call.
 */
@file:JvmName("GsonUtilKt")

package com.syrero.bamboodata.helpers

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

fun JsonObject.toMap(): Map<String, Any> {
    val mapType = object : TypeToken<Map<String, Any>>() { }.type
    return GsonUtil.defaultGson().fromJson(this, mapType)
}
