package widgets

import androidx.annotation.DrawableRes
import com.syrero.bamboodata.sharedUI.views.HeaderView
import viewconfig.HeaderConfig

/**
 * A section header of the time-off screens: a title with its icon, and an optional button (title
 * and tap action) at the end.
 */
data class HeaderViewConfig(
    val title: String?,
    @DrawableRes val iconResId: Int,
    val buttonTitle: String? = null,
    val buttonListener: (() -> Unit)? = null,
)

/** Shows the config on the shared header view: the button title becomes its action label. */
fun HeaderView.bind(config: HeaderViewConfig) =
    bind(HeaderConfig(config.title, config.buttonTitle, config.iconResId, config.buttonListener))
