/*
 * Wraps the auth graph's generated toLogin() direction in one companion function.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import androidx.navigation.NavDirections
import com.syrero.bamboodata.AuthNavigationDirections

class LoginNavigation {
    companion object {
        fun loginDirections(): NavDirections = AuthNavigationDirections.toLogin()
    }
}
