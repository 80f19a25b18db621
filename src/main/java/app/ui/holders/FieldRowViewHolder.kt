/*
 * Binds a FieldRow into an expandable section: a title, up to two option buttons, click actions,
 * and a details area filled by a StubViewHolder chosen by row type. bind runs title, divider,
 * click handlers, options, expandable attachment and padding in that order. When the item view is
 * an ExpandableFieldHost, the host calls toggleExpanded, which at most once per bind flips the
 * helper's highlight and collapses or expands the section. Otherwise the row is shown fully
 * expanded at once. The show-all button, separator, details height and pending footer are all
 * switched together by setExpanded.
 */
package app.ui.holders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fieldactions.ExpandableDelegate
import app.fieldactions.ExpandableFieldHost
import app.fieldactions.FieldAction
import app.fieldactions.FieldParent2
import app.fieldactions.FlagState
import app.fieldactions.ToastAction
import app.fielddisplay.FieldItem
import app.fielddisplay.FieldRow
import app.ui.binding.ExpandableSectionBinding
import app.util.dpToPxInt
import app.util.getDimenPixelSize
import app.util.getResourceValue
import com.syrero.bamboo.R
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.sharedUI.views.VectorImageView
import androidx.appcompat.content.res.AppCompatResources

/**
 * Generic view holder implementation that may be attached to any instance of [FieldRow].
 */
open class FieldRowViewHolder(view: View) : RecyclerView.ViewHolder(view), ExpandableDelegate {
    private val binding = ExpandableSectionBinding.bind(view)
    private val titleView = binding.rowTitle
    private val pendingFooter = binding.rowPendingFooter
    private val showAllButton = binding.rowShowAllButton
    private val upperDivider = binding.fieldClearUpperDivider
    /**
     * Option views are indexed by sub-item position, so at most two options can be shown.
     */
    private val optionLayouts = listOf(binding.leftFrame, binding.rightFrame)
    private var expandableHelper: StubViewHolder? = null

    /**
     * Set in bind and read by almost every other method, so nothing may run before the first bind.
     */
    private lateinit var displayWrapper: FieldRow
    /**
     * Guards toggleExpanded so only its first call after each attachExpandable takes effect.
     */
    private var togglePending = false
    private lateinit var fieldParent: FieldParent2

    private fun attachExpandable(view: View) {
        // The helper is reused across binds while it matches the row type, and replaced from the
        // factory otherwise.
        if (expandableHelper == null || !expandableHelper!!.matchesViewType(displayWrapper.getRowType())) {
            expandableHelper = StubViewHolder.Factory.create(binding.detailsLayout, displayWrapper.getRowType())
        }

        expandableHelper?.bind(displayWrapper)

        if (view is ExpandableFieldHost) {
            view.expandableDelegate = this
        } else {
            // Without a host to drive toggling, the row shows its expanded state directly.
            updateBackground(false)
            updateShowAllButton(displayExpanded = true)
        }
        togglePending = false
    }

    /** Binds the row's title, options, click handlers and expandable content. */
    fun bind(rowViewModel: FieldRow,
             fieldParent: FieldParent2, forceHideDivider: Boolean = false) {
        this.displayWrapper = rowViewModel
        this.fieldParent = fieldParent

        bindTitle()
        upperDivider.visibility = if (this.displayWrapper.isFirstInSection()) View.GONE else View.VISIBLE

        clearClickHandlers()
        bindFieldOptions()

        attachExpandable(itemView)

        updateDividerAndPadding(forceHideDivider)
    }

    /**
     * The separator is shown only in the collapsed state, hence the negated argument.
     */
    private fun setExpanded(displayExpanded: Boolean) {
        updateShowAllButton(displayExpanded)
        updateBackground(!displayExpanded)
        updateHeight(displayExpanded)
    }

    private fun updateShowAllButton(displayExpanded: Boolean) {
        if (displayExpanded) {
            if (displayWrapper.isPending()) {
                pendingFooter.visibility = View.VISIBLE
            } else {
                pendingFooter.visibility = View.GONE
            }

            showAllButton.visibility = View.GONE
            showAllButton.setOnClickListener(null)
        } else {
            pendingFooter.visibility = View.GONE
            showAllButton.visibility = View.VISIBLE
            showAllButton.setTextColor(CompanyController.getCompanyColor())
            // No show-all click is wired while the expandable flag is enabled, so the button is
            // then display only.
            if (!isExpandableDisplay()) {
                showAllButton.setOnClickListener { onShowAllClicked() }
            }
        }
    }

    private fun isExpandableDisplay(): Boolean {
        // True only when the secondary action is a FlagState that is enabled; a null or other
        // action gives false.
        return (displayWrapper.getSecondaryAction() as? FlagState)?.isEnabled ?: false
    }

    private fun hasListDisplay(): Boolean {
        // Unlike isExpandableDisplay, this ignores whether the flag is enabled.
        return displayWrapper.getSecondaryAction() is FlagState
    }

    private fun clearClickHandlers() {
        optionLayouts.forEach { it.visibility = View.GONE }
        // A no-op listener replaces any one left over from a previous row.
        itemView.setOnClickListener { }
        showAllButton.setOnClickListener(null)
    }

    private fun updateHeight(displayFullHeight: Boolean) {
        val height: Int
        if (isExpandableDisplay()) {
            // A raw pixel height, since layout params take pixels; it wins over both other cases.
            height = 45
        } else if (displayFullHeight) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            // Collapsed sections shrink to the toast_gap dimension.
            height = getDefaultGap(binding.detailsLayout.context)
        }

        binding.detailsLayout.layoutParams.height = height
    }

    private fun bindFieldOptions() {

        if (displayWrapper.isSensitive()) {
            // Sensitive rows only toast the title. Their option views stay hidden from
            // clearClickHandlers, and no primary action is wired.
            itemView.setOnClickListener { onTitleClicked() }
        } else {
            displayWrapper.getSubItems().forEachIndexed { index, option ->
                val optionView = optionLayouts.getOrNull(index)
                optionView?.visibility = View.VISIBLE
                optionView?.setOnClickListener { onOptionClicked(option) }
                (optionView?.getChildAt(0) as? VectorImageView)?.run {
                    setImage(option.getIconRes())
                    setImageTint(CompanyController.getCompanyColor())
                }

            }

            displayWrapper.getPrimaryAction()?.run {
                // The primary action replaces the no-op row listener set in clearClickHandlers.
                itemView.setOnClickListener { onFooterClicked(this) }
            }
        }
    }

    private fun onTitleClicked() {
        ToastAction(displayWrapper.getTitle()).performOn(fieldParent)
    }

    private fun onOptionClicked(action: FieldAction) {
        action.performOn(fieldParent)
    }

    private fun onFooterClicked(action: FieldAction) {
        action.performOn(fieldParent)
    }

    private fun bindTitle() {
        if (displayWrapper.isDisplayable()) {
            titleView.visibility = View.VISIBLE
            titleView.text = displayWrapper.getTitle()
        } else {
            titleView.visibility = View.GONE
        }
    }

    private fun updateBackground(shouldDisplay: Boolean) {
        val drawable = if (hasListDisplay()) {
            AppCompatResources.getDrawable(itemView.context, R.drawable.list_design_selectable)
        } else {
            AppCompatResources.getDrawable(itemView.context, R.drawable.section_text_normal_bg)
        }

        // While the flag is enabled, the separator is always shown and the title is shaded,
        // whatever shouldDisplay says.
        if (isExpandableDisplay()) {
            binding.separator.background = drawable
            binding.separator.visibility = View.VISIBLE
            titleView.setTextColor(itemView.context.getResourceValue(R.color.shadedfont))
        } else {
            titleView.setTextColor(itemView.context.getResourceValue(R.color.regularfont))
            if (shouldDisplay) {
                binding.separator.background = drawable
                binding.separator.visibility = View.VISIBLE
            }else {
                binding.separator.visibility = View.GONE
            }
        }
    }

    private fun updateDividerAndPadding(forceHideDivider: Boolean) {
        val wrapper = displayWrapper as? FieldItem
        if (hasListDisplay()) {
            // A row that is not a FieldItem takes the generic background and no top padding.
            itemView.setBackgroundResource(if (wrapper?.isFirstInSection() == true) {
                        R.drawable.list_design_background_page_top
                    } else {
                        R.drawable.list_design_background_generic
                    })

            binding.contentBinding.textView.visibility = View.GONE
            val horizontalPadding = itemView.context.dpToPxInt(16)
            val verticalPadding = if (wrapper?.isFirstInSection() == true) {
                itemView.context.dpToPxInt(16)
            } else {
                0
            }
            // Padding is 16dp on each side, and on top only for the first row of a section.
            itemView.setPadding(horizontalPadding, verticalPadding, itemView.context.dpToPxInt(16), 0)
        } else {
            itemView.background = null
            binding.contentBinding.textView.visibility = View.VISIBLE
            itemView.setPadding(0, 0, 0, 0)
        }

        binding.iconView.visibility = View.GONE

        // Applied last so it overrides the visibility chosen above.
        if (forceHideDivider) {
            binding.contentBinding.textView.visibility = View.GONE
        }
    }

    override fun toggleExpanded() {
        if (!togglePending) {
            togglePending = true
            expandableHelper?.apply {
                // For example, if shouldCollapse is false and the flag is off, expand is true: the
                // helper's row is highlighted and setExpanded(false) shows the show-all button,
                // the separator and the toast_gap height.
                val expand = !shouldCollapse() || isExpandableDisplay()
                // Inside apply, this refers to the helper, so it is the helper's displayWrapper
                // that changes.
                this.displayWrapper.setHighlighted(expand)
                setExpanded(!expand)
            }
        }
    }

    private fun onShowAllClicked() {
        expandableHelper?.displayWrapper?.setHighlighted(false)
        expandableHelper?.displayWrapper?.setSelected(true)
        // Does not reset togglePending, so a later toggle still waits for the next bind.
        setExpanded(true)
    }

    companion object {
        fun getDefaultGap(context: Context) = context.getDimenPixelSize(R.dimen.toast_gap)
    }
}
