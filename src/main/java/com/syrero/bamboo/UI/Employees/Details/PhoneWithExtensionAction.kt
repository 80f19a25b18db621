/*
 * Phone-icon field action that passes the number and a nullable extension together to the
 * activity's makeCall when invoked.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.app.Activity
import com.syrero.bamboo.Extensions.makeCall
import com.syrero.bamboo.R

class PhoneWithExtensionAction(val phone : String, val extension : String?, val activity: Activity) : FieldAction() {
    override fun iconId(): Int {
        return R.drawable.phone
    }

    override fun invokeAction() {
        activity.makeCall(phone, extension)
    }
}
