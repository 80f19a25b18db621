/*
 * Fixes a row divider style to two dimension resources and one color.
 */
package app.fields.display

import com.syrero.bamboo.R

class DefaultRowStyle : DividerStyleModel(
    R.dimen.spacing_true_small,
    R.dimen.quarter_spacing,
    R.color.blue_50
)
