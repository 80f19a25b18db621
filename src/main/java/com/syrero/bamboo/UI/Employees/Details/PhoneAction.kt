/*
 * Field action that shows the phone icon and, when invoked, passes phone to the activity's
 * makeCall extension.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.app.Activity
import com.syrero.bamboo.Extensions.makeCall
import com.syrero.bamboo.R

class PhoneAction(val phone : String, val activity: Activity) : FieldAction() {
    override fun iconId(): Int {
        return R.drawable.phone
    }

    override fun invokeAction() {
        activity.makeCall(phone)
    }
}
