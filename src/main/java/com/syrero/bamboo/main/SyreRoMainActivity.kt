package com.syrero.bamboo.main

import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.FloatingWindow
import androidx.navigation.NavArgument
import androidx.navigation.NavGraph
import androidx.navigation.NavType
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.syrero.bamboo.R
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.android.stores.FeatureFlag
import com.syrero.bamboo.encore.BambooEncoreActivity
import com.syrero.android.models.timeOff.TimeOffRequest
import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.syrero.bamboodata.sharedUI.components.BambooToolbar

/**
 * The app's one activity: the launcher, the target of push notification taps, and the host of the
 * bottom navigation, the toolbar and the fragment nav host. The splash shows over the nav host
 * until the startup flow of MainActivity hides it.
 */
open class SyreRoMainActivity : MainActivity() {
    override val layoutResId: Int = R.id.mobile_nav_home_fragment_graph
    /**
     * The screen a startup state change returns to: signed in, the startup screen, which then opens
     * the tabs; signed out, the start of the sign-in screens.
     */
    override val homeDestinationId: Int
        get() = if (AuthenticationStore.isLoggedIn()) R.id.startupFragment else R.id.landingLoginFragment
    override val navGraphId: Int = R.xml.main_graph

    override val toolbar: BambooToolbar? get() = findViewById(R.id.bamboo_toolbar)
    override val bottomNavigation: BottomNavigationView? get() = findViewById(R.id.bottom_navigation)
    override val mainContainer: FragmentContainerView? get() = findViewById(R.id.mobile_nav_host_fragment)
    override val splashContainer: ViewGroup? get() = findViewById(R.id.splash_container)
    override val brandImage: ImageView? get() = findViewById(R.id.brand_image)
    override val secondaryImage: ImageView? get() = findViewById(R.id.secondary_image)
    override val searchContainer: LinearLayout? get() = findViewById(R.id.info_layout)
    override val searchField: EditText? get() = findViewById(R.id.info_search)

    /** Where a logged-out start goes: the login graph. */
    override val pendingNotification: NavDirections? = ActionOnlyNavDirections(R.id.login_graph)

    override val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.mobile_nav_host_fragment) as NavHostFragment).navController

    private var searchTextWatcher: TextWatcher? = null
    private var isHiringFromHome = false
    private var chromeEntryId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_shell_main_activity)
        // The toolbar's right button runs the current screen's action, also one a screen assigns
        // to primaryActionListener directly (the calendar's today).
        setPrimaryActionListener {}
        // Each screen (a new back-stack entry, not a dialog over one) starts from the plain chrome
        // and sets its own title, buttons, icons and search; nothing of the screen before stays.
        navController.addOnDestinationChangedListener { controller, destination, _ ->
            val entryId = controller.currentBackStackEntry?.id
            if (destination !is FloatingWindow && entryId != chromeEntryId) {
                chromeEntryId = entryId
                setupStartupViews()
                toolbar?.setRightButtonTextView(null)
                toolbar?.mainToolbar?.navigationIcon = null
                setNullableToolbarTitle(null)
            }
        }
    }

    override fun initializeStartup() {
        // The time tab's timesheet is the signed-in employee's: the tab routes carry no arguments,
        // so its start destination takes them as defaults.
        (navController.graph.findNode(R.id.mobile_nav_time_fragment_graph) as? NavGraph)?.findNode(R.id.timeTabTimesheetFragment)?.let { timesheet ->
            timesheet.addArgument("employeeId", NavArgument.Builder().setType(NavType.StringType).setDefaultValue(EmployeeStore.getCurrentEmployeeId()).build())
            timesheet.addArgument("employeeFirstName", NavArgument.Builder().setType(NavType.StringType).setIsNullable(true).setDefaultValue(EmployeeStore.getCurrentEmployee()?.displayableFirstName).build())
        }
        // The survey tab's rating screen takes the survey the home summary offers as its args (the
        // tab route carries none, like the time tab's); the tab shows while a survey is offered.
        app.home.HomeRepository().summaryLiveData.observe(this) { summary ->
            val enps = (summary?.data ?: return@observe).enps
            val surveyId = enps?.surveyId
            val token = enps?.token
            val offered = enps?.shouldDisplaySurveyBanner == true && surveyId != null && token != null
            bottomNavigation?.menu?.findItem(R.id.mobile_nav_survey_fragment_graph)?.isVisible = offered
            if (offered) (((navController.graph.findNode(R.id.mobile_nav_survey_fragment_graph) as? NavGraph)
                ?.findNode(R.id.id_7f0a03ae) as? NavGraph)?.findNode(R.id.enpsRatingFragment))?.addArgument("args",
                NavArgument.Builder().setType(NavType.ParcelableType(com.syrero.bamboo.models.EnpsArgs::class.java))
                    .setDefaultValue(com.syrero.bamboo.models.EnpsArgs(surveyId!!, token!!, "tab")).build())
        }
        // Each tab item's id is the id of its nested graph.
        bottomNavigation?.setOnItemSelectedListener { item ->
            navController.navigate(item.itemId)
            true
        }
        setBottomNavigationVisible(true)
        onStartupFinished()
        // With the Encore flag on (the feature flags screen sets it), the Compose shell opens over
        // this one, read each time startup reaches ready.
        if (FeatureFlag.Encore.isEnabled) startActivity(Intent(this, BambooEncoreActivity::class.java))
    }

    override fun isBiometricEnabled(): Boolean = AuthenticationStore.isUsingBiometric()

    override fun isPinEnabled(): Boolean = AuthenticationStore.hasPinEnabled

    /** Hiring opened from home hides the bottom tabs until it is left. */
    override fun applyHiringFromHome(isHiringFromHome: Boolean) {
        this.isHiringFromHome = isHiringFromHome
        setBottomNavigationVisible(!isHiringFromHome)
    }

    /**
     * Puts the shared chrome back for a screen that uses the plain toolbar: toolbar shown, no
     * right button, default back button, search hidden.
     */
    override fun setupStartupViews() {
        setToolbarVisible(true)
        resetToolbar()
        restoreDefaultLeftButton()
        searchContainer?.visibility = View.GONE
    }

    override fun setBottomNavigationVisible(show: Boolean) {
        bottomNavigation?.visibility = if (show && !isHiringFromHome) View.VISIBLE else View.GONE
    }

    override fun setSearchTextWatcher(watcher: TextWatcher) {
        searchTextWatcher?.let { searchField?.removeTextChangedListener(it) }
        searchTextWatcher = watcher
        searchField?.addTextChangedListener(watcher)
    }

    fun getMainToolbar() = toolbar?.mainToolbar

    fun setTitle2(title: String) = setToolbarTitle(title)

    /** With showClose the toolbar's back button shows a close icon instead of the back arrow. */
    fun setNavigationCloseIcon(showClose: Boolean) {
        getMainToolbar()?.setNavigationIcon(if (showClose) R.drawable.ic_close else R.drawable.ic_back_arrow)
    }

    fun setRightButtonClick(listener: () -> Unit) {
        primaryActionListener = listener
        toolbar?.rightButton?.setOnClickListener { primaryActionListener() }
        toolbar?.setRightButtonVisibility(true)
    }

    /** Shows the toolbar's right button, which runs the primary action, with this description. */
    fun setRightButtonDescription(description: String) {
        toolbar?.rightButton?.contentDescription = description
        toolbar?.setRightButtonVisibility(true)
    }

    fun resetToolbar() {
        primaryActionListener = {}
        toolbar?.setRightButtonVisibility(false)
        toolbar?.setLoading(false)
    }

    /** Asks the system to rebuild the options menu of the current screen. */
    fun updateToolbarMenu() = invalidateOptionsMenu()

    fun hideKeyboard() {
        val view = currentFocus ?: return
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The message shown after the manager approves (true) or denies (false) a time off request. */
    fun buildTimeOffResultMessage(result: Pair<TimeOffRequest, Boolean>): String {
        val (request, approved) = result
        val amount = request.amount
        val units = when (amount?.unit) {
            TimeOffUnit.HOURS -> getString(R.string.app_shell_hours)
            else -> getString(R.string.app_shell_days)
        }
        val amountText = amount?.amount?.let { if (it % 1f == 0f) it.toInt().toString() else it.toString() }.orEmpty()
        return getString(
            if (approved) R.string.app_shell_time_off_approved else R.string.app_shell_time_off_denied,
            request.name.orEmpty(),
            "$amountText $units",
            request.type?.name.orEmpty()
        )
    }
}
