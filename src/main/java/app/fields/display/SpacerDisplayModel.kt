/*
 * A spacer with space_40 height, horizontal padding inset and white background.
 */
package app.fields.display

import com.syrero.bamboo.R

class SpacerDisplayModel : DividerStyleModel(
        R.dimen.space_40,
        R.dimen.horizontal_padding,
        R.color.white
)
