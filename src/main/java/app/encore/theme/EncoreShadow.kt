/*
 * Wraps base and input shadow sets; role getters forward to base, and small pairs s100 with
 * inner100 anew on each read.
 */
package app.encore.theme

import j5.DropShadowTheme
import j5.InnerShadowTheme

data class EncoreShadow(
    val base: BaseShadow,
    val input: InputShadow
) {
    // Role names components read.
    val standard: DropShadowTheme get() = base.s100
    val inner: InnerShadowTheme get() = base.inner100
    val small: EncoreSmallShadow get() = EncoreSmallShadow(base.s100, base.inner100)
}
