package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import androidx.navigation.NavDirections
import com.syrero.bamboodata.AuthNavigationDirections

/**
 * Where the create-password screen goes once the new password has signed the user in.
 */
object CreatePasswordNavigation {
    /**
     * The first step of setting up the app for the new account.
     */
    fun next(): NavDirections = AuthNavigationDirections.actionSetupIntro()
}
