package app.util

import android.content.Context
import com.syrero.bamboodata.R

/**
 * Reads four string resources once at construction, so the values follow the context's locale at
 * that moment.
 */
class ResourceStrings(context: Context) {

    val title = context.getString(R.string.title)
    val subtitle = context.getString(R.string.subtitle)
    val caption = context.getString(R.string.caption)
    val hint = context.getString(R.string.hint)

}
