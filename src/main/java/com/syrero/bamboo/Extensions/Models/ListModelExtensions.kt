/*
 * Restores a time-off estimate list from JSON cached in the default shared preferences.
 */
package com.syrero.bamboo.Extensions.Models

import com.syrero.bamboo.App
import com.syrero.bamboo.Extensions.getDefaultSharedPreferences
import com.syrero.bamboodata.helpers.GsonUtil
import com.syrero.bamboodata.models.TimeOffEstimate
import com.google.gson.reflect.TypeToken

/**
 * The result comes only from the cache under key, and the receiver's elements are not read. A
 * missing entry gives an empty list.
 */
fun List<TimeOffEstimate>.fillFromCache(key: String): List<TimeOffEstimate> {
    val cacheKey = key
    val jsonString = getDefaultSharedPreferences(App.context).getString(cacheKey, null)

    return if (jsonString != null) {
        // TypeToken carries the generic element type that erasure would lose, so Gson builds
        // TimeOffEstimate objects rather than untyped maps.
        val listType = object : TypeToken<List<TimeOffEstimate>>() {}.type
        GsonUtil.defaultGson().fromJson(jsonString, listType)
    } else emptyList<TimeOffEstimate>()
}
