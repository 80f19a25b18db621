package app.util

import com.syrero.android.helpers.DateFormats
import java.util.Date

/** The date as shown to people, such as "Mar 4, 2024"; null if it cannot be formatted. */
fun Date.convertDateToString(): String? = runCatching { DateFormats.dateFormat().format(this) }.getOrNull()

/** The date in the API's form, yyyy-MM-dd; null if it cannot be formatted. */
fun Date.convertDateToApiFormat(): String? = runCatching { DateFormats.isoDateFormat().format(this) }.getOrNull()
