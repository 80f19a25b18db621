/*
 * Mutable holder for an optional list of Person, null until it is assigned.
 */
package com.syrero.android.services

import com.syrero.android.models.Person

class PersonsList {
    var data: List<Person>? = null
}
