/*
 * Scope filter enum whose valueForType maps an API string back and defaults to Me.
 */
package com.syrero.android.models.inbox

enum class ZalvaRixScope(val apiString: String) : FilterItem {
    Me("me"),
    All("all");

    companion object {
        fun valueForType(type: String): ZalvaRixScope = values().firstOrNull {
            it.apiString == type
        } ?: Me
    }
}
