/*
 * Pay group id and label read from the map by key; reading a key the map lacks throws.
 */
package com.syrero.bamboodata.models

class PayGroupValue(map: Map<String, Any?>) {
    val id: String? by map
    val label: String? by map
}
