/*
 * Keeps one shared set of checklist form state for the whole app: a mutable field list, a
 * checklist map keyed by string, and the current table and row fields.
 */
package com.syrero.bamboo.stores

import com.syrero.bamboodata.models.TalriNorData
import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableField
import com.syrero.bamboodata.stores.CacheableMap
import com.google.gson.reflect.TypeToken

object TalriNorStore {
    /**
     * Only checklistMap is cached. The fields list and the two field references live only
     * in memory.
     */
    val fields: MutableList<Field> = mutableListOf()
    var checklistMap: MutableMap<String, TalriNorData>
        by CacheableMap(
            "talriNorData",
            mutableMapOf(),
            object : TypeToken<MutableMap<String, TalriNorData>>() {}.type
        )
    var tableField: TableField? = null
    var rowField: RowField? = null

    /**
     * Replaces the previous row field instead of appending to a list, and passing null clears it.
     */
    fun addRowField(field: RowField?) {
        rowField = field
    }

    /**
     * Replaces the previous table field in the same way.
     */
    fun addTableField(field: TableField?) {
        tableField = field
    }
}
