/*
 * Hosts the app's main screen: a navigation drawer whose list and settings button choose which
 * fragment fills the main container, and a toolbar icon that morphs between burger and arrow as
 * the drawer moves. onCreate starts controller setup in the background when needed, wires the
 * drawer listener and the list adapter around one shared mainNavigation object, then selects the
 * home tab. Every selection goes through selectedIndex, which records the index, refreshes the
 * list, swaps the fragment and closes the drawer. Bus events either refresh the drawer list or
 * present the authentication failure screen once, and time-off notification intents open request
 * details.
 */
package com.syrero.bamboo.UI.Main

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.View
import android.widget.Button

import com.balysv.materialmenu.MaterialMenuDrawable
import com.syrero.bamboo.R
import com.syrero.bamboo.Controllers.CalendarController
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Controllers.EmployeeUnauthorizedMessage
import com.syrero.bamboo.Controllers.InboxController
import com.syrero.bamboo.Controllers.PayrollController
import com.syrero.bamboo.Controllers.TimeOffController
import com.syrero.bamboo.Extensions.appVersion
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.color
import com.syrero.bamboo.Extensions.delay
import com.syrero.bamboo.Extensions.dismissTop
import com.syrero.bamboo.Extensions.doAsync
import com.syrero.bamboo.Extensions.email
import com.syrero.bamboo.Extensions.onUiThread
import com.syrero.bamboo.Extensions.presentFragment
import com.syrero.bamboo.Extensions.screenSize
import com.syrero.bamboo.Extensions.setupStatusBar
import com.syrero.bamboo.Extensions.showFragment
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Lib.BaseStickyBusActivity
import com.syrero.bamboo.Lib.Notifications.NotificationTimeOffService
import com.syrero.bamboo.Stores.CurrentZalvaRixMessage
import com.syrero.bamboo.Stores.InboxItemsMessage
import com.syrero.bamboo.Stores.InboxTotalMessage
import com.syrero.bamboo.UI.Authentication.AuthenticationFailureFragment
import com.syrero.bamboo.UI.Settings.SettingsFragment
import com.syrero.bamboo.UI.Timeoff.Details.TimeOffRequestDetails
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback

import java.util.Locale

class MainActivity : BaseStickyBusActivity(), MainNavigationListener {

    var materialMenu: MaterialMenuDrawable? = null
    /**
     * Set only when the drawer has fully opened or closed, never mid-slide; both the icon offset
     * maths and the toolbar click choose their branch from it.
     */
    var isDrawerOpened: Boolean = false
    val navMenu: RecyclerView by bindView(R.id.navMenu)
    val settingsNav: Button by bindView(R.id.settingsNav)
    val supportNav: Button by bindView(R.id.supportNav)
    val drawerLayout: DrawerLayout by bindView(R.id.drawerLayout)
    val mainNavigation : MainNavigation by lazy { MainNavigation() }
    /**
     * Keeps the authentication failure fragment from being presented more than once per activity
     * instance.
     */
    var isUserUnauthorized : Boolean = false

    @SuppressLint("PrivateResource")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ensureInit()
        setContentView(R.layout.activity_main)
        setupStatusBar()

        // A placeholder until a toolbar is attached; setSupportActionBar replaces this field with
        // the drawable it puts on the toolbar, and the drawer listener always reads the current
        // field.
        materialMenu = MaterialMenuDrawable(this, Color.WHITE, MaterialMenuDrawable.Stroke.THIN)

        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Opening from closed passes the raw 0 to 1 offset. Closing from open maps it
                // through 2 - slideOffset, so a slide offset of 1 gives 1, 0.5 gives 1.5 and 0
                // gives 2, running the animation onward instead of back down to 0.
                materialMenu?.setTransformationOffset(MaterialMenuDrawable.AnimationState.BURGER_ARROW, if (isDrawerOpened) 2 - slideOffset else slideOffset)
            }

            override fun onDrawerOpened(drawerView: View) {
                isDrawerOpened = true
            }

            override fun onDrawerClosed(drawerView: View) {
                isDrawerOpened = false
            }

            override fun onDrawerStateChanged(newState: Int) {
                // Once motion settles, the icon snaps to the final drawer state, so a drag that
                // stopped part way leaves no half-drawn icon.
                if (newState == DrawerLayout.STATE_IDLE) {
                    if (isDrawerOpened) {
                        materialMenu?.animateIconState(MaterialMenuDrawable.IconState.ARROW)
                    } else {
                        materialMenu?.animateIconState(MaterialMenuDrawable.IconState.BURGER)
                    }
                }
            }
        })

        navMenu.layoutManager = LinearLayoutManager(this)
        // The adapter is handed the same mainNavigation object whose selectedIndex is updated
        // before each notifyDataSetChanged call.
        navMenu.adapter = MainNavigationAdapter(this, this, mainNavigation)

        settingsNav.setOnClickListener {
            // settingsIndex is passed straight to selectedIndex, which treats any index at or past
            // navItems.size as the settings screen.
            selectedIndex(mainNavigation.settingsIndex())
        }

        supportNav.setOnClickListener {
            // The leading newlines leave empty space above the separator line, with the diagnostic
            // details placed underneath.
            var body = "\n\n\n\n\n\n\n\n\n\n\n\n----------------------------------------\n"
            // Domain and employee ID lines are added only when non-blank; the version, device,
            // Android level and language lines are always added.
            if (!CompanyController.store.companyDomain.isNullOrBlank()) {
                body += "Domain: " + CompanyController.store.companyDomain + " \n"
            }

            if (!EmployeeController.currentEmployeeId.isNullOrBlank()) {
                body += "Acme Employee ID: " + EmployeeController.currentEmployeeId + " \n"
            }

            body += "App Version: " + appVersion() + " \n"
            body += "Device: " + Build.MANUFACTURER + " " + Build.MODEL + " " + screenSize() + " \n"
            body += "Android Version: " + Build.VERSION.SDK_INT + " \n"
            body += "Language: " + Locale.getDefault().displayLanguage
            email("support@vendor.example", "Request for Acme Android app support.", body, "android@vendor.example")
            track(Category.General.name, "Clicked Support")
        }

        // Each creation starts on the home tab, which also shows its fragment and schedules the
        // drawer to close.
        selectTabById(R.drawable.home_nav)

        EmployeeController.registerForNotifications(this)
        // checkForAction also runs from onNewIntent, so a notification works both when the
        // activity is created and when it already exists.
        val intent = getIntent()
        checkForAction(intent)
        EmployeeController.store.openCount += 1
    }

    /**
     * An empty companyName is taken to mean the controllers are not set up yet. Setup runs off the
     * main thread in the listed order, and onCreate carries on without waiting for it.
     */
    private fun ensureInit() {
        if (Service.companyName.isEmpty()) {
            doAsync() {
                CompanyController.setup()
                EmployeeController.setup()
                TimeOffController.setup()
                CalendarController.setup()
                InboxController.setup()
                PayrollController.setup()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        checkForAction(intent)
    }

    /**
     * Only the time-off request action with a non-null id extra triggers the fetch; the details
     * screen is created from the Callback handler once the request returns details.
     */
    fun checkForAction(intent : Intent) {
        if (intent.action == NotificationTimeOffService.TIME_OFF_REQUEST_ACTION) {
            val id = intent.getStringExtra(NotificationTimeOffService.TIME_OFF_REQUEST_ID_KEY)
            if (id != null) {
                Service.timeoff.getTimeOffDetails(id).enqueue(Callback({ details ->
                    TimeOffRequestDetails.create(this, details)
                }))
            }
        }
    }

    /**
     * Each toolbar set here gets the drawer toggle click and a fresh menu drawable, which replaces
     * materialMenu so the drawer listener animates the icon that is actually visible.
     */
    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        if (toolbar != null) {
            resetToolbarNavigationClick(toolbar)
            materialMenu = MaterialMenuDrawable(this, Color.WHITE, MaterialMenuDrawable.Stroke.THIN)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
            toolbar.navigationIcon = materialMenu

            toolbar.setTitleTextColor(Color.WHITE)
        }
    }

    /**
     * Because isDrawerOpened changes only at the end of a slide, a tap while the drawer is still
     * sliding open takes the open branch.
     */
    fun  resetToolbarNavigationClick(toolbar : Toolbar) {
        toolbar.setNavigationOnClickListener {
            if (!isDrawerOpened) {
                drawerLayout.openDrawer(Gravity.START)
            } else {
                drawerLayout.closeDrawers()
            }
        }
    }

    fun selectTabById(id: Int) {
        // indexOfFirst returns -1 when no item uses this drawable, and then nothing is selected.
        val index = mainNavigation.navItems.indexOfFirst { it.drawableId == id }
        if (index > -1) {
            selectedIndex(index)
        }
    }

    override fun selectedIndex(index: Int) {
        mainNavigation.selectedIndex = index
        // With six nav items, indexes 0 to 5 show a nav fragment and reset the settings text
        // colour, while index 6 tints the settings button in the company colour and shows
        // SettingsFragment.
        if (index < mainNavigation.navItems.size) {
            settingsNav.setTextColor(color(R.color.nav_sub_text))
            navMenu.adapter!!.notifyDataSetChanged()
            showNavItem(mainNavigation.navItems[index])
        } else {
            settingsNav.setTextColor(CompanyController.companyColor)
            navMenu.adapter!!.notifyDataSetChanged()
            showFragment(::SettingsFragment, R.id.container)
        }

        // The drawer closes 100 ms after the fragment switch is requested.
        delay(100L) {
            drawerLayout.closeDrawers()
        }
    }


    fun showNavItem(item: NavigationItem) {
        if (item.drawableId == R.drawable.home_nav) {
            // Items are matched by drawable id; an id not listed here changes no fragment and only
            // prints a message.
            showFragment(mainNavigation.homeFragment as Fragment, R.id.container)
        } else if (item.drawableId == R.drawable.employees_nav) {
            showFragment(mainNavigation.employeesFragment as Fragment, R.id.container)
        } else if (item.drawableId == R.drawable.calendar_nav) {
            showFragment(mainNavigation.calendarFragment as Fragment, R.id.container)
        } else if (item.drawableId == R.drawable.time_off_nav) {
            showFragment(mainNavigation.timeOffFragment as Fragment, R.id.container)
        } else if (item.drawableId == R.drawable.inbox_nav) {
            showFragment(mainNavigation.inboxFragment as Fragment, R.id.container)
        } else if (item.drawableId == R.drawable.payroll_nav) {
            showFragment(mainNavigation.payrollFragment as Fragment, R.id.container)
        } else {
            println("NOTHING DO DO YET")
        }
    }

    override fun onBackPressed() {
        // Back first dismisses presented fragments on the back stack, then returns to home from
        // any other tab, and only closes the activity from home.
        if (supportFragmentManager.backStackEntryCount > 0) {
            dismissTop()
        } else {
            if (mainNavigation.isHomeSelected()) {
                finish()
            } else {
                selectTabById(R.drawable.home_nav)
            }
        }
    }

    /**
     * Handlers may run off the main thread, so the refresh is posted to the UI thread; any
     * exception from posting is ignored. The next two handlers do exactly the same for their
     * messages.
     */
    fun onEvent(event: InboxTotalMessage) {
        try {
            this.onUiThread {
                navMenu.adapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }
    }

    fun onEvent(event: CurrentZalvaRixMessage) {
        try {
            this.onUiThread {
                navMenu.adapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }
    }

    fun onEvent(event: InboxItemsMessage) {
        try {
            this.onUiThread {
                navMenu.adapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The store flag is set on every such event, but the failure screen is presented only the
     * first time, since isUserUnauthorized is never cleared here.
     */
    fun onEvent(event: EmployeeUnauthorizedMessage) {
        EmployeeController.store.userUnauthorized = true
        if (!isUserUnauthorized) {
            isUserUnauthorized = true
            presentFragment(AuthenticationFailureFragment(), true)
        }
    }

    /**
     * Presented fragments go into the separate presentation container, not the main container that
     * the tabs swap.
     */
    fun presentFragment(fragment: Fragment, shouldReplace : Boolean = false) {
        presentFragment(fragment, R.id.presentationContainer, shouldReplace)
    }
}
