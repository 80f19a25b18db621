package app.encore.theme

import j5.DropShadowTheme
import j5.InnerShadowTheme

/** The small drop shadow and its inner counterpart, read together by toggles. */
data class EncoreSmallShadow(
    val default: DropShadowTheme,
    val inner: InnerShadowTheme,
)
