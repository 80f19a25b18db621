/*
 * Runs the company-domain entry screen of the authentication flow. The user types a domain into
 * parkedTextView. Typing switches between the continue toolbar and whats_bamboo_button, and focus
 * changes animate the logo, domain icon and divider. Pressing Enter or continueButton calls
 * getCompanyFeatures, which checks connectivity, writes the typed domain to
 * CompanyController.store and requests the company features. On success it stores the features and
 * presents LoginFragment; on failure errorState(true) marks the field. A domain already held in
 * the store is prefilled when the view is created.
 */
package com.syrero.bamboo.UI.Authentication

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.ConnectionController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.dismissKeyboardFromView
import com.syrero.bamboo.Extensions.getColor
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.seconds
import com.syrero.bamboo.Extensions.setOnTextChangedListener
import com.syrero.bamboo.Extensions.setupStatusBar
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Lib.HeightEvaluator
import com.syrero.bamboo.Lib.Views.BaseFragment
import com.syrero.bamboo.Lib.Views.CircularProgressView
import com.syrero.bamboo.Lib.Views.ParkedTextView
import com.syrero.bamboo.R
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback

class CompanyFragment : BaseFragment() {
    val mainView by bindView<LinearLayout>(R.id.mainView)
    val whatsMyDomain by bindView<Button>(R.id.whatsMyDomain)
    val bambooLogo by bindView<ImageView>(R.id.bambooLogo)
    val whats_bamboo_button by bindView<Button>(R.id.whats_bamboo_button)
    val domainIcon by bindView<ImageView>(R.id.domainIcon)
    val domainDivider by bindView<View>(R.id.domainDivider)
    val continue_toolbar by bindView<Toolbar>(R.id.continue_toolbar)
    val continueButton by bindView<Button>(R.id.continueButton)
    val domainError by bindView<TextView>(R.id.domainError)
    val progress by bindView<CircularProgressView>(R.id.progress)
    val parkedTextView by bindView<ParkedTextView>(R.id.parkedTextView)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setup(R.layout.company_fragment, inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view!!, savedInstanceState)
        screen("Company Selection")
        activity!!.setupStatusBar(Color.BLACK)
        mainView.setBackgroundColor(getColor(R.color.dark))

        mainView.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val heightDiff = (mainView.rootView.height - mainView.height)
            if (heightDiff > 100) {
            }
        })

        whatsMyDomain.setOnClickListener {
            dismissKeyboardFromView(parkedTextView)
            bambooLogo.alpha = 1.0f
            (activity as AuthenticationActivity).present(WhatsMyDomainFragment())
        }

        whats_bamboo_button.setOnClickListener {
            dismissKeyboardFromView(parkedTextView)
            bambooLogo.alpha = 1.0f
            (activity as AuthenticationActivity).present(WhatsBambooFragment())
        }

        // When text field is selected, fade out the logo and highlight the domain
        parkedTextView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            errorState(false)
            // The start and end values swap with focus: gaining focus fades the logo from 1 to 0
            // and lifts the icon and divider from 0.3 to 1, and losing focus runs the reverse,
            // each over 0.2 seconds.
            ObjectAnimator.ofFloat(bambooLogo, "alpha", if (hasFocus) 1f else 0f, if (hasFocus) 0f else 1f).setDuration(0.2.seconds()).start()
            ObjectAnimator.ofFloat(domainIcon, "alpha", if (hasFocus) 0.3f else 1f, if (hasFocus) 1f else 0.3f).setDuration(0.2.seconds()).start()
            ObjectAnimator.ofFloat(domainDivider, "alpha", if (hasFocus) 0.3f else 1f, if (hasFocus) 1f else 0.3f).setDuration(0.2.seconds()).start()

            // The divider height animates from divider_small to divider_selected on focus and back
            // on blur, with HeightEvaluator(domainDivider) receiving the interpolated dimensions.
            val start = if (hasFocus) activity!!.resources.getDimension(R.dimen.divider_small) else activity!!.resources.getDimension(R.dimen.divider_selected)
            val end = if (hasFocus) activity!!.resources.getDimension(R.dimen.divider_selected) else activity!!.resources.getDimension(R.dimen.divider_small)
            ValueAnimator.ofObject(HeightEvaluator(domainDivider), start, end).start()
        }

        // Set domain icon as 'not selected' as default
        domainIcon.alpha = 0.5f

        (parkedTextView as EditText).setOnTextChangedListener({ text ->
            errorState(false)
            // isBlank treats whitespace-only input as empty, so typing "   " still hides the
            // continue toolbar and keeps whats_bamboo_button visible.
            if (text.isBlank()) {
                continue_toolbar.visibility = View.GONE
                whats_bamboo_button.visibility = View.VISIBLE
            } else {
                continue_toolbar.visibility = View.VISIBLE
                whats_bamboo_button.visibility = View.GONE
            }
        })

        // Only an Enter key-down is consumed; every other key, including the Enter key-up, returns
        // false and falls through to the field's default handling.
        parkedTextView.setOnKeyListener { _, keyCode, keyEvent ->
            val handled = keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER
            if (handled) {
                // Clearing focus first fires the focus listener, so the logo fades back in before
                // the request starts.
                parkedTextView.clearFocus()
                getCompanyFeatures()
                dismissKeyboardFromView(parkedTextView)
            }
            handled
        }

        continueButton.setOnClickListener {
            getCompanyFeatures()
        }

        val prevDomain = CompanyController.store.companyDomain
        // A blank stored domain leaves the field as it is.
        if (!prevDomain.isBlank()) parkedTextView.setText(prevDomain)


        progress.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Window.statusBarColor exists only from API 21, so older devices skip the status bar
        // colouring.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            val window = activity!!.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.BLACK
        }
        errorState(false)
        // Hides any spinner left from a request that was still running when the user navigated
        // away.
        progress.visibility = View.GONE
    }

    /**
     * Nothing is sent while offline; in that case only the no-connection message is shown.
     */
    fun getCompanyFeatures() {
        ConnectionController.isConnected(activity, {
            if (it) {
                progress.visibility = View.VISIBLE
                errorState(false)
                // The domain goes into the store before the request is enqueued and is not cleared
                // on failure, so the field shows it again the next time the view is created.
                CompanyController.store.companyDomain = parkedTextView.typedText
                Service.company.getCompanyFeatures().enqueue(Callback({ features ->
                    CompanyController.store.companyFeatures = features
                    // The response can arrive after the fragment has left the screen, so views are
                    // touched only while it is added and has a view. The features are stored in
                    // either case.
                    if (isAdded && view != null) {
                        parkedTextView.clearFocus()
                        (activity as AuthenticationActivity).present(LoginFragment())
                        progress.visibility = View.GONE
                    }
                }, { error ->
                    if (isAdded && view != null) {
                        errorState(true)
                        progress.visibility = View.GONE
                    }
                }))
            } else {
                showNoInternetConnectionMessage("Sorry! You need to be connected to the internet.")
            }
        })
    }

    /**
     * Every focus change and text edit calls this with false, so the red divider and the message
     * clear as soon as the user edits. Only the true branch records a tracking event, carrying the
     * rejected domain text.
     */
    internal fun errorState(error: Boolean) {
        if (error) {
            domainDivider.setBackgroundResource(R.color.error_red)
            domainError.visibility = View.VISIBLE
            track(Category.Authentication.name, "Failed domain request", parkedTextView.typedText)
        } else {
            domainDivider.setBackgroundResource(R.color.white)
            domainError.visibility = View.GONE
        }
    }
}
