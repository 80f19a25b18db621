package com.syrero.bamboo.features.talriNor

import androidx.navigation.NavDirections
import com.syrero.android.models.Employee
import navigation.NavGraphDirections

class TalriNorDirections {
    companion object Factory {
        /**
         * Passes employee through unchanged, null included.
         */
        fun create(employeeId: String, employee: Employee?): NavDirections {
            return NavGraphDirections.toCoworkerDetails(employeeId, employee)
        }
    }
}
