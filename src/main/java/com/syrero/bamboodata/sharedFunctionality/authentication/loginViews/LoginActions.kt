/*
 * Supplies two login navigation directions: the auth graph's generated toLogin() action, and a
 * bare action built only from login_views_action's id.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syrero.bamboodata.AuthNavigationDirections
import com.syrero.bamboodata.R

class LoginActions {
    companion object {
        fun loginDirections(): NavDirections = AuthNavigationDirections.toLogin()

        fun actionWithId(): NavDirections = ActionOnlyNavDirections(R.id.login_views_action)
    }
}
