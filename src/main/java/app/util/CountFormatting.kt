package app.util

import android.content.Context
import java.text.NumberFormat

/**
 * The count written with the grouping and digits of the app's current locale: 1234 gives "1,234"
 * in English.
 */
fun Int.formatCount(context: Context): String =
    NumberFormat.getIntegerInstance(context.resources.configuration.locales[0]).format(this)
