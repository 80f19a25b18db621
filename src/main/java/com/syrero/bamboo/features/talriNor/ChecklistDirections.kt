/*
 * Builds the navigation actions that leave the checklist screen. The checklist and welcome-details
 * actions are passed straight through to the app-wide NavDirections factory. The personal-info
 * action is built here as a private NavDirections that packs an employee id and a retrieve-fields
 * flag into a Bundle. It compares by those two values, so two requests with the same id and flag
 * are equal.
 */
package com.syrero.bamboo.features.talriNor

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import app.navigation.NavDirections as AppNavDirections

class ChecklistDirections {

    companion object Factory {
        fun actionToChecklist(employeeId: String): NavDirections {
            return AppNavDirections.checklistCoworkersAction(employeeId)
        }

        fun actionToWelcomeDetails(employeeId: String): NavDirections {
            return AppNavDirections.payScheduleCompanyHolidaysAction(employeeId)
        }

        /**
         * Unlike the other two actions, this one also carries shouldRetrieveFields, so the
         * destination is told whether to fetch fields as well as which employee to show.
         */
        fun actionToPersonalInfo(employeeId: String, shouldRetrieveFields: Boolean): NavDirections {
            return PersonalInfoAction(employeeId, shouldRetrieveFields)
        }
    }

    private class PersonalInfoAction(
        private val employeeId: String,
        private val shouldRetrieveFields: Boolean
    ) : NavDirections {
        /**
         * Each read builds a fresh Bundle. The string keys are the names the destination reads its
         * arguments under, so renaming one here breaks that lookup.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", employeeId)
                result.putBoolean("shouldRetrieveFields", shouldRetrieveFields)
                return result
            }

        override val actionId: Int = R.id.action_talriNorToChecklistPersonalInfoFragment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing runtime classes rather than using an is-check means an instance is equal
            // only to exactly this class.
            if (other?.javaClass != javaClass) return false

            other as PersonalInfoAction

            if (employeeId != other.employeeId) return false
            if (shouldRetrieveFields != other.shouldRetrieveFields) return false

            return true
        }

        override fun hashCode(): Int {
            var result = employeeId.hashCode()
            // Folds the flag into the id's hash with the usual 31 multiplier. For example, equal
            // ids with flags true and false usually hash differently, and equal pairs always hash
            // alike, which keeps hashCode consistent with equals.
            result = 31 * result + shouldRetrieveFields.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionTalriNorToChecklistPersonalInfoFragment(employeeId=$employeeId, shouldRetrieveFields=$shouldRetrieveFields)"
        }
    }
}
