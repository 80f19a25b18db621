/*
 * A spacer with space_106 height, horizontal padding inset and body background color.
 */
package app.fields.display

import com.syrero.bamboo.R

class SectionSpacerDisplayModel : DividerStyleModel(
        R.dimen.space_106,
        R.dimen.horizontal_padding,
        R.color.body_background
)
