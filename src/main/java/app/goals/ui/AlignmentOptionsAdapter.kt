/*
 * Shows alignment options as data-bound rows and marks the row whose id equals selectedOptionId.
 * Each bind compares the row's id with that field and sets the check icon's visibility and the
 * target tint from the result. A tap passes the row's id to the listener set through
 * setOnOptionSelected. setSelectedOptionId only stores the id, so a row shows the new choice the
 * next time it is bound.
 */
package app.goals.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.selbetra.ItemAlignmentBinding
import app.ui.holders2.BindingViewHolder
import com.syrero.bamboodata.BR
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.performance.goals.AlignsWithOption

/**
 * Adapter for alignment options.
 */
class AlignmentOptionsAdapter(
    private val alignmentOptions: List<AlignsWithOption>,
    private var selectedOptionId: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts as a no-op, so a tap before a listener is set does nothing.
     */
    private var onOptionSelected: (optionId: String?) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemAlignmentBinding = ItemAlignmentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull keeps an out-of-range position from throwing; that row binds with a null
        // option, whose null id counts as selected when selectedOptionId is also null.
        val option = alignmentOptions.getOrNull(position)
        val optionTitle = option?.title.toString()
        val isTargetSelected = option?.id == selectedOptionId
        val companyColor = CompanyController.getCompanyColor()
        // A selected row tints the target view in the company colour and any other row in light
        // gray; the check icon always gets the company colour, and only its visibility changes.
        val targetIconTint = if (isTargetSelected) {
            CompanyController.getCompanyColor()
        } else {
            BambooApplication.getInstance().getColor(R.color.bamboo_light_gray)
        }

        val bindingMap = mapOf(
            BR.titleText to optionTitle,
            BR.selectedIconVisibility to if (isTargetSelected) View.VISIBLE else View.GONE,
            BR.selectedIconTint to companyColor,
            BR.targetViewTint to targetIconTint
        )
        (holder as? BindingViewHolder)?.bindVariables(bindingMap)

        // The listener is re-set on every bind, so a recycled view reports the id of the option it
        // now shows.
        holder.itemView.setOnClickListener {
            onOptionSelected(option?.id)
        }
    }

    fun setOnOptionSelected(listener: (optionId: String?) -> Unit) {
        onOptionSelected = listener
    }

    fun setSelectedOptionId(id: String?) {
        selectedOptionId = id
    }

    override fun getItemCount(): Int = alignmentOptions.size
}
