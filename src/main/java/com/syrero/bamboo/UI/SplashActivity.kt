/*
 * Shows an animated splash on the company color while a background task either migrates old user
 * properties or sets up the data controllers. Four bus messages each set one loading flag. Once
 * all four are set, the user goes once to pin entry or straight to the main screen. A failed
 * migration opens authentication after a one-second wait, and a pin result other than success logs
 * the user out.
 */
package com.syrero.bamboo.UI

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.FrameLayout

import com.syrero.bamboo.Controllers.CalendarController
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Controllers.InboxController
import com.syrero.bamboo.Controllers.PayrollController
import com.syrero.bamboo.Controllers.TimeOffController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.delay
import com.syrero.bamboo.Extensions.doAsync
import com.syrero.bamboo.Extensions.seconds
import com.syrero.bamboo.Extensions.setupStatusBar
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Lib.BaseStickyBusActivity
import com.syrero.bamboo.Lib.MigrationHelper
import com.syrero.bamboo.Lib.PinActivity
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R
import com.syrero.bamboo.Stores.CurrentEmployeeCircleMessage
import com.syrero.bamboo.Stores.CurrentEmployeeMessage
import com.syrero.bamboo.Stores.DirectoryMessage
import com.syrero.bamboo.Stores.WhosOutMessage
import com.syrero.bamboo.UI.Authentication.AuthenticationActivity
import com.syrero.bamboo.UI.Main.MainActivity

class SplashActivity : BaseStickyBusActivity() {
    // Controls
    val mainView: FrameLayout by bindView(R.id.mainView)

    // Loading state
    var isDirectoryInitialized: Boolean = false
    var isEmployeeInitialized: Boolean = false
    var isEmployeeCircleInitialized: Boolean = false
    var isCalendarInitialized: Boolean = false
    /**
     * Guards attemptStartMainActivity so that a message arriving after the first hand-off cannot
     * start a second activity; it is never reset.
     */
    var isSpashActivityClosing = false
    var splashAnimation: AnimationDrawable? = null

    // LifeCycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash)
        setupStatusBar()
        mainView.setBackgroundColor(CompanyController.companyColor)

        // Load the image
        val imageView = findViewById(R.id.splash_image) as VectorImageView?
        imageView?.setImage(null)
        imageView?.setBackgroundResource(R.drawable.animated_b)
        // Kept so onWindowFocusChanged can start the frame animation later.
        splashAnimation = imageView?.background as AnimationDrawable

        // Create the initialize thread
        doAsync { initialize() }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every focus change, both gaining and losing focus, so start may be called more
        // than once.
        splashAnimation?.start()
    }

    /**
     * Runs off the main thread through doAsync. When the user is not authenticated, a successful
     * property migration leads straight to controller setup, with no authentication screen.
     */
    fun initialize() {
        // Data needs to be initialized
        if (!EmployeeController.isAuthenticated()) {
            // Migrate previous user properties
            MigrationHelper.migrateProperties(this, callback = {
                success ->
                if (success) {
                    initializeControllers()
                } else {
                    // Wait one second to start the AuthenticationActivity
                    delay(1.seconds()) {
                        startActivity(Intent(this, AuthenticationActivity::class.java))
                        finish()
                    }
                }
            })
        } else {
            initializeControllers()
        }
    }

    /**
     * Nothing here waits for these calls to finish. The splash only advances when the four
     * messages handled below arrive.
     */
    fun initializeControllers() {
        CompanyController.setup()
        EmployeeController.setup()
        TimeOffController.setup()
        CalendarController.setup()
        InboxController.setup()
        PayrollController.setup()
    }

    /**
     * Each flag is set by exactly one onEvent handler and never cleared, so this stays true once
     * reached.
     */
    val isFullyLoaded: Boolean
        get() = isDirectoryInitialized && isEmployeeInitialized && isEmployeeCircleInitialized && isCalendarInitialized

    /**
     * Called after every handled message. For example, after only DirectoryMessage and
     * CurrentEmployeeMessage, two flags are still false and it just logs. The fourth message
     * passes both checks.
     */
    fun attemptStartMainActivity() {
        if (!isFullyLoaded) {
            println("Loading...")
        } else if (!isSpashActivityClosing) {
            println("Closing splash screen...")
            // Mark the state of the activity
            isSpashActivityClosing = true

            // Start the MainActivity
            // Check pin enabled
            if (EmployeeController.hasPinEnabled()) {
                val intent = Intent(this, PinActivity::class.java)
                intent.putExtra("pinAction", PinActivity.authPinAction)
                // The splash is not finished here, so it stays alive to receive the pin result in
                // onActivityResult.
                startActivityForResult(intent, PinActivity.authPinAction)

                track(Category.Pin.name, "Authenticate Pin")
            } else {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }

    // EventBus Events
    fun onEvent(event: DirectoryMessage) {
        // The four handlers differ only in which flag they set, so the order in which the messages
        // arrive does not matter.
        println(event.toString())
        isDirectoryInitialized = true
        attemptStartMainActivity()
    }

    fun onEvent(event: CurrentEmployeeMessage) {
        println(event.toString())
        isEmployeeInitialized = true
        attemptStartMainActivity()
    }

    fun onEvent(event: CurrentEmployeeCircleMessage) {
        println(event.toString())
        isEmployeeCircleInitialized = true
        attemptStartMainActivity()
    }

    fun onEvent(event: WhosOutMessage) {
        println(event.toString())
        isCalendarInitialized = true
        attemptStartMainActivity()
    }

    /**
     * Only results for the pin request are handled. Any result code other than RESULT_OK,
     * including a cancelled pin screen, logs the user out and returns to authentication. The
     * splash finishes in both branches.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PinActivity.authPinAction) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                // Pin was correct
                startActivity(Intent(this, MainActivity::class.java))
            } else {
                EmployeeController.logout()
                startActivity(Intent(this, AuthenticationActivity::class.java))
            }
            finish()
        }
    }
}
