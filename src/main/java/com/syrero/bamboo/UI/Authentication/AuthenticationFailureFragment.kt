/*
 * Shows a screen, tinted in the company color, for a user who has no access. Its only action is a
 * logout button. Logging out clears the employee session through the controller, finishes the
 * activities in this task's affinity and starts a new authentication activity. It then records a
 * tracking event.
 */
package com.syrero.bamboo.UI.Authentication

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Lib.Views.BaseFragment
import com.syrero.bamboo.R

class AuthenticationFailureFragment : BaseFragment() {
    val mainView: FrameLayout by bindView(R.id.mainView)
    val logoutFromNoAccess: Button by bindView(R.id.logoutFromNoAccess)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = setup(R.layout.fragment_auth_failure, inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screen("Authentication Failure")

        mainView.setBackgroundColor(CompanyController.companyColor)
        logoutFromNoAccess.setOnClickListener { logout() }
    }

    fun logout() {
        EmployeeController.logout()
        // Finishing first means the authentication activity started next becomes the only screen
        // left.
        activity!!.finishAffinity()

        activity!!.startActivity(Intent(activity, AuthenticationActivity::class.java))
        track(Category.Authentication.name, "Logout")
    }
}
