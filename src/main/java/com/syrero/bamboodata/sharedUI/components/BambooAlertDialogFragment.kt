/*
 * Shows a themed alert dialog with an optional title, subtitle, icon, up to three buttons, and a
 * date row that opens a date picker. The factory methods put the fixed texts into the arguments
 * bundle, and onCreate reads them back. Button titles, actions, the accent color and the dismiss
 * action live only in fields set by the setters. onViewCreated applies all of it to the bound
 * views, so the setters must run before the view is created to have any effect. A picked date is
 * stored in selectedDate, and the date row is then rebound to show it.
 */
package com.syrero.bamboodata.sharedUI.components

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import app.selbetra.BambooAlertDialogBinding
import app.util.addDays
import app.util.formatDate
import app.util.getDrawable
import app.util.viewBinding
import com.syrero.bamboodata.BambooAltResourceIds
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.LayoutIds
import com.syrero.bamboodata.controllers.CompanyController
import ui.row.MiddleConfig
import ui.row.RightConfig
import ui.row.RowModel
import java.util.Calendar

class BambooAlertDialogFragment : DialogFragment() {
    /**
     * Binds through requireView(), which throws if this is read before the view exists.
     */
    private val binding: BambooAlertDialogBinding by viewBinding { BambooAlertDialogBinding.bind(requireView()) }

    private var title: String? = null
    private var subtitle: String? = null
    @DrawableRes private var iconResId: Int? = null
    private var hasTwoLineMax = false
    private var showDateRow = false
    private var dateRowTitle: String? = null
    private var dateRowAction: (() -> Unit)? = null
    private var dateSelectedAction: ((Calendar) -> Unit)? = null
    private var primaryTitle: String? = null
    private var primaryAction: (() -> Unit)? = null
    private var secondaryTitle: String? = null
    private var secondaryAction: (() -> Unit)? = null
    private var invertedTitle: String? = null
    private var invertedAction: (() -> Unit)? = null

    private var accentColor: Int? = null
    private var dismissAction: () -> Unit = {}

    /**
     * Starts at the moment the fragment is created. onDatePicked replaces it, and both the
     * picker's starting day and the date row label are read from it.
     */
    private var selectedDate: Calendar = Calendar.getInstance()

    companion object {
        // A null icon is stored as 0 because Bundle ints cannot be null, and onCreate reads it
        // back as 0, not null. This factory leaves the date row off.
        fun newInstance(
            title: String?,
            subtitle: String?,
            @DrawableRes iconResId: Int?,
            hasTwoLineMax: Boolean = false
        ): BambooAlertDialogFragment {
            val fragment = BambooAlertDialogFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putString("subtitle", subtitle)
            args.putInt("iconResId", iconResId ?: 0)
            args.putBoolean("hasTwoLineMax", hasTwoLineMax)
            args.putBoolean("showDateRow", false)
            fragment.arguments = args
            return fragment
        }

        // Takes the same arguments as newInstance but turns the date row on. The given callback
        // becomes the dismiss action, which onDateRowTapped runs right after showing the picker.
        fun newInstanceWithDateRow(
            title: String?,
            subtitle: String?,
            @DrawableRes iconResId: Int?,
            hasTwoLineMax: Boolean = false,
            onDateClicked: () -> Unit
        ): BambooAlertDialogFragment {
            val fragment = BambooAlertDialogFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putString("subtitle", subtitle)
            args.putInt("iconResId", iconResId ?: 0)
            args.putBoolean("hasTwoLineMax", hasTwoLineMax)
            args.putBoolean("showDateRow", true)
            fragment.arguments = args
            fragment.setDismissAction(onDateClicked)
            return fragment
        }
    }

    fun setInvertedButton(title: String, completion: () -> Unit) {
        invertedTitle = title
        invertedAction = completion
    }

    fun setDismissAction(completion: () -> Unit) {
        dismissAction = completion
    }

    fun setAccentColor(@ColorInt color: Int) {
        accentColor = color
    }

    fun setPrimaryButton(title: String, completion: (() -> Unit)?) {
        primaryTitle = title
        primaryAction = completion
    }

    fun setDateRow(title: String, completion: () -> Unit) {
        dateRowTitle = title
        dateRowAction = completion
    }

    fun setDateRowWithCalendar(title: String, completion: (Calendar) -> Unit) {
        dateRowTitle = title
        dateSelectedAction = completion
    }

    fun setSecondaryButton(title: String, completion: () -> Unit) {
        secondaryTitle = title
        secondaryAction = completion
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the alert theme applies to
        // it.
        setStyle(STYLE_NORMAL, BambooAltResourceIds.alertDialogTheme)

        // Without arguments, as when the fragment is built without a factory, every field keeps
        // its default.
        arguments?.let {
            title = it.getString("title")
            subtitle = it.getString("subtitle")
            iconResId = it.getInt("iconResId")
            hasTwoLineMax = it.getBoolean("hasTwoLineMax")
            showDateRow = it.getBoolean("showDateRow")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.bambooAlertDialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup views
        title?.let { binding.title.text = it } ?: run { binding.title.visibility = View.GONE }
        subtitle?.let { binding.subtitle.text = it } ?: run { binding.subtitle.visibility = View.GONE }
        // The icon is set only if getDrawable returns a drawable, while the accent color tints the
        // icon view whether or not an icon was set.
        iconResId?.let { resId ->
            getDrawable(resId)?.let { drawable ->
                binding.icon.setImage(drawable)
            }
        }
        accentColor?.let { binding.icon.setImageTint(it) }

        // Button setup
        binding.dateRowButton.setButtonTitle(dateRowTitle)
        // With the date row shown, a tap hands the current selectedDate to the calendar callback;
        // otherwise the plain date row action runs. Either callback may be null, and then the tap
        // does nothing.
        binding.dateRowButton.setOnClickListener {
            if (showDateRow) {
                dateSelectedAction?.invoke(selectedDate)
            } else {
                dateRowAction?.invoke()
            }
        }

        binding.primaryButton.text = primaryTitle
        binding.primaryButton.setOnClickListener {
            // invoke() returns Unit, which is not null, so dismiss() runs only when no primary
            // action was set. A button with no action therefore closes the dialog.
            primaryAction?.invoke() ?: dismiss()
        }

        // The secondary and inverted buttons stay as the layout defines them unless a title was
        // set. With a title but no action, the button is shown but gets no click listener here.
        secondaryTitle?.let {
            binding.secondaryButton.text = it
            secondaryAction?.let { action ->
                binding.secondaryButton.setOnClickListener { action.invoke() }
            }
            binding.secondaryButton.visibility = View.VISIBLE
        }

        invertedTitle?.let {
            binding.invertedButton.setInverted(true)
            binding.invertedButton.setButtonTitle(it)
            invertedAction?.let { action ->
                binding.invertedButton.setOnClickListener { action.invoke() }
            }
            binding.invertedButton.visibility = View.VISIBLE
        }

        // Layout config
        if (hasTwoLineMax) {
            binding.title.maxLines = 2
        }

        // --- Date Row ---
        if (showDateRow) {
            binding.dateRow.visibility = View.VISIBLE
            // Bound here with the initial selectedDate; onDatePicked binds it again after each
            // pick.
            binding.dateRow.bindConfig(buildAlertState())
        } else {
            binding.dateRow.visibility = View.GONE
        }
    }

    /**
     * Opens a picker that starts at selectedDate. Months are zero-based both here and in the
     * listener, as in Calendar, so they pass through unchanged.
     */
    private fun showDatePicker() {
        val datePickerListener =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                onDatePicked(year, monthOfYear, dayOfMonth)
            }

        val datePickerDialog = DatePickerDialog(
            requireContext(),
            BambooAltResourceIds.datePickerTheme,
            datePickerListener,
            selectedDate[Calendar.YEAR],
            selectedDate[Calendar.MONTH],
            selectedDate[Calendar.DAY_OF_MONTH]
        )

        // The lower bound is one second before now, so only today and later days can be chosen.
        datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000

        // The upper bound comes from addDays(30) on the current calendar, which caps how far ahead
        // a date can be picked.
        datePickerDialog.datePicker.maxDate = Calendar.getInstance().addDays(30).timeInMillis

        datePickerDialog.show()
    }


    /**
     * The row has a fixed label in the middle. On the right is a button that shows the formatted
     * selectedDate in the company color on white, and tapping it opens the picker.
     */
    private fun buildAlertState(): RowModel {
        return RowModel(
            null,
            null,
            middleConfig = MiddleConfig.Standard(
                primary = getString(BambooResourceIds.dateRowLabel),
                secondary = null,
                tertiary = null
            ),
            rightConfig = RightConfig.ButtonConfig(
                label = selectedDate.formatDate(),
                textColorResId = CompanyController.store.companyColor,
                backgroundColorResId = context?.getColor(ColorIds.white),
                onClick = { onDateRowTapped() }
            ),
            false
        )
    }

    private fun onDatePicked(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // set(year, month, day) changes only the date fields, so the time of day stays that of
        // this call. For example, monthOfYear 2 with dayOfMonth 5 means the fifth day of the third
        // month.
        val selectedDate = Calendar.getInstance().apply {
            set(year, monthOfYear, dayOfMonth)
        }

        this.selectedDate = selectedDate
        // Rebinding is what updates the button label to the new date.
        binding.dateRow.bindConfig(buildAlertState())
    }

    private fun onDateRowTapped() {
        showDatePicker()
        // The dismiss action runs only after show() has been called on the picker.
        dismissAction()
    }
}
