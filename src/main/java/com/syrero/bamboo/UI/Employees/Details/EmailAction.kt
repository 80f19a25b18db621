/*
 * Field action with the email icon; invoking it hands the stored email string to the activity's
 * email extension.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.app.Activity
import com.syrero.bamboo.Extensions.email
import com.syrero.bamboo.R

class EmailAction(val email : String, val activity : Activity) : FieldAction() {
    override fun iconId(): Int {
        return R.drawable.email
    }
    override fun invokeAction() {
        activity.email(email)
    }
}
