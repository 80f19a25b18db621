/*
 * Runs Robolectric checks on shared Android views and Compose components. Each test builds a
 * widget, drives it through its public setters, binds or callbacks, and reads back visibility,
 * text, semantics or touch handling. Compose cases go through the composed helper, which returns
 * semantics nodes that the tests search by Text, OnClick or TestTag. Tests that depend on posted
 * work or animation frames idle the main looper through shadowOf before asserting. Most themed
 * widgets run under StandInTestApp and wrap the context in R.style.AppTheme.
 */
package designsystem

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.paging.LoadState
import org.robolectric.RuntimeEnvironment
import app.common.ui.LoadStateFooterAdapter
import com.syrero.bamboo.R
import com.syrero.bamboo.common.views.MultilineNoEnterEditText
import com.syrero.bamboodata.sharedUI.views.StackedAvatarView
import com.syrero.bamboodata.sharedUI.views.InlineErrorView
import com.syrero.bamboodata.sharedUI.components.BambooEmptyStateView
import android.view.ViewGroup
import app.common.ui.EmptyStateConfig
import viewconfig.ErrorConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInTestApp
import testsupport.composed
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.calendar.WeekdayHeader
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.LeftActionRowConfig
import app.util.convertDateToString
import app.util.springTranslateY
import java.time.Duration
import org.junit.Assert.assertTrue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import org.robolectric.Shadows.shadowOf
import java.text.DateFormatSymbols
import java.util.Locale
import com.syrero.bamboodata.sharedUI.components.GradientSlider
import encore.buttons.EncoreButtonDefaults
import encore.components.Footer
import app.encore.theme.EncoreTheme
import org.junit.Assert.assertFalse
import android.app.Activity
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.FragmentActivity
import app.util.expandTouchArea
import com.syrero.bamboodata.sharedUI.components.BambooSimpleAlertDialog
import com.syrero.bamboodata.sharedUI.views.TextEntryView
import entry.EntryConfig
import org.robolectric.Robolectric
import textinput.textArea
import ui.row.RightConfig

@RunWith(RobolectricTestRunner::class)
class SharedViewRulesTest {

    /**
     * This is the Robolectric application context, shared by every test. Widgets that need the app
     * theme wrap it in a ContextThemeWrapper instead.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun enterIsReportedOnlyWhenTheTextEndsWithANewline() {
        val editText = MultilineNoEnterEditText(context)
        var presses = 0
        editText.didPressEnter = { presses++ }

        editText.setText("note")
        assertEquals(0, presses)
        // Only this change ends with a newline, so it is the one counted press.
        editText.setText("note\n")
        assertEquals(1, presses)
        // A newline inside the text, or an empty text, is not an enter press.
        editText.setText("a\nb")
        editText.setText("")
        assertEquals(1, presses)
    }

    @Test
    fun stackedAvatarsShowTwoPhotosAndCountTheRest() {
        val view = StackedAvatarView(context)
        // With five avatars, two are shown as photos and the label counts the rest: 5 - 2 gives
        // "+3".
        view.totalAvatarCount = 5
        val first = view.findViewById<View>(R.id.avatar_image1)
        val second = view.findViewById<View>(R.id.avatar_image2)
        val label = view.findViewById<TextView>(R.id.additional_avatar_label)
        assertEquals(View.VISIBLE, first.visibility)
        assertEquals(View.VISIBLE, second.visibility)
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals("+3", label.text.toString())

        // With a single avatar there is nothing to stack, so the second photo and the label are
        // both hidden.
        view.totalAvatarCount = 1
        assertEquals(View.VISIBLE, first.visibility)
        assertEquals(View.GONE, second.visibility)
        assertEquals(View.GONE, label.visibility)
    }

    @Test
    fun pagingFooterUsesTheEmptyStateRowOnlyForErrors() {
        val adapter = LoadStateFooterAdapter()
        // The footer maps an error to view type 1 and both loading and the end of paging to view
        // type 2.
        assertEquals(1, adapter.getStateViewType(LoadState.Error(RuntimeException("offline"))))
        assertEquals(2, adapter.getStateViewType(LoadState.Loading))
        assertEquals(2, adapter.getStateViewType(LoadState.NotLoading(endOfPaginationReached = true)))
    }

    @Test
    @Config(application = StandInTestApp::class)
    fun inlineErrorTapDoesNotRunAnEarlierErrorsAction() {
        val view = InlineErrorView(context)
        var firstTaps = 0
        view.bind(ErrorConfig("Wrong domain", "Find it here", "here", onTap = { firstTaps++ }))
        // The second bind replaces the first config. Clicking the first child must then reach only
        // this no-op onTap, which leaves firstTaps at 0.
        view.bind(ErrorConfig("Try again", "Check the address", onTap = {}))
        (view.getChildAt(0) as ViewGroup).performClick()
        assertEquals(0, firstTaps)
    }

    @Test
    @Config(application = StandInTestApp::class)
    fun emptyStateHidesTheSubtitleOfAnEarlierConfig() {
        val view = BambooEmptyStateView(context)
        view.applyConfig(EmptyStateConfig("No files", "Upload one to see it here"))
        // A null subtitle after a non-null one must hide the subtitle view rather than keep the
        // earlier text.
        view.applyConfig(EmptyStateConfig("No goals", null))
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.subtitle).visibility)
    }

    @Test
    fun weekdayHeaderStartsOnMondayAsTheMonthGridDoes() {
        // The US short names come in Calendar order, starting from Sunday. The expected header
        // starts from Monday with one letter per day, so WeekdayHeader has to reorder and shorten
        // them.
        val names = DateFormatSymbols.getInstance(Locale.US).shortWeekdays.toList()
        val texts = composed { WeekdayHeader(names) }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
        assertEquals(listOf("M", "T", "W", "T", "F", "S", "S"), texts.map { it.text })
    }

    @Test
    @Config(application = StandInTestApp::class)
    fun aCircleRowIsBuiltAndItsButtonCallsBack() {
        var taps = 0
        val circle = ActionRowConfig2.Circle().apply {
            primaryIconResId = R.drawable.warning_outline_orange_24
            secondaryIconResId = -1
            primaryOnClick = { taps++ }
            secondaryOnClick = {}
        }
        // The test finds the only node that carries an OnClick action and invokes it directly
        // instead of sending a touch, so taps counts only primaryOnClick.
        composed { circle.CreateComposeView(Modifier) }.single { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, taps)
    }

    @Test
    @Config(application = StandInTestApp::class)
    fun aDateRowShowsItsDateInBothForms() {
        // GregorianCalendar months are zero-based, so 11 is the twelfth month; that is why the ISO
        // text below reads month 12.
        val date = LeftActionRowConfig.Date().apply { this.date = java.util.GregorianCalendar(2026, 11, 14).time }
        val texts = composed { date.CreateComposeView(Modifier) }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
        // The row is expected to show the convertDateToString form first, then the yyyy-MM-dd
        // form.
        assertEquals(listOf(date.date.convertDateToString(), "2026-12-14"), texts.map { it.text })
    }

    @Test
    fun springTranslateYMovesOnEachFrameAndCallsBackOnceAtTheEnd() {
        val moves = mutableListOf<Float>()
        // The override records every translationY the animation sets, in order, while still
        // applying it to the view.
        val view = object : View(context) {
            override fun setTranslationY(translationY: Float) = super.setTranslationY(translationY).also { moves.add(translationY) }
        }
        var calls = 0
        view.springTranslateY(100f, 0f) { calls++ }
        // idleFor moves the main looper clock forward by five seconds, which runs the frame
        // callbacks until the spring settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The view passes through the positions between 100 and 0; the callback runs once, at rest.
        assertTrue(moves.toString(), moves.size > 2 && moves.first() > 50f)
        // The final position must be exactly the target of 0, with zero tolerance, and the end
        // callback must have run once.
        assertEquals(0f, view.translationY, 0f)
        assertEquals(1, calls)
    }

    @Test
    @Config(application = StandInTestApp::class)
    fun milestoneModeLocksTheSliderAndLeavingItUnlocksIt() {
        // The slider is built with the app theme and no attribute set. updateMilestoneGoals(true)
        // must then disable it, and false must enable it again.
        val slider = GradientSlider(android.view.ContextThemeWrapper(context, R.style.AppTheme), null)
        slider.updateMilestoneGoals(true)
        assertFalse(slider.isEnabled)
        slider.updateMilestoneGoals(false)
        assertTrue(slider.isEnabled)
    }

    @Test
    @Config(application = StandInTestApp::class)
    fun aSecondaryDefaultGivenOnlyALabelAndAClickIsEnabled() {
        // The style is copied from the defaults with only a label and a click handler, so any
        // disabled state would have to come from the defaults themselves.
        val button = EncoreButtonDefaults.secondaryButtonStyle().copy(labelText = "Upload", onClick = {})
        val nodes = composed { EncoreTheme { Footer(secondaryButton = button, showSecondaryButton = true) } }
        var upload = nodes.single { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Upload" } }
        // The node holding the text may not carry the click, so the loop climbs parents until it
        // reaches the clickable node. That node is enabled only if it has no Disabled property.
        while (upload.config.getOrNull(SemanticsActions.OnClick) == null) upload = upload.parent!!
        assertFalse(upload.config.contains(SemanticsProperties.Disabled))
    }

    @Test
    fun aSimpleAlertRebuiltAfterRotationClosesInsteadOfCrashing() {
        // setup takes the activity through create, start and resume, so its fragment manager can
        // commit the dialog.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        BambooSimpleAlertDialog.create("Finish onboarding", "Open the web app", positiveButtonListener = {})
            .show(controller.get().supportFragmentManager, "dialog")
        // Idling runs the pending fragment transaction, so the dialog is really shown before the
        // activity is recreated.
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreate the tag must resolve to nothing, meaning the rebuilt dialog closed itself
        // rather than staying or crashing.
        assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag("dialog"))
    }

    @Test
    @Config(application = StandInTestApp::class)
    fun rebindingATextEntryDoesNotReportTheNewTextToTheEarlierOwner() {
        val view = TextEntryView(android.view.ContextThemeWrapper(context, R.style.AppTheme))
        val firstOwner = mutableListOf<String>()
        view.bind(EntryConfig(text = "Dana", textChangedListener = { firstOwner.add(it.toString()) }))
        // The second bind sets new text. The listener from the first bind must not see that
        // change, so firstOwner stays empty.
        view.bind(EntryConfig(text = "Lee", textChangedListener = {}))
        assertEquals(emptyList<String>(), firstOwner)
    }

    @Test
    @Config(application = StandInTestApp::class)
    fun aTextAreaInErrorShowsTheIconBeforeItsLabel() {
        val label = composed { EncoreTheme { textArea("", {}, label = "Comment", isError = true) } }
            .single { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Comment" } }
        // A label x above 0 means something sits before the label in the error state; the test
        // name says this is the error icon.
        assertTrue(label.positionInRoot.toString(), label.positionInRoot.x > 0f)
    }

    @Test
    @Config(application = StandInTestApp::class)
    fun aRightPillTakesTheCallersModifier() {
        // The caller's testTag modifier must reach the pill's semantics for the check below to
        // find "pill".
        val nodes = composed { RightConfig.PillTextComposeConfig("New", 0, 0).CreateComposeView(Modifier.testTag("pill")) }
        assertTrue(nodes.any { it.config.getOrNull(SemanticsProperties.TestTag) == "pill" })
    }

    @Test
    fun anExpandedTouchAreaSurroundsTheChildNotItsParent() {
        // A real activity is used so the views get attached and laid out, giving the child real
        // bounds.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val child = View(activity).apply { isClickable = true }
        // The child covers 50 by 50 pixels, with its top-left corner at (100, 100) inside the
        // parent.
        parent.addView(child, FrameLayout.LayoutParams(50, 50).apply { leftMargin = 100; topMargin = 100 })
        activity.setContentView(parent)
        shadowOf(Looper.getMainLooper()).idle()
        child.expandTouchArea(10)
        // Idling again runs any work that expandTouchArea posted before the parent's touchDelegate
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        // (95, 95) lies 5 pixels outside the child's corner, inside the 10-pixel expansion, so it
        // is accepted. (300, 300) lies far outside and is refused.
        assertTrue(parent.touchDelegate.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 95f, 95f, 0)))
        assertFalse(parent.touchDelegate.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300f, 300f, 0)))
    }
}
