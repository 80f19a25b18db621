package com.syrero.bamboo.Stores

import com.syrero.bamboo.App
import com.syrero.bamboo.Extensions.getDefaultSharedPreferences
import com.syrero.bamboo.Extensions.putAny
import com.syrero.bamboodata.helpers.GsonUtil
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object Cacher {


    /**
     * T is not reified here, so JSON is read as a plain Object (Gson refuses a token of a bare
     * type variable); JSON-stored values need the overload that takes a Type.
     */
    fun <T> getFromCache(key: String, defaultValue: T): T {
        val type: Type = Any::class.java
        return getFromCache(key, type, defaultValue)
    }

    fun <T> getFromCache(key: String, type: Type, defaultValue: T): T {
        // The branch follows the default's runtime type, so a null default always goes to the JSON
        // branch.
        return when (defaultValue) {
            is Int -> getDefaultSharedPreferences(App.context).getInt(key, defaultValue)
            is Long -> getDefaultSharedPreferences(App.context).getLong(key, defaultValue)
            is Float -> getDefaultSharedPreferences(App.context).getFloat(key, defaultValue)
            is Double -> getDefaultSharedPreferences(App.context).getFloat(key, defaultValue.toFloat()).toDouble()
            is Boolean -> getDefaultSharedPreferences(App.context).getBoolean(key, defaultValue)
            is String -> getDefaultSharedPreferences(App.context).getString(key, defaultValue)
            else -> {
                // Other values are stored as JSON
                val json = getDefaultSharedPreferences(App.context).getString(key, null)
                GsonUtil.defaultGson().fromJson<T>(json, type)
            }
        } as T
    }

    fun <T> cache(key: String, value: T): T {
        getDefaultSharedPreferences(App.context).putAny(key, value)
        return value
    }

}
