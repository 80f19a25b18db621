package app.util

import r3.E_2
import r3.r_2
import r3.x

/**
 * Does nothing, without error, when the lookup returns null.
 */
fun r_2.navigateIfDestinationExists(directions: x, navOptions: E_2? = null) {
    if (H()?.q(directions.a()) != null) {
        i0(directions, navOptions)
    }
}
