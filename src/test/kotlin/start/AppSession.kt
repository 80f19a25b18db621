package start

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.startup.InitializationProvider
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.BufferedReader
import java.io.File
import java.io.PrintStream
import java.time.Duration

/**
 * Runs the app the way a device does, inside a Robolectric test: the Application is already
 * created by Robolectric; this starts ProcessLifecycleOwner as androidx.startup's provider would,
 * then the launcher activity, and reads one command a line:
 *   tap <text>            click the view or composable showing <text> (or its description)
 *   type <field> <text>   put <text> into the field whose hint, label or id is <field>
 *   slide <value>         set the first slider on the screen to <value>
 *   back                  the system back button
 *   screen                print the visible texts again
 *   shot <file.png>       save a screenshot
 *   views                 each shown control or text with its size and place on the screen, and
 *                         its faults marked with "!" (0 px, off the screen, covered, no word, no contrast)
 *   wait [ms]             let the app run (default 2000 ms)
 *   link <uri>            open a link in the app, as tapping it in an e-mail or reading it with the
 *                         camera's QR reader does (the app is in the background meanwhile): a VIEW
 *                         intent that starts the app's activity
 *   scroll [up|right]     scroll the visible lists down (or up, or a row of tiles right) by most of their height
 *   pull                  pull the innermost visible list down to refresh it
 *   drag <text> to <text> long-press the Compose list row showing the first text and move it onto
 *                         the row showing the second (a drag-to-reorder list)
 *   pick <h:mm|y-m-d>     set the open time or date picker dialog to the value and press its OK (or
 *                         tap that day on a calendar shown on the screen)
 *   dial <value>          turn the visible number wheel that offers <value> (e.g. "7 hours") to it
 *   touch <text>          a finger tap on the part of a Compose text that shows <text> (a link
 *                         inside a sentence, which only a pointer tap reaches), else on the view
 *                         showing exactly <text> (a dialog option that reads touches, not clicks)
 *   reopen                leave the app (home button) for a few seconds and open it again
 *   browse                the browser loads the last link the app opened outside; a redirect back
 *                         into the app (a sign-in provider's answer) opens the app's activity
 *   biometrics on|off     whether the phone has a fingerprint enrolled (on by default)
 *   lock on|off           whether the phone has a screen lock
 *   finger ok|wrong       answer the fingerprint prompt the app shows
 *   quit
 * After each command the visible screen's texts are printed.
 */
private val PHOTO_PICKERS = setOf("android.provider.action.PICK_IMAGES", android.content.Intent.ACTION_GET_CONTENT, android.content.Intent.ACTION_PICK)

class AppSession(private val out: PrintStream) {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<Activity>>()

    val top: Activity? get() = stack.lastOrNull()?.get()

    fun start() {
        deliverRetrofitCallbacksOnTheMainThread()
        // Frames come at the display's pace, as the clock moves on (Robolectric's default runs a
        // frame at once whenever one is asked for, moving the clock itself, so an endless
        // animation, the running clock-in timer's, never let a wait end).
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // The phone has a screen lock, as most do (the app offers passkeys only then).
        shadowOf(app.getSystemService(android.app.KeyguardManager::class.java)).setIsDeviceSecure(true)
        // ... and a passkey provider for the credential manager.
        testsupport.PasskeyProviderStandIn.install(app)
        // ... and an e-mail app.
        val mail = android.content.ComponentName("com.example.mail", "com.example.mail.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.packageManager).addIntentFilterForActivity(mail, android.content.IntentFilter(android.content.Intent.ACTION_SENDTO).apply { addCategory(android.content.Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        launch(launch)
        settle()
    }

    /**
     * As on a device, Retrofit hands enqueued calls' callbacks to the main thread (its Platform
     * reads java.vm.name once, when first used; see testsupport.StandInTestApp). OkHttp's own
     * platform is settled first, so that it stays the JVM one.
     */
    private fun deliverRetrofitCallbacksOnTheMainThread() {
        okhttp3.internal.platform.Platform.get()
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    fun run(input: BufferedReader) {
        printScreen()
        while (true) {
            out.print("> ")
            out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            if (line == "quit" || line == "exit") break
            try {
                command(line)
            } catch (error: Throwable) {
                out.println("! ${error.javaClass.simpleName}: ${error.message}")
            }
            settle()
            printScreen()
        }
    }

    fun command(line: String) {
        val word = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "").trim()
        when (word) {
            "tap" -> tap(rest)
            "type" -> type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
            "back" -> top?.onBackPressed()
            "screen" -> {}
            "slide" -> windows().firstNotNullOfOrNull(::slider)?.config?.getOrNull(SemanticsActions.SetProgress)?.action?.invoke(rest.toFloat()) ?: slideSeekBar(rest.toFloat().toInt())
            "views" -> LayoutCheck(windows()).lines().forEach(out::println)
            "shot" -> out.println("saved ${shot(File(rest.ifEmpty { "screen.png" })).absolutePath}")
            "wait" -> settle(rest.toLongOrNull() ?: 2000)
            // The link is opened from another app (the e-mail app, the camera): meanwhile the app is
            // in the background long enough for ProcessLifecycleOwner to report it stopped (700 ms
            // after its last activity stops), as on a device.
            "link" -> { stop(stack.lastOrNull()); settle(1000); launch(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(rest))
                .setComponent(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component), topStopped = true) }
            "pick" -> pick(rest)
            "dial" -> dial(rest)
            "touch" -> touch(rest)
            "scroll" -> out.println("scrolled ${windows().sumOf { scroll(it, if (rest == "up") -1 else 1, rest == "right") }} list(s)")
            "pull" -> out.println(if (pull()) "pulled to refresh" else "! nothing to pull")
            "drag" -> drag(rest.substringBefore(" to "), rest.substringAfter(" to "))
            "reopen" -> stack.last().also { it.pause().stop() }.also { settle(3000) }.restart().resume()
            "browse" -> browse(lastOutside ?: error("the app opened no link outside"))
            "biometrics" -> org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(rest != "off")
            "lock" -> shadowOf(app.getSystemService(android.app.KeyguardManager::class.java)).setIsDeviceSecure(rest != "off")
            "finger" -> if (rest == "ok") org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
                else org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts")
            else -> out.println("! commands: tap <text> [#N], type <field> <text>, back, screen, shot <file.png>, views, wait [ms], scroll [up], pull, drag <text> to <text>, pick <h:mm|y-m-d>, dial <value>, link <uri>, reopen, browse, biometrics on|off, lock on|off, finger ok|wrong, touch <text>, quit")
        }
    }

    /** Drags a view slider (a SeekBar) to [value] as a finger does, from its far side; a disabled one can't be moved. */
    private fun slideSeekBar(value: Int) {
        fun find(v: View): android.widget.AbsSeekBar? = when {
            !v.isShown -> null
            v is android.widget.AbsSeekBar -> v.takeIf { it.isEnabled }
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val bar = windows().asReversed().firstNotNullOfOrNull(::find) ?: error("no slider on the screen")
        val span = (bar.width - bar.paddingLeft - bar.paddingRight).toFloat()
        val x = bar.paddingLeft + span * (value - bar.min) / (bar.max - bar.min)
        val from = if (x > bar.width / 2f) bar.paddingLeft.toFloat() else bar.width - bar.paddingRight.toFloat()
        val time = android.os.SystemClock.uptimeMillis()
        for ((action, at) in listOf(android.view.MotionEvent.ACTION_DOWN to from, android.view.MotionEvent.ACTION_MOVE to x, android.view.MotionEvent.ACTION_UP to x))
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, at, bar.height / 2f, 0))
    }

    /** Turns a number wheel (NumberPicker) as a swipe does, so that its listener hears the change. */
    private fun dial(value: String) {
        fun offers(p: android.widget.NumberPicker) = p.displayedValues?.indexOf(value)?.takeIf { it >= 0 }?.let { p.minValue + it }
            ?: value.toIntOrNull()?.takeIf { p.displayedValues == null && it in p.minValue..p.maxValue }
        fun find(v: View): android.widget.NumberPicker? = when {
            !v.isShown -> null
            v is android.widget.NumberPicker -> v.takeIf { offers(it) != null }
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val wheel = windows().firstNotNullOfOrNull(::find) ?: error("no number wheel on the screen offers \"$value\"")
        android.widget.NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(wheel, offers(wheel), true)
    }

    /** The Compose view and node of the first visible text that contains the given one. */
    private fun composeText(part: String): Pair<View, SemanticsNode> {
        fun roots(v: View): List<View> = if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun find(n: SemanticsNode): SemanticsNode? = if (n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.contains(part, true) == true) n else n.children.firstNotNullOfOrNull(::find)
        return windows().flatMap(::roots).filter { it.isShown }.firstNotNullOfOrNull { v -> find((v as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)?.let { v to it } }
            ?: error("nothing on the screen shows \"$part\"")
    }

    private fun touch(part: String) {
        val (view, node) = runCatching { composeText(part) }.getOrElse { return touchView(part) }
        val layouts = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
        node.config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.invoke(layouts)
        val text = node.config[SemanticsProperties.Text].joinToString(" ")
        val at = node.positionInRoot + layouts.first().getBoundingBox(text.indexOf(part, ignoreCase = true) + part.length / 2).center
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, at.x, at.y, 0))
    }

    /** A finger tap on the top-most view showing exactly <text> (one that reads touches, not clicks: a dialog's option). */
    private fun touchView(part: String) {
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString().equals(part, true)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val view = windows().asReversed().firstNotNullOfOrNull(::find) ?: error("nothing on the screen shows \"$part\"")
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, view.width / 2f, view.height / 2f, 0))
    }

    private fun pick(value: String) {
        val parts = value.split(':', '-').map { it.trim().toInt() }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?: return pickInline(parts)
        when (dialog) {
            is android.app.TimePickerDialog -> dialog.updateTime(parts[0], parts[1])
            is android.app.DatePickerDialog -> {
                // A day outside the picker's range is greyed out on its calendar: a finger can't choose it.
                val day = java.util.Calendar.getInstance().apply { clear(); set(parts[0], parts[1] - 1, parts[2]) }.timeInMillis
                if (day + 86_399_999 < dialog.datePicker.minDate || day > dialog.datePicker.maxDate) error("$value can't be chosen in this date picker")
                dialog.updateDate(parts[0], parts[1] - 1, parts[2])
            }
            else -> error("the open dialog picks no time or date")
        }
        (dialog as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** A calendar shown inside the screen (not in a dialog): the day is tapped on it. */
    private fun pickInline(parts: List<Int>) {
        fun find(v: View): android.widget.DatePicker? = if (!v.isShown) null else v as? android.widget.DatePicker
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val picker = windows().firstNotNullOfOrNull(::find) ?: error("no dialog is open")
        val day = java.util.Calendar.getInstance().apply { clear(); set(parts[0], parts[1] - 1, parts[2]) }.timeInMillis
        if (day + 86_399_999 < picker.minDate || day > picker.maxDate) error("${parts.joinToString("-")} can't be chosen in this date picker")
        picker.updateDate(parts[0], parts[1] - 1, parts[2])
    }

    private fun launch(intent: android.content.Intent, topStopped: Boolean = false) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        if (!topStopped) stop(stack.lastOrNull())
        stack.add(Robolectric.buildActivity(type, intent).setup())
    }

    /** A stopped activity's window is hidden, as the window manager does on a device. */
    private fun stop(activity: ActivityController<Activity>?) {
        activity?.pause()?.stop()?.get()?.window?.decorView?.visibility = View.INVISIBLE
    }

    private var lastOutside: String? = null

    /** Loads the page as a browser does, following its redirects; one into the app starts the activity that takes it. */
    private fun browse(url: String) {
        val page = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        page.instanceFollowRedirects = false
        val location = page.getHeaderField("Location")
        out.println("(browser: ${page.responseCode} ${location ?: page.responseMessage})")
        if (location == null) return
        if (location.startsWith("http")) return browse(location)
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(location))
            .addCategory(android.content.Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(intent, 0) ?: error("no activity of the app takes $location")
        launch(intent.setClassName(target.activityInfo.packageName, target.activityInfo.name))
    }

    /** Lets the main looper, its delayed messages and the background threads run for a while. */
    fun settle(millis: Long = 1500) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = millis
        while (left > 0) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            left -= 100
            followActivities()
            windows().forEach { layoutCompose(it) }
        }
        looper.idle()
    }

    /**
     * Measures and places Compose content as a device's frame does: Compose lays out what changed
     * (the items of a lazy list) when it draws, and this host draws nothing by itself.
     */
    private fun layoutCompose(view: View) {
        if (view is ViewRootForTest && view.hasPendingMeasureOrLayout) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) layoutCompose(view.getChildAt(i))
    }

    /** The device's gallery stands in here: it hands back a small picture the user "picked". */
    private fun pickPhoto(request: android.content.Intent) {
        val file = java.io.File(app.cacheDir, "picked-photo.png")
        file.outputStream().use { android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.GRAY) }.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        out.println("(the gallery hands back a picture)")
        shadowOf(top).receiveResult(request, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
    }

    /** Starts the activities the app asked for and drops the ones that finished. */
    private fun followActivities() {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            if (next.component?.packageName == app.packageName) launch(next)
            else if (next.action in PHOTO_PICKERS) pickPhoto(next)
            else { lastOutside = next.dataString; out.println("(opens outside the app: ${next.action} ${next.dataString.orEmpty()}${next.getStringArrayExtra(android.content.Intent.EXTRA_EMAIL)?.let { " to ${it.joinToString()}: ${next.getStringExtra(android.content.Intent.EXTRA_SUBJECT)}" }.orEmpty()})") }
        }
        while (stack.isNotEmpty() && stack.last().get().isFinishing) {
            finished += stack.removeAt(stack.size - 1).pause().stop().apply { get().window.decorView.visibility = View.INVISIBLE }
            stack.lastOrNull()?.apply { get().window.decorView.visibility = View.VISIBLE }?.restart()?.resume()
        }
        // One that finished under a newer one (the app restarted itself) goes too.
        stack.filter { it.get().isFinishing }.forEach { stack.remove(it); finished += it }
        // A device destroys a finished activity only once the next one is up, in real time; work it
        // left on a java.util.Timer (the startup's 200 ms block, which reads its nav host) runs
        // before that. So the destroy waits until no timer task is pending (a second at most) and
        // the main looper has run what the timers posted.
        if (finished.isEmpty()) return
        if (finishedSince == 0L) finishedSince = System.nanoTime()
        val timerPending = Thread.getAllStackTraces().keys.any { it.name.startsWith("Timer-") && it.state != Thread.State.WAITING }
        if (timerPending && System.nanoTime() - finishedSince < 1_000_000_000L) return
        shadowOf(Looper.getMainLooper()).idle()
        finished.forEach { it.destroy() }
        finished.clear()
        finishedSince = 0L
    }

    private val finished = ArrayList<ActivityController<Activity>>()
    private var finishedSince = 0L

    internal fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getMethod("getWindowViews").invoke(instance) as List<View>
        return views.filter { it.isShown }
    }

    /** One visible element: its text, whether a tap does something, and how to act on it. */
    private class Item(val text: String, val clickable: Boolean, val field: Boolean, val click: () -> Unit, val setText: ((String) -> Unit)?)

    private fun items(): List<Item> {
        val items = ArrayList<Item>()
        for (root in windows()) collect(root, items)
        return items
    }

    private fun slider(view: View): SemanticsNode? = when {
        !view.isShown -> null
        view is ViewRootForTest -> slider(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { slider(view.getChildAt(it)) }
        else -> null
    }

    private fun slider(node: SemanticsNode): SemanticsNode? =
        if (node.config.getOrNull(SemanticsActions.SetProgress) != null) node else node.children.firstNotNullOfOrNull { slider(it) }

    /** A finger's tap on a view: a disabled one takes no touch, as on a device (performClick would still run it). */
    private fun press(view: View?): Boolean? = view?.let { check(it.isEnabled) { "that control is disabled" }; it.performClick() }

    private fun collect(view: View, items: MutableList<Item>) {
        if (!view.isShown) return
        if (view is ViewRootForTest) {
            collect(view.semanticsOwner.unmergedRootSemanticsNode, items)
            // Views a composable hosts (AndroidView: a comment's text, the GIF picker) follow its texts.
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), items)
            return
        }
        if (view is android.widget.CompoundButton && view.text.isNullOrBlank()) {
            // A switch or check box without text: named by the first text of its row, with its state.
            fun text(v: View): CharSequence? = if (v is TextView && v !is android.widget.CompoundButton && !v.text.isNullOrBlank()) v.text
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { text(g.getChildAt(it)) } }
            val row = view.parent as? ViewGroup
            val title = row?.let(::text) ?: (row?.parent as? ViewGroup)?.let(::text)
            items.add(Item("(${title ?: "switch"}: ${if (view.isChecked) "on" else "off"})", true, false, { press(view) }, null))
        } else if (view is jp.wasabeef.richeditor.RichEditor) {
            // A rich-text editor (a web view): the typed text becomes its HTML, as its script reports it.
            items.add(Item("[message] ${view.html ?: ""}", true, true, { view.requestFocus() }, { view.html = it }))
        } else if (view is android.webkit.WebView) {
            items.add(Item("(web page ${shadowOf(view).lastLoadedUrl})", false, false, {}, null))
        } else if (view is TextView) {
            val label = view.hint?.toString() ?: idName(view)
            val clickTarget = clickableAncestor(view)
            if (view is EditText && view.isFocusable) {
                items.add(Item("[$label] ${view.text}", true, true, { if (view.isClickable) view.requestFocus() else press(clickTarget) ?: view.requestFocus() }, { view.setText(it) }))
            } else if (!view.text.isNullOrBlank()) {
                val row = listRow(view)
                items.add(Item(view.text.toString(), clickTarget != null || row != null, false, { row?.invoke() ?: press(clickTarget) }, null))
            } else if (!view.hint.isNullOrBlank() && clickTarget != null) {
                // An empty tappable value (a time not yet picked) is named by its hint.
                items.add(Item("(${view.hint})", true, false, { press(clickTarget) }, null))
            }
        } else if (view.contentDescription != null && clickableAncestor(view) != null) {
            // An icon described inside a clickable holder (a toolbar button) taps its holder.
            val target = clickableAncestor(view)!!
            items.add(Item("(${view.contentDescription})", true, false, { press(target) }, null))
        } else if (view is android.widget.ImageView && view.drawable != null && clickableAncestor(view)?.let { it.contentDescription == null && !named(it) } == true) {
            val target = clickableAncestor(view)!!
            items.add(Item(nextButtonName(items), true, false, { press(target) }, null))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), items)
    }

    /** An icon with neither text nor description, of the views or of Compose: numbered in screen order. */
    private fun nextButtonName(items: List<Item>) = "(button ${items.count { it.text.startsWith("(button ") } + 1})"

    /** Whether a text or a description inside the view already names it. */
    private fun named(view: View): Boolean = (view is TextView && !view.text.isNullOrBlank()) || view.contentDescription != null ||
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).any { named(g.getChildAt(it)) } } == true

    private fun innerText(node: SemanticsNode): String? =
        node.children.firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") ?: innerText(it) }

    private fun collect(node: SemanticsNode, items: MutableList<Item>) {
        val config = node.config
        val text = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
        val editable = config.getOrNull(SemanticsActions.SetText)
        val description = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        var clicker: SemanticsNode? = node
        while (clicker != null && clicker.config.getOrNull(SemanticsActions.OnClick) == null) clicker = clicker.parent
        // A disabled composable (a button whose form isn't complete) ignores a tap, as on a device.
        val click = { if (clicker?.config?.contains(SemanticsProperties.Disabled) != true) clicker?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke(); Unit }
        if (editable != null) {
            val value = config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()
            // A field without a label of its own is named by the text shown above it or, with none
            // above it, by the placeholder shown inside it.
            val label = text ?: description ?: items.lastOrNull { !it.field }?.text ?: innerText(node).orEmpty()
            items.add(Item("[$label] $value", true, true, click) { editable.action?.invoke(AnnotatedString(it)) })
        } else if (!text.isNullOrBlank()) {
            items.add(Item(text, clicker != null, false, click, null))
        } else if (config.getOrNull(SemanticsProperties.ToggleableState) != null && clicker == node) {
            // A switch or check box: named by the text beside it, with its state.
            // (the nearest text before it where several rows share one parent)
            val siblings = node.parent?.children.orEmpty()
            val title = (siblings.takeWhile { it.id != node.id }.asReversed() + siblings).firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }
            val on = config[SemanticsProperties.ToggleableState] == androidx.compose.ui.state.ToggleableState.On
            items.add(Item("(${title ?: description ?: "switch"}: ${if (on) "on" else "off"})", true, false, click, null))
        } else if (description != null && clicker == node) {
            items.add(Item("($description)", true, false, click, null))
        } else if (clicker == node && node.children.isEmpty()) {
            items.add(Item(nextButtonName(items), true, false, click, null))
        }
        node.children.forEach { collect(it, items) }
    }

    /** Pull to refresh: the innermost visible SwipeRefreshLayout's listener runs, as a swipe down would run it. */
    private fun pull(): Boolean {
        val found = mutableListOf<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is androidx.swiperefreshlayout.widget.SwipeRefreshLayout && v.isEnabled) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        windows().forEach(::walk)
        val layout = found.lastOrNull() ?: return false
        val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(layout) as? androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener ?: return false
        listener.onRefresh()
        return true
    }

    /** Scrolls the view and the lists inside it; gives how many it scrolled. */
    private fun scroll(view: View, direction: Int, sideways: Boolean = false): Int {
        if (!view.isShown) return 0
        if (view is ViewRootForTest) return scroll(view.semanticsOwner.unmergedRootSemanticsNode, direction, sideways)
        var count = 0
        if (view.canScrollVertically(direction)) { view.scrollBy(0, direction * view.height * 3 / 4); count++ }
        if (view is ViewGroup) for (i in 0 until view.childCount) count += scroll(view.getChildAt(i), direction, sideways)
        return count
    }

    private fun scroll(node: SemanticsNode, direction: Int, sideways: Boolean = false): Int {
        val horizontal = node.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null
        if (sideways != horizontal) return node.children.sumOf { scroll(it, direction, sideways) }
        val scrolled = node.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(if (sideways) direction * node.size.width * 0.75f else 0f, if (sideways) 0f else direction * node.size.height * 0.75f) == true
        return (if (scrolled) 1 else 0) + node.children.sumOf { scroll(it, direction, sideways) }
    }

    /** A row of a list (a dialog's choices) that nothing inside it takes: tapped through its list, as a touch is. */
    private fun listRow(view: View): (() -> Unit)? {
        var row: View = view
        while (!row.isClickable) {
            val list = row.parent as? View ?: return null
            if (list is android.widget.AdapterView<*>) return { list.getPositionForView(row).let { list.performItemClick(row, it, list.getItemIdAtPosition(it)) } }
            row = list
        }
        return null
    }

    private fun clickableAncestor(view: View): View? {
        var current: View? = view
        while (current != null) {
            if (current.isClickable) return current
            current = current.parent as? View
        }
        // A label drawn over a button of its own size (a calendar day) hands the tap to that button.
        val parent = view.parent as? ViewGroup ?: return null
        return (0 until parent.childCount).map(parent::getChildAt)
            .firstOrNull { it !== view && it.isClickable && it.isShown &&
                it.left <= view.left && it.top <= view.top && it.right >= view.right && it.bottom >= view.bottom }
    }

    private fun idName(view: View): String =
        if (view.id == View.NO_ID) "" else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")

    private fun find(text: String, fields: Boolean): Item {
        // The top window (a dialog over the screen) is searched first, as it is what a user can tap.
        val candidates = windows().asReversed().flatMap { w -> ArrayList<Item>().also { collect(w, it) } }.filter { it.field == fields }
        return candidates.firstOrNull { it.text.equals(text, true) || it.text.equals("[$text]", true) }
            ?: candidates.firstOrNull { it.text.contains(text, true) }
            ?: error("nothing on the screen shows \"$text\"")
    }

    /** `tap <text> #N` taps the Nth tappable element showing exactly that text, in screen order (buttons sharing one label). */
    fun tap(text: String) = Regex("(.+) #(\\d+)").matchEntire(text)?.let { m ->
        items().filter { it.clickable && !it.field && it.text == m.groupValues[1] }.getOrNull(m.groupValues[2].toInt() - 1)?.click()
            ?: error("no ${m.groupValues[2]}th \"${m.groupValues[1]}\" on the screen")
    } ?: find(text, false).click()

    /** A finger's drag in a Compose list: long-presses the row showing one text, moves it onto the row showing the other, lifts. */
    private fun drag(from: String, to: String) {
        val (root, first) = composeText(from)
        val start = first.boundsInRoot.center
        val end = composeText(to).second.boundsInRoot.center
        val down = android.os.SystemClock.uptimeMillis()
        fun finger(action: Int, at: androidx.compose.ui.geometry.Offset) =
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, at.x, at.y, 0))
        finger(android.view.MotionEvent.ACTION_DOWN, start)
        // Compose times the long press on a real clock, not the looper's.
        repeat(10) { Thread.sleep(100); settle(100) }
        // In small steps, as a finger moves: one long jump would let the list's own scrolling take the gesture.
        val steps = ((end - start).getDistance() / 4).toInt().coerceAtLeast(1)
        for (step in 1..steps) { finger(android.view.MotionEvent.ACTION_MOVE, start + (end - start) * (step / steps.toFloat())); settle(16) }
        finger(android.view.MotionEvent.ACTION_UP, end)
    }

    fun type(field: String, text: String) {
        val item = find(field, true)
        item.click()
        item.setText!!(text)
    }

    fun screenTexts(): List<String> = items().map { if (it.clickable && !it.field) "* ${it.text}" else "  ${it.text}" }

    fun printScreen() {
        out.println("--- ${top?.javaClass?.simpleName ?: "no activity"} ---")
        screenTexts().forEach(out::println)
        org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt()?.let { out.println("  (fingerprint prompt: ${it.title}; finger ok|wrong)") }
    }

    /** Draws every visible window, the activity's first, into one picture of the screen. */
    fun shot(file: File): File {
        val roots = windows()
        val width = roots.maxOf { it.width }.coerceAtLeast(1)
        val height = roots.maxOf { it.height }.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val place = IntArray(2)
        for (root in roots) {
            root.getLocationOnScreen(place)
            canvas.save()
            canvas.translate(place[0].toFloat(), place[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    fun close() {
        stack.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        stack.clear()
        finished.forEach { runCatching { it.destroy() } }
        finished.clear()
    }
}
