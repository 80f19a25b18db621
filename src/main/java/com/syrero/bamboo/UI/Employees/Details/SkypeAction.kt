package com.syrero.bamboo.UI.Employees.Details

import android.app.Activity

import com.syrero.bamboo.Extensions.goToAppStore
import com.syrero.bamboo.Extensions.openSpecial
import com.syrero.bamboo.R

class SkypeAction(val skypeHandle: String?, val activity: Activity) : FieldAction() {
    /**
     * Icon shown in this action's slot on the field row.
     */
    override fun iconId(): Int {
        return R.drawable.skype
    }

    override fun invokeAction() {
        // If we can launch skype, great, otherwise lets take them to the app store for skype
        if (!activity.openSpecial("skype", "$skypeHandle?userinfo")) {
            // Skype package id for the store page, used only when openSpecial returns false.
            activity.goToAppStore("com.skype.raider")
        }
    }

}
