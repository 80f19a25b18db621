/*
 * Field action holding a nullable employee, with -1 as its icon id and an empty invokeAction.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.app.Activity
import com.syrero.android.models.Employee

class EmployeeAction(val employee : Employee?, val activity : Activity) : FieldAction() {
    override fun iconId(): Int {
        return -1
    }
    override fun invokeAction() {}
}
