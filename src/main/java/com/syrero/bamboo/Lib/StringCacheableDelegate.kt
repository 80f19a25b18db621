package com.syrero.bamboo.Lib

import com.syrero.bamboo.App
import com.syrero.bamboo.Extensions.getDefaultSharedPreferences

/*
 Caches a single string in the default shared preferences.
 */

class StringCacheableDelegate: CachableDelegate<String> {
    constructor(callback: (def: Any?) -> Unit = {} ): super("", callback)

    /**
     * Returns the default both when the key is missing and when the stored value is null.
     */
    override fun getFromCache(key: String): String? = getDefaultSharedPreferences(App.context).getString(key, defaultValue) ?: defaultValue
}
