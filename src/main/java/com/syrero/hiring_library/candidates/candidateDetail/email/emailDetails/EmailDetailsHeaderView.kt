/*
 * Shows an email header with an avatar, the sender, a direction label, an optional date and the
 * recipients. The user can switch between a short recipient line and the full recipient text. bind
 * fills in every field and hides both the expand and collapse controls. setupViews then hides the
 * full text, shows the expand control, tints both controls and wires their clicks, so calling
 * setupViews after bind leaves the header collapsed but expandable. The companion's measureHeight
 * binds a separate, unattached instance and returns the number of lines the full recipient text
 * takes, not a pixel height.
 */
package com.syrero.hiring_library.candidates.candidateDetail.email.emailDetails

import android.content.Context
import android.content.res.Resources
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.util.DimensionUtils
import app.util.loadImage
import hiring.AppStrings
import com.syrero.bamboodata.controllers.CompanyController
import app.ui.binding.EmailDetailsHeaderBinding
import emaildetails.EmailDetailsHeaderViewConfig

class EmailDetailsHeaderView : LinearLayout {

    /**
     * Inflated while the object is being built and attached to this view, so every binding field
     * exists before any constructor body runs.
     */
    private val binding = EmailDetailsHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * A width in dp, converted to pixels and subtracted from the screen width in measureLines.
     */
    private val sideMarginDp = 123

    companion object HeaderMeasurer {
        // Binds a throwaway view and returns how many lines the full recipient text takes.
        fun measureHeight(config: EmailDetailsHeaderViewConfig, context: Context): Int {
            // The instance is never added to a window. The line count comes from the explicit
            // measure call in measureLines.
            val view = EmailDetailsHeaderView(context)
            view.bind(config)
            view.requestLayout()
            return view.measureLines()

        }

        /**
         * These are declared as private extensions in the companion so the click lambdas in
         * setupViews can call them on this view.
         */
        private fun EmailDetailsHeaderView.onExpandClick(view: View) {
            showExpandedState()
        }

        private fun EmailDetailsHeaderView.onCollapseClick(view: View) {
            showCollapsedState()
        }
    }

    constructor(context: Context) : super(context) {
        this.orientation = HORIZONTAL

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.orientation = HORIZONTAL

    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        this.orientation = HORIZONTAL
    }

    // Measures the full recipient text at screen width minus the side margins.
    private fun measureLines(): Int {
        // Width is the full screen width in pixels minus the side margin. For example, a 1080 px
        // screen at density 3 gives 1080 − 369 = 711 px. EXACTLY makes the text wrap at that width
        // whatever its parent is.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            Resources.getSystem().displayMetrics.widthPixels - DimensionUtils.dpToPx(sideMarginDp),
            View.MeasureSpec.EXACTLY
        )
        // Only the full-text child is measured, and its height is left UNSPECIFIED so the wrapping
        // alone decides how many lines it takes.
        binding.emailDetailsHeaderToText.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED)
        return binding.emailDetailsHeaderToText.lineCount
    }

    /**
     * The expanded and collapsed states mirror each other: each shows exactly one of the two
     * recipient texts and exactly one of the two controls.
     */
    private fun showExpandedState() {
        binding.emailDetailsHeaderToTextShort.visibility = GONE
        binding.emailDetailsHeaderToText.visibility = VISIBLE
        binding.emailDetailsHeaderControlsExpand.visibility = GONE
        binding.emailDetailsHeaderControlsCollapse.visibility = VISIBLE
    }
    private fun showCollapsedState() {
        binding.emailDetailsHeaderToTextShort.visibility = VISIBLE
        binding.emailDetailsHeaderToText.visibility = GONE
        binding.emailDetailsHeaderControlsExpand.visibility = VISIBLE
        binding.emailDetailsHeaderControlsCollapse.visibility = GONE
    }


    fun bind(config: EmailDetailsHeaderViewConfig) {
        binding.avatarImage.loadImage(config.avatarImageUrl)

        binding.emailDetailsHeaderFrom.text = config.nameLabel
        binding.emailDetailsHeaderDirection.text = context.getString(AppStrings.email_details_direction)
        binding.emailDetailsHeaderToTextShort.text = config.toLabel
        binding.emailDetailsHeaderToText.text = config.toLabel
        // Limits the height of the full text. setupViews adds a scrolling movement method so that
        // longer text can scroll inside it.
        binding.emailDetailsHeaderToText.maxLines = 6


        // Without a date label, the date view is removed from the layout rather than left blank.
        if (config.dateLabel != null) {
            binding.emailDetailsHeaderDate.text = config.dateLabel
            binding.emailDetailsHeaderDate.visibility = VISIBLE
        } else {
            binding.emailDetailsHeaderDate.visibility = GONE
        }
        // Both controls start hidden here. If bind runs after setupViews, it hides the expand
        // control again.
        binding.emailDetailsHeaderControlsExpand.visibility = GONE
        binding.emailDetailsHeaderControlsCollapse.visibility = GONE
    }

    fun setupViews() {
        binding.emailDetailsHeaderToText.visibility = GONE
        binding.emailDetailsHeaderToText.movementMethod = ScrollingMovementMethod()
        binding.emailDetailsHeaderControlsExpand.visibility = VISIBLE
        binding.emailDetailsHeaderControlsCollapse.visibility = GONE

        // The company colour is read only when setupViews runs.
        binding.emailDetailsHeaderControlsExpand.setTextColor(CompanyController.companyColor)
        binding.emailDetailsHeaderControlsCollapse.setTextColor(CompanyController.companyColor)

        binding.emailDetailsHeaderControlsExpand.setOnClickListener { onExpandClick(it) }
        binding.emailDetailsHeaderControlsCollapse.setOnClickListener { onCollapseClick(it) }
    }

    /**
     * Leaves the short recipient line as it is and removes the full text and both controls, so the
     * header can no longer be expanded.
     */
    fun hideActions() {
        binding.emailDetailsHeaderControlsExpand.visibility = GONE
        binding.emailDetailsHeaderControlsCollapse.visibility = GONE
        binding.emailDetailsHeaderToText.visibility = GONE
    }
}
