package theme2

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Font sizes of survey text that the shared typography does not name. */
object TextSizes {
    /** A survey screen's question heading. */
    val heading: TextUnit = 20.sp
}
