/*
 * Runs the login screen, which offers either single sign-on (Google or another provider) or email
 * and password, all tinted with the company color. onViewCreated wires the toolbar, fields and
 * buttons, then picks the starting panel from CompanyController.hasSSO() through
 * toggleLoginMethod. Google sign-in goes through the hosting AuthenticationActivity, and its token
 * is passed to loginWithToken. Email and password go through continueLogin. On success both paths
 * store the returned login in EmployeeController.store, start SplashActivity and finish the host
 * activity; failures end in showError. Several handlers cast the host to AuthenticationActivity,
 * so the fragment must live inside one.
 */
package com.syrero.bamboo.UI.Authentication

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.browse
import com.syrero.bamboo.Extensions.dismissKeyboardFromView
import com.syrero.bamboo.Extensions.dismissTop
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.seconds
import com.syrero.bamboo.Extensions.setOnTextChangedListener
import com.syrero.bamboo.Extensions.setupStatusBar
import com.syrero.bamboo.Extensions.showKeyboard
import com.syrero.bamboo.Extensions.startActivity
import com.syrero.bamboo.Extensions.tintWithColor
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Lib.Views.BaseFragment
import com.syrero.bamboo.R
import com.syrero.bamboo.UI.SplashActivity
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.services.AuthCallback
import com.syrero.bamboodata.services.GoogleLoginBody
import com.syrero.bamboodata.services.LoginBody
import com.syrero.bamboodata.services.OpenIdLoginBody
import com.rengwuxian.materialedittext.MaterialEditText

class LoginFragment : BaseFragment() {

    /**
     * Each view property is bound by id through bindView, so every id must exist in
     * R.layout.login_fragment.
     */
    val mainView: LinearLayout by bindView(R.id.mainView)
    val toolbar: Toolbar by bindView(R.id.toolbar)

    val loginEmail: MaterialEditText by bindView(R.id.loginEmail)
    val loginPassword: MaterialEditText by bindView(R.id.loginPassword)
    val loginContinueToolbar: Toolbar by bindView(R.id.loginContinueToolbar)


    val loginWithSSOTitle: TextView by bindView(R.id.loginWithSSOTitle)
    val loginWithSSO: Button by bindView(R.id.loginWithSSO)
    val continueButton: Button by bindView(R.id.continueButton)
    val loginSSO: Button by bindView(R.id.loginSSO)
    val ssoLogin: LinearLayout by bindView(R.id.ssoLogin)
    val loginEmailPasswordInstead: Button by bindView(R.id.loginEmailPasswordInstead)
    val forgotPassword: Button by bindView(R.id.forgotPassword)
    val dot: TextView by bindView(R.id.dot)
    val emailPasswordLogin: LinearLayout by bindView(R.id.emailPasswordLogin)


    /**
     * These drawables are kept as fields because the focus listeners animate their alpha after
     * setup.
     */
    private var emailDrawable: Drawable? = null
    private var passwordDrawable: Drawable? = null
    private var googleDrawable: Drawable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setup(R.layout.login_fragment, inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screen("Login")
        mainView.setBackgroundColor(CompanyController.companyColor)
        toolbar.setBackgroundColor(CompanyController.companyColor)
        // An alpha of 127 is about half of the full 255, so the email and password icons start
        // dimmed until their field gets focus.
        emailDrawable = ResourcesCompat.getDrawable(activity!!.resources, R.drawable.email_login, null)
        emailDrawable?.alpha = 127
        passwordDrawable = ResourcesCompat.getDrawable(activity!!.resources, R.drawable.password_login, null)
        passwordDrawable?.alpha = 127
        googleDrawable = ResourcesCompat.getDrawable(activity!!.resources, R.drawable.google_logo, null)
        googleDrawable?.tintWithColor(CompanyController.companyColor)

        // The toolbar becomes the support action bar here, and its title is set again directly on
        // the toolbar just below.
        with (activity as AppCompatActivity) {
            setupStatusBar()
            setSupportActionBar(toolbar)
            supportActionBar?.title = "Log in to ${CompanyController.store.companyDisplayName}"
        }

        toolbar.title = "Log in to ${CompanyController.store.companyDisplayName}"
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(activity!!.resources, R.drawable.back_arrow, null))
        // Going back dismisses this screen from the authentication stack, restores a black status
        // bar and clears the remembered employee data.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                (activity as AuthenticationActivity).dismissTop()
                activity!!.setupStatusBar(Color.BLACK)
                EmployeeController.clearRemembered()
                track(Category.Authentication.name, "Clicked back from Login")
            }
        })

        loginWithSSOTitle.text = "${CompanyController.store.companyDisplayName} uses ${CompanyController.ssoName()} to log in to SyreRo"

        // The Google logo is added only for Google SSO companies, and it is tinted with the
        // company color. Other providers get a text-only button.
        if (CompanyController.store.companyHasGoogleSSO) {
            loginWithSSO.setCompoundDrawablesWithIntrinsicBounds(googleDrawable, null, null, null)
        }
        loginWithSSO.text = "LOG IN WITH ${CompanyController.ssoName().uppercase()}"
        loginWithSSO.setTextColor(CompanyController.companyColor)
        loginWithSSO.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                // The SSO controls are disabled before sign-in starts so a second tap cannot start
                // another attempt. Only the failure paths turn them back on.
                toggleSSOEnabled(false)
                if (CompanyController.isGoogleSSO()) {
                    (activity as AuthenticationActivity).signInWithGoogle(
                            success = { token -> loginWithToken(token) },
                            failure = { error ->
                                toggleSSOEnabled(true)

                                if (error.isNotBlank()) {
                                    // This runs only for a non-blank error. A blank error still
                                    // re-enables the controls above but shows no message and does
                                    // not disconnect Google.
                                    showError("We had trouble with Google. Give it another try or log in with your email and password.", true)
                                }
                            }
                    )
                    track(Category.Authentication.name, "Login with Google")

                } else {
                    (activity as AuthenticationActivity).signInWithSSO()
                    // On this branch the activity runs the sign-in, and nothing in this handler
                    // re-enables the SSO controls.
                    track(Category.Authentication.name, "Login with SSO")
                }
            }
        })
        continueButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                continueLogin()
                track(Category.Authentication.name, "Login with Email/Password")
            }
        })
        continueButton.setTextColor(CompanyController.companyColor)

        loginPassword.setCompoundDrawablesWithIntrinsicBounds(passwordDrawable, null, null, null)
        loginPassword.transformationMethod = PasswordTransformationMethod()
        loginPassword.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
                // Only the ACTION_DOWN of Enter submits, so the matching key-up cannot submit a
                // second time. Returning true consumes Enter, and every other key passes through.
                val captured = keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER
                if (captured) {
                    continueLogin()
                    loginPassword.clearFocus()
                    dismissKeyboardFromView(loginPassword)
                }
                return captured
            }
        })
        // Continue is enabled only while the password is non-empty. The email field is not checked
        // at all.
        loginPassword.setOnTextChangedListener { if (it.isNotEmpty()) continueButton.isEnabled = true else continueButton.isEnabled = false }
        loginPassword.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, focused: Boolean) {
                // The alpha goes from 127 to 255 when the field gains focus and from 255 to 127
                // when it loses focus. For example, focused = true gives ofInt(drawable, "alpha",
                // 127, 255).
                ObjectAnimator.ofInt(passwordDrawable, "alpha", (if (focused) 127 else 255), (if (!focused) 127 else 255))
                        .setDuration(0.2.seconds())
                        .start()
            }
        })
        // The password starts empty every time the view is created.
        loginPassword.setText("")

        loginEmail.setCompoundDrawablesWithIntrinsicBounds(emailDrawable, null, null, null)
        loginEmail.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, focused: Boolean) {
                ObjectAnimator.ofInt(emailDrawable, "alpha", (if (focused) 127 else 255), (if (!focused) 127 else 255))
                        .setDuration(0.2.seconds())
                        .start()
            }
        })
        // The email is prefilled only when remembering is turned on and the stored email is not
        // blank.
        if (EmployeeController.store.rememberEmailOnLogin && !EmployeeController.store.rememberedEmailOnLogin.isBlank()) {
            loginEmail.setText(EmployeeController.store.rememberedEmailOnLogin)
        }

        loginSSO.text = "Log in with ${CompanyController.ssoName(true)}"
        loginSSO.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                toggleLoginMethod(true)
                track(Category.Authentication.name, "Toggle login to SSO/Google")
            }
        })
        loginEmailPasswordInstead.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                toggleLoginMethod(false)
                track(Category.Authentication.name, "Toggle login to Email/Password")
            }
        })
        forgotPassword.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                showForgotPassword()
                track(Category.Authentication.name, "Forgot Password")
            }
        })

        // Companies with SSO start on the SSO panel. Others start on email and password, and that
        // choice also focuses the email field and opens the keyboard.
        toggleLoginMethod(CompanyController.hasSSO())

        // The dot and the "Log in with" link switch the user back to SSO, so they only appear when
        // the company has SSO.
        if (!CompanyController.hasSSO()) {
            dot.visibility = View.GONE
            loginSSO.visibility = View.GONE
        } else {
            dot.visibility = View.VISIBLE
            loginSSO.visibility = View.VISIBLE
        }

    }

    override fun onResume() {
        super.onResume()
        // The status bar is set up again on every resume, not only when the view is created.
        activity!!.setupStatusBar()

        // The keyboard opens automatically only when email and password is the only login method.
        // With SSO it is dismissed instead.
        if (!CompanyController.hasSSO()) {
            loginEmail.requestFocus()
            showKeyboard()
        } else {
            view?.let { dismissKeyboardFromView(it) }
         }
    }


    /**
     * Exchanges a provider token for an app login. Google companies hit googleLogin, and every
     * other company hits openIdLogin; both send the token with the current device id. On success
     * the login is stored with didSignInWith3rdParty set to true.
     */
    fun loginWithToken(token: String) {
        val authCallback = AuthCallback(
                success = { loggedIn ->
                    EmployeeController.store.login = loggedIn
                    EmployeeController.store.didSignInWith3rdParty = true
                    activity?.let {
                        // The splash screen is started before the host activity finishes. If the
                        // fragment has already detached, the login is still stored but nothing is
                        // launched.
                        it.startActivity<SplashActivity>()
                        it.finish()
                    }
                },
                failure = { error ->
                    if (activity != null && view != null) {
                        // UI work runs only while the fragment still has an activity and a view,
                        // because the callback can arrive after the user has left the screen.
                        toggleSSOEnabled(true)
                        if (CompanyController.isGoogleSSO()) {
                            showError("We had trouble with Google. Give it another try.", true)
                        } else {
                            showError("We had trouble with ${CompanyController.ssoName()}. Try one more time.", true)
                        }
                    }
                }
        )

        if (!CompanyController.isGoogleSSO()) {
            Service.authentication.openIdLogin(OpenIdLoginBody(token, EmployeeController.store.currentDeviceId)).enqueue(authCallback)
        } else {
            Service.authentication.googleLogin(GoogleLoginBody(token, EmployeeController.store.currentDeviceId)).enqueue(authCallback)
        }
    }

    fun showForgotPassword() {
        // Opens the forgot-password page built from the company's domain in the browser. Nothing
        // in the app changes.
        activity!!.browse("https://${CompanyController.store.companyDomain}.hr-portal.example/login.php#forgot")
    }

    /**
     * When disabling, the SSO panel fades from 1 to 0.3 alpha over 0.15 seconds, and both the SSO
     * button and the switch to email and password stop responding. Enabling reverses both steps.
     * The loginSSO link and forgotPassword are not touched.
     */
    fun toggleSSOEnabled(enabled: Boolean) {
        if (enabled) {
            ObjectAnimator.ofFloat(ssoLogin, "alpha", 0.3f, 1f)
                    .setDuration(0.15.seconds())
                    .start()
            loginWithSSO.isEnabled = true
            loginEmailPasswordInstead.isEnabled = true
        } else {
            ObjectAnimator.ofFloat(ssoLogin, "alpha", 1f, 0.3f)
                    .setDuration(0.15.seconds())
                    .start()
            loginWithSSO.isEnabled = false
            loginEmailPasswordInstead.isEnabled = false
        }
    }

    /**
     * Exactly one of the two login panels is visible at a time. The continue toolbar shows only
     * with email and password.
     */
    fun toggleLoginMethod(isSSO: Boolean) {
        if (isSSO) {
            ssoLogin.visibility = View.VISIBLE
            emailPasswordLogin.visibility = View.GONE
            loginContinueToolbar.visibility = View.GONE

        } else {
            ssoLogin.visibility = View.GONE
            emailPasswordLogin.visibility = View.VISIBLE
            loginContinueToolbar.visibility = View.VISIBLE

            // Switching to email and password also moves focus to the email field and raises the
            // keyboard.
            loginEmail.requestFocus()
            showKeyboard()
        }
    }

    /**
     * Called from both the continue button and the Enter key. It sends the field texts exactly as
     * typed, with no trimming or validation. On success it stores the login with
     * didSignInWith3rdParty set to false, then opens the splash screen.
     */
    fun continueLogin() {
        Service.authentication.login(LoginBody(loginEmail.text.toString(), loginPassword.text.toString(), EmployeeController.store.currentDeviceId))
                .enqueue(AuthCallback(
                        success = { logedIn ->
                            EmployeeController.store.login = logedIn
                            EmployeeController.store.didSignInWith3rdParty = false
                            activity?.let {
                                it.startActivity<SplashActivity>()
                                it.finish()
                            }
                        },
                        failure = { error ->
                            if (view != null) showError("Whoops. Your Email or Password wasn\u2019t valid.", false)
                        }
                ))
    }

    /**
     * Shows a long Snackbar on mainView and logs the message text as the tracking label. The SSO
     * paths pass true so the host activity's disconnect runs; continueLogin passes false.
     */
    fun showError(error: String, disconnectGoogle: Boolean) {
        Snackbar.make(mainView, error, Snackbar.LENGTH_LONG).show()
        if (disconnectGoogle) {
            (activity as AuthenticationActivity).disconnect()
        }
        track(Category.Authentication.name, "Error on Login", error )
    }
}
