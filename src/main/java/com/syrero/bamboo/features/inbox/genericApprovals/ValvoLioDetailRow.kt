package com.syrero.bamboo.features.inbox.genericApprovals

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import approvals.ApprovalChangeType
import approvals.ApprovalFieldDetailViewConfig
import approvals.ValvoLioDetailRowConfig
import com.syrero.android.models.inbox.genericApprovals.ApprovalDetailField
import com.syrero.bamboodata.stores.CompanyStore
import app.ui.binding.ApprovalFieldDetailBinding

/**
 * Custom view for a single row of a Generic Approval Detail.
 *
 * This is essentially "section header + main name"
 * - the change type title in the company color
 * - the display name in the company color
 * - a container of sub-rows, one for each field in the detail
 *
 * Sub rows are handled by ApprovalFieldDetailView.
 */
class ValvoLioDetailRow : ConstraintLayout {

    private val binding: ApprovalFieldDetailBinding

    constructor(context: Context) : super(context) {
        binding = ApprovalFieldDetailBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ApprovalFieldDetailBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = ApprovalFieldDetailBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    /**
     * Converts ApprovalDetailField into view config for subviews.
     */
    private fun buildFieldChange(index: Int, field: ApprovalDetailField, config: ValvoLioDetailRowConfig) : ApprovalFieldDetailViewConfig? {
        // Show the horizontal line only for the first field of a row flagged as the last row.
        val isFirstApproval = field == config.detail?.firstOrNull()
        // The first field is found by equality, so a later field equal to the first also counts as
        // first.
        val shouldShowLine = isFirstApproval && config.isLastRow == true
        // Old values pair with fields by index. A field with no old entry at its index gets no old
        // value.
        val oldField = config.oldDetail?.getOrNull(index)
        // The title is only set once a field is processed, so a null or empty detail leaves the
        // previous title.
        binding.titleView.text = config.changeType?.name

        return when(config.changeType) {
            // Added fields carry their value in before and leave after empty.
            ApprovalChangeType.ADDED -> ApprovalFieldDetailViewConfig(
                fieldName = field.field,
                detailText = field.change,
                oldDetailText = null,
                changeType = ApprovalChangeType.ADDED,
                isLastItem = shouldShowLine
            )
            // Deleted and edited fields put the current change in before and the old entry at the
            // same index in after.
            ApprovalChangeType.DELETED -> ApprovalFieldDetailViewConfig(
                fieldName = field.field,
                detailText = field.change,
                oldDetailText = oldField?.change,
                changeType = ApprovalChangeType.DELETED,
                isLastItem = shouldShowLine
            )
            ApprovalChangeType.EDITED -> ApprovalFieldDetailViewConfig(
                fieldName = field.field,
                detailText = field.change,
                oldDetailText = oldField?.change,
                changeType = ApprovalChangeType.EDITED,
                isLastItem = shouldShowLine
            )
            else -> null
        }
    }

    /**
     * Binds ValvoLioDetailRowConfig data.
     */
    fun bindDetails(config: ValvoLioDetailRowConfig) {
        // Update colors and title.
        binding.valueView.setTextColor(CompanyStore.getCompanyColor())
        binding.titleView.setTextColor(CompanyStore.getCompanyColor())
        binding.valueView.text = config.displayName

        // Add field changes if they exist.
        config.detail?.forEachIndexed { index, field ->
            val bindConfig = buildFieldChange(index, field, config) ?: return@forEachIndexed
            val field = ApprovalFieldDetailView(context)
            field.bind(bindConfig)

            // Clear existing subviews before adding the first field.
            if (index == 0) {
                // Clearing only happens when the first field yields a config. If that field is
                // skipped or detail is empty, earlier sub-rows stay and new ones are appended
                // after them.
                binding.fieldDetailView.removeAllViews()
            }
            binding.fieldDetailView.addView(field)
        }
    }
}
