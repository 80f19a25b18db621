/*
 * Builds the settings screen as a RecyclerView list and rebuilds it whenever PIN state may have
 * changed. onViewCreated styles the toolbar and attaches the layout manager, then calls reload.
 * reload asks getSettingsItems for a fresh list and wraps it in a new SettingsAdapter. Each item
 * carries lambdas that read or write EmployeeController.store, or that launch PinActivity or other
 * screens. PIN create and delete results come back through onActivityResult, which calls reload
 * again so the switch and the conditional "Change PIN" row match the stored state.
 */
package com.syrero.bamboo.UI.Settings

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.syrero.bamboo.R
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.browse
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Lib.PinActivity
import com.syrero.bamboo.Lib.Views.BaseFragment
import com.syrero.bamboo.UI.Authentication.AuthenticationActivity

class SettingsFragment : BaseFragment() {

    val mainView by bindView<LinearLayout>(R.id.mainView)
    val toolbar by bindView<Toolbar>(R.id.toolbar)
    val settings by bindView<RecyclerView>(R.id.settings)
    val title by bindView<TextView>(R.id.title)
    private var layoutManager = LinearLayoutManager(activity)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.settings_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view!!, savedInstanceState)
        screen("Settings")

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.title = ""
        // Both the support action bar and the toolbar get an empty title, so the bar shows no
        // default activity label.
        toolbar.title = ""
        // The company colour is read once, when the view is created; a later change shows only
        // after the view is recreated.
        toolbar.setBackgroundColor(CompanyController.companyColor)

        // The layout manager is attached before reload sets the first adapter.
        settings.layoutManager = layoutManager
        reload()
    }

    /**
     * Rebuilds the settings items and sets them on a new adapter.
     */
    fun reload() {
        val settingsItems = getSettingsItems()
        // A new adapter is built on every reload instead of updating the old one. Each switch
        // re-reads its state through its getState lambda.
        settings.adapter = SettingsAdapter(settingsItems, activity!!)
    }

    /**
     * Rows are always added in the same order, and some rows are conditional. For example, a
     * third-party sign-in with no PIN gives four rows: the PIN switch, Log Out, Rate, and the
     * footer. An email sign-in with a PIN gives six rows.
     */
    fun getSettingsItems(): List<SettingsAdapter.SettingsItem> {

        val mutList = mutableListOf<SettingsAdapter.SettingsItem>()

        // The remember-email switch is only offered to users who did not sign in through a third
        // party.
        if (!EmployeeController.store.didSignInWith3rdParty) {
            mutList.add(
                    SettingsAdapter.SettingsSwitchItem("Remember Email on Login",
                            getState = {
                                EmployeeController.store.rememberEmailOnLogin
                            }, onChanged = { enabled, item ->
                        // Change the setting
                        EmployeeController.store.rememberEmailOnLogin = enabled
                        if (enabled) {
                            // The stored email falls back from bestEmail to workEmail, and then to
                            // an empty string if there is no current employee.
                            EmployeeController.store.rememberedEmailOnLogin = (
                                    EmployeeController.store.currentEmployee?.bestEmail
                                            ?: EmployeeController.store.currentEmployee?.workEmail
                                            ?: "")
                        } else {
                            // Turning the option off also clears the previously remembered
                            // address.
                            EmployeeController.store.rememberedEmailOnLogin = ""
                        }
                    })
            )
        }

        mutList.add(
                SettingsAdapter.SettingsSwitchItem("Use a SyreRo PIN",
                        getState = {
                            EmployeeController.hasPinEnabled()
                        }, onChanged = { enabled, item ->

                    if (enabled) {
                        // Toggling the switch does not change the PIN directly. PinActivity does
                        // the work, and the same action constant is used as both the extra and the
                        // request code so onActivityResult can recognise which flow returned.
                        val intent = Intent(activity, PinActivity::class.java)
                        intent.putExtra("pinAction", PinActivity.createPinAction)
                        startActivityForResult(intent, PinActivity.createPinAction)
                        track(Category.Pin.name, "Create Pin")
                    } else {
                        val intent = Intent(activity, PinActivity::class.java)
                        intent.putExtra("pinAction", PinActivity.deletePinAction)
                        startActivityForResult(intent, PinActivity.deletePinAction)
                        track(Category.Pin.name, "Delete Pin")
                    }
                }))

        // This row reflects the PIN state at build time; a reload after creating or deleting a PIN
        // adds or removes it.
        if (EmployeeController.hasPinEnabled()) {
            mutList.add(
                    SettingsAdapter.SettingsTitleItem("Change PIN",
                            onClick = {
                                val intent = Intent(activity, PinActivity::class.java)
                                intent.putExtra("pinAction", PinActivity.changePinAction)
                                startActivityForResult(intent, PinActivity.changePinAction)
                                track(Category.Pin.name, "Change Pin")
                            })
            )
        }

        // Logout clears the employee session first. finishAffinity then finishes the task's
        // activities before the authentication screen is started from the same activity object.
        mutList.add(
                SettingsAdapter.SettingsTitleItem("Log Out",
                        onClick = {
                            EmployeeController.logout()
                            activity!!.finishAffinity()
                            val intent = Intent(activity, AuthenticationActivity::class.java)
                            activity!!.startActivity(intent)
                            activity!!.track(Category.Settings.name, "Logout")
                        })
        )

        mutList.add(
                SettingsAdapter.SettingsSubtitleItem("Rate SyreRo on the Google Play Store",
                        "Tell us what you think.",
                        onClick = {
                            activity!!.browse("https://play.google.com/store/apps/details?id=com.mokinetworks.syrero")
                            activity!!.track(Category.Settings.name, "Rate the app")
                        })
        )

        // The footer row has no click action.
        mutList.add(
                SettingsAdapter.SettingsFooterItem("Crafted with love by your friends at SyreRo.")
        )

        return mutList
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so a cancelled PIN flow also reloads and the switch returns
        // to the actual PIN state. A PIN change leaves the enabled state unchanged, so it triggers
        // no reload.
        if (requestCode == PinActivity.createPinAction || requestCode == PinActivity.deletePinAction) {
            reload()
        }
    }

}
