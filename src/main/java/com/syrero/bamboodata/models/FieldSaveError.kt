/*
 * Turns a save error's code and message into a title and text for display. prep must run with a
 * Context before errorTitle and errorText hold anything.
 */
package com.syrero.bamboodata.models

import android.content.Context
import com.syrero.bamboodata.R

class FieldSaveError(val code: String, val message: String?) {
    val EMPLOYEE_LIMIT = 1000
    val DUPLICATE_EMAIL = 1001
    val INVALID_EMPLOYEE_NUMBER = 1002
    val INVALID_REQUIRED_FIELD = 1003

    var errorTitle: String? = null
    var errorText: String? = null

    fun prep(context: Context) {
        // A non-numeric code gives null and falls to the last branch. "1001" sets a save-error
        // title with the duplicate-email text, while "1000" keeps the given message under a limits
        // title.
        val codeInt = code.toIntOrNull()
        if (codeInt == EMPLOYEE_LIMIT) {
            this.errorTitle = context.getString(R.string.limits_reached)
            this.errorText = message
        } else if (codeInt == DUPLICATE_EMAIL) {
            this.errorTitle = context.getString(R.string.save_error)
            this.errorText = context.getString(R.string.another_employee_has_this_email)
        } else {
            this.errorTitle = null
            this.errorText = this.message
        }
    }
}
