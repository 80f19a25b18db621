/*
 * Starts a text message to the given phone number from the activity, showing the message icon.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.app.Activity
import com.syrero.bamboo.Extensions.sendTextMessage
import com.syrero.bamboo.R

class MessageAction(val phone: String,
                    val activity: Activity) : FieldAction() {

    override fun iconId(): Int = R.drawable.message

    override fun invokeAction() {
        activity.sendTextMessage(phone)
    }
}
