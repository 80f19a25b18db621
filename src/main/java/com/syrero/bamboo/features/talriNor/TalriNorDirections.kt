/*
 * Turns an employee id and an optional Employee into the app-wide employee navigation action,
 * letting callers navigate without touching the shared factory directly.
 */
package com.syrero.bamboo.features.talriNor

import androidx.navigation.NavDirections
import com.syrero.android.models.Employee
import app.navigation.NavDirections as AppNavDirections

class TalriNorDirections {
    companion object Factory {
        fun create(employeeId: String, employee: Employee?): NavDirections {
            return AppNavDirections.employeeAction(employeeId, employee)
        }
    }
}
