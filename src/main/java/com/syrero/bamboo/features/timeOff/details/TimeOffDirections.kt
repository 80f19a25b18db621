/*
 * Maps the time-off details screen's category-history action onto a shared navigation-graph
 * action, passing the employee id, category id and history count straight through.
 */
package com.syrero.bamboo.features.timeOff.details

import app.navigation.NavGraphDirections
import androidx.navigation.NavDirections

class TimeOffDirections private constructor() {
    companion object {

        fun actionToCategoryHistory(employeeId: String, categoryId: String, historyCount: Int) : NavDirections {
            return NavGraphDirections.createCategoryHistory(employeeId, categoryId, historyCount)
        } //TimeOffDirections.actionToCategoryHistory
    }
}
