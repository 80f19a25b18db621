/*
 * Id and label read from the map by key, the same shape as ListValue.
 */
package com.syrero.bamboodata.models

class ObjectValue(map: Map<String, Any?>) {
    val id: String? by map
    val label: String? by map
}
