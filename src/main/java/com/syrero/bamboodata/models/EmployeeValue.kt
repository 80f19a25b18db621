/*
 * Reads id and name from the map by key; a missing key throws on access.
 */
package com.syrero.bamboodata.models

class EmployeeValue(map: Map<String, Any?>) {
    val id: String? by map
    val name: String? by map
}
