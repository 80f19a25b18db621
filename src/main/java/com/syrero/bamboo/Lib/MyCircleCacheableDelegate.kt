/*
 * Cache delegate for an optional EmployeeCircle with a null default, which reads a cached value
 * back from the default shared preferences under the given key.
 */
package com.syrero.bamboo.Lib

import com.syrero.bamboo.App
import com.syrero.bamboo.Extensions.getDefaultSharedPreferences
import com.syrero.bamboo.Extensions.getObject
import com.syrero.android.models.EmployeeCircle

class MyCircleCacheableDelegate: CachableDelegate<EmployeeCircle?>  {
    constructor(callback: (def: EmployeeCircle?) -> Unit = {} ): super(null, callback)

    override fun getFromCache(key: String): EmployeeCircle? = getDefaultSharedPreferences(App.context).getObject(key, EmployeeCircle::class.java)
}
