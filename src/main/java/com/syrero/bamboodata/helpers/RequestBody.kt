/*
 * Read-only Map whose every query delegates to an inner map. setup replaces that map with the
 * given pairs plus an applicationKey entry read from Service at call time.
 */
package com.syrero.bamboodata.helpers

import com.syrero.bamboodata.Service

open class RequestBody : Map<String, Any?> {
    /**
     * Before setup runs, this holds one placeholder entry, so size is 1 and isEmpty is false.
     */
    private var map: Map<String, Any?> = mapOf("" to "")
    fun setup(vararg params: Pair<String, Any?>) {
        val fields = mutableSetOf<Pair<String, Any?>>()
        fields.addAll(params)
        // This pair is added last, so if a caller passes its own "applicationKey" with another
        // value, toMap keeps this one. Identical pairs collapse in the set.
        fields.add(Pair("applicationKey", Service.applicationKey))
        map = fields.toMap()
    }


    override val entries: Set<Map.Entry<String,Any?>>
        get() = map.entries
    override val keys: Set<String>
        get() = map.keys
    override val size: Int
        get() = map.size
    override val values: Collection<Any?>
        get() = map.values

    override fun get(key: String): Any? {
        return map[key]
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override fun containsValue(value: Any?): Boolean {
      return  map.containsValue(value)
    }

    override fun containsKey(key: String): Boolean {
        return map.containsKey(key)
    }


}
