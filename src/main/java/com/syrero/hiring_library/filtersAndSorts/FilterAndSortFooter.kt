/*
 * Shows a footer with a tinted icon, a filter-status text and a result count, all driven by a
 * FilterSortFooterInfo passed to updateInfo. updateInfo works out one flag (filter count above
 * zero) and passes it to the three private updaters. A null info blanks both texts and leaves the
 * icon tint as it was. The icon tint and the status text colour are read from CompanyController on
 * every update, not once at construction.
 */
package com.syrero.hiring_library.filtersAndSorts

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.filters.FilterSortFooterInfo
import com.syrero.bamboodata.controllers.CompanyController
import app.ui.binding.FilterAndSortFooterBinding
import hiring.AppStrings

class FilterAndSortFooter : RelativeLayout {

    /**
     * The binding is inflated and attached to this layout while the property initializes, so the
     * child views exist before any update call.
     */
    private val binding = FilterAndSortFooterBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle)


    private fun clearText() {
        with (binding) {
            resetFiltersText.text = ""
            countText.text = ""
        }
    }

    /**
     * Candidate displays always show a count, and other displays show one only when filters are
     * active. Example: a non-candidate display with filterCount 0 and displayCount 12 gets empty
     * text; with filterCount 2 it gets the plural string formatted with 12.
     */
    private fun updateCountText(isCandidateDisplay: Boolean, isFiltered: Boolean, displayCount: Int) {
        with (binding) {
            val text = if (isCandidateDisplay) {
                // The singular strings take no count argument, so only a count of exactly 1 is
                // handled separately; 0 uses the plural form.
                if (displayCount == 1) {
                    context.getString(AppStrings.candidateCountSingle)
                } else {
                    context.getString(AppStrings.candidateCountPlural, displayCount)
                }
            } else {
                if (isFiltered) {
                    if (displayCount == 1) {
                        context.getString(AppStrings.resultCountSingle)
                    } else {
                        context.getString(AppStrings.resultCountPlural, displayCount)
                    }
                } else {
                    ""
                }
            }

            countText.text = text
        }
    }

    private fun updateResetText(isFilteredSorted: Boolean, filterCount: Int) {

        with (binding) {
            resetFiltersText.setTextColor(CompanyController.getCompanyColor())
            val text = if (isFilteredSorted) {
                context.getString(AppStrings.filtersActiveCount, filterCount)
            } else {
                context.getString(AppStrings.filtersInactive)
            }
            resetFiltersText.text = text
        }
    }

    /**
     * SRC_IN paints the company colour over the icon's own pixels, while DST_OVER draws it only
     * behind them, so an unfiltered icon keeps its own colours.
     */
    private fun setIconColors(isFilteredSorted: Boolean) {
        val iconMode = if (isFilteredSorted) {
            PorterDuff.Mode.SRC_IN
        } else {
            PorterDuff.Mode.DST_OVER
        }

        binding.iconColorizer.setColorFilter(CompanyController.getCompanyColor(), iconMode)
    }

    fun updateInfo(filterSortFooterInfo: FilterSortFooterInfo?) {
        filterSortFooterInfo?.let {
            // Any positive filter count marks the display as filtered, and this one flag drives
            // the icon, the reset text and the non-candidate count.
            val isFilteredSorted = filterSortFooterInfo.filterCount > 0
            setIconColors(isFilteredSorted)
            updateResetText(isFilteredSorted, filterSortFooterInfo.filterCount)
            updateCountText(filterSortFooterInfo.isCandidateDisplay, isFilteredSorted, filterSortFooterInfo.displayCount)
        } ?: clearText()
    }

}
