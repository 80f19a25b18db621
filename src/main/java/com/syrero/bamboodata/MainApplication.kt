package com.syrero.bamboodata

import android.content.Context

/** The running application's context, for code that has none at hand. */
object MainApplication {
    val context: Context
        get() = BambooApplication.getContext()
}
