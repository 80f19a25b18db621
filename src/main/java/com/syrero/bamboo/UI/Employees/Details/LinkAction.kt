/*
 * Opens a link in the browser and picks its icon from the link text.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.app.Activity
import com.syrero.bamboo.Extensions.browse
import com.syrero.bamboo.R

class LinkAction(val link: String,
                 val activity: Activity) : FieldAction() {

    /**
     * Substring matches ignore case and are checked in this order. A link containing both
     * "facebook" and "twitter" gets the Twitter icon, and anything unmatched gets the blank one.
     */
    override fun iconId(): Int = if (link.contains("twitter", true))
        R.drawable.twitter
    else if (link.contains("facebook", true))
        R.drawable.facebook
    else if (link.contains("linkedin", true))
        R.drawable.linkedin
    else if (link.contains("pinterest", true))
        R.drawable.pinterest
    else if (link.contains("skype", true))
        R.drawable.skype
    else
        R.drawable.blank

    override fun invokeAction() {
        activity.browse(link)
    }
}
