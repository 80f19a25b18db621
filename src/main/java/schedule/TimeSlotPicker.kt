/*
 * Shows a dialog with three slot buttons labelled from an array and hands the tapped label to
 * onSelected before dismissing. Construction builds the dialog, finds the three TextViews and then
 * applies the labels through setOptions. When the date is today, slots that are too close are
 * disabled. A press highlights a button, and a release selects it.
 */
package schedule

import com.afollestad.materialdialogs.MaterialDialog
import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import hiring.ColorIds
import hiring.LayoutIds
import hiring.NavigationIds
import java.util.Calendar

class TimeSlotPicker(
    context: Context,
    list: Array<CharSequence>,
    isDateToday: Boolean,
    private val onSelected: (String) -> Unit
) {
    /**
     * This is assigned in setOptions, which init runs before any touch can arrive.
     */
    private lateinit var optionList: Array<CharSequence>
    private val dialog = MaterialDialog.Builder(context)
        .customView(LayoutIds.MODAL_TIME_OF_DAY, false).build()

    /**
     * The `!!` throws if the built dialog has no custom view.
     */
    private val morningView: TextView =
        dialog.customView!!.findViewById(NavigationIds.MORNING)
    private val afternoonView: TextView =
        dialog.customView!!.findViewById(NavigationIds.AFTERNOON)
    private val eveningView: TextView =
        dialog.customView!!.findViewById(NavigationIds.EVENING)

    /**
     * Returning true consumes the gesture, so the view keeps receiving events after ACTION_DOWN,
     * including the ACTION_UP that selects.
     */
    private fun handleMorningTouch(v: View, e: MotionEvent): Boolean {
        handleTouch(v, e, 0)
        return true
    }

    private fun handleAfternoonTouch(v: View, e: MotionEvent): Boolean {
        handleTouch(v, e, 1)
        return true
    }

    private fun handleEveningTouch(v: View, e: MotionEvent): Boolean {
        handleTouch(v, e, 2)
        return true
    }

    private fun selectOption(optionSelected: String) {
        onSelected(optionSelected)
        dialog.dismiss()
    }

    private fun handleTouch(v: View, e: MotionEvent, optionId: Int) {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> v.setBackgroundResource(ColorIds.MODAL_BUTTON_TOUCH)
            // The index maps to list positions 0, 1 and 2 for Morning, Afternoon and Evening.
            MotionEvent.ACTION_UP -> selectOption(optionList[optionId].toString())
        }
    }

    /**
     * Example at 14:00 today: 14 >= 8 disables Morning and 14 >= 12 disables Afternoon, while 14 <
     * 16 leaves Evening enabled. A disabled View does not pass touches to its OnTouchListener, so
     * disabled slots cannot be chosen.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setOptions(list: Array<CharSequence>, isDateToday: Boolean) {
        optionList = list
        val today = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

        // For today, a slot is disabled from one hour before it starts
        morningView.text = list[0]
        if (isDateToday && today >= TimeOfDay.Morning.hour - 1) morningView.isEnabled = false
        morningView.setOnTouchListener { view, event -> handleMorningTouch(view, event) }

        afternoonView.text = list[1]
        if (isDateToday && today >= TimeOfDay.Afternoon.hour - 1) afternoonView.isEnabled = false
        afternoonView.setOnTouchListener { view, event -> handleAfternoonTouch(view, event) }

        eveningView.text = list[2]
        if (isDateToday && today >= TimeOfDay.Evening.hour - 1) eveningView.isEnabled = false
        eveningView.setOnTouchListener { view, event -> handleEveningTouch(view, event) }
    }

    /**
     * Focus is requested only after show, once the custom view is in the dialog.
     */
    fun show() {
        dialog.show()
        dialog.customView?.requestFocus()
    }

    /**
     * Initialisers run in declaration order, so this block must stay below the view lookups;
     * otherwise setOptions would use views that do not exist yet.
     */
    init {
        setOptions(list, isDateToday)
    }
}
