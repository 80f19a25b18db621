/*
 * Pairs a Person with a mutable selection flag that starts false.
 */
package com.syrero.android.models.performance.goals

import com.syrero.android.models.Person

data class SelectablePerson(
    val person: Person,
    var isSelected: Boolean = false
)
