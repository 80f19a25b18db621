/*
 * A divider with space_45 height, horizontal padding inset and white background.
 */
package app.fields.display

import com.syrero.bamboo.R

class DefaultDividerModel : DividerStyleModel(
        R.dimen.space_45,
        R.dimen.horizontal_padding,
        R.color.white
)
