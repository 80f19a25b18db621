package app.tables.displaymodels

import app.fields.display.DividerStyleModel
import com.syrero.bamboo.R

/**
 * A band of vertical space between two sections of a list, full width on the body background.
 */
open class VerticalDivider : DividerStyleModel(
        R.dimen.review_period_section_spacing,
        R.dimen.review_period_section_inset,
        R.color.body_background
)
