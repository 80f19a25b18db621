package app.myinfo

import resources.R

/** Icons of the My Info screen's top bar. */
object MyInfoIcons {
    /** Back arrow shown when the pane is opened on top of another screen (an employee profile). */
    val LEFT_ICON: Int = R.drawable.ic_back
}
